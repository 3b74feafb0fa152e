package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Sends ad requests under one sender id; with no ads service here, the ad unit ids only collect. */
public final class RequestSender {
    public final String senderId;
    public final List<String> sent = new ArrayList<>();

    public RequestSender(String senderId) {
        this.senderId = senderId;
    }

    public void zza(String adUnitId) {
        sent.add(adUnitId);
    }
}
