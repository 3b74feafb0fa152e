package unnamed;

import com.google.android.gms.internal.ads.zzcex;

/** Passes ad events on to its listener, when one is set. */
public class AdEventForwarder {
    public zzcex listener;
}
