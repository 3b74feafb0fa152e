/*
 * Sends an ad unit id through a RequestSender whose id is looked up from the context and signal
 * when the task is built. When an InputSignalsCallback is given, the send goes through a new zzfiq
 * holding the callback's pending future, the sender and the zzbzw.zze executor. Otherwise the
 * sender is called directly.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzw;
import com.google.android.gms.internal.ads.zzfiq;
import com.google.android.gms.internal.ads.zzgct;

/**
 * Sends the ad unit id, through {@link zzfiq} when a callback is set.
 */
public final class ContextualRequestTask extends AdsTask {
    public final RequestSender sender;
    public final String adUnitId;
    public final InputSignalsCallback callback;

    public ContextualRequestTask(Context context, String signal, String adUnitId, InputSignalsCallback inputSignalsCallback) {
        // The sender id is resolved once, here, through the global AdsServices instance, so that
        // instance and its utils must exist before construction.
        String senderId = AdsServices.instance.utils.getSenderId(context, signal);
        this.sender = new RequestSender(senderId);
        this.adUnitId = adUnitId;
        this.callback = inputSignalsCallback;
    }

    @Override
    public final void zza() {
        String currentAdUnitId = this.adUnitId;
        RequestSender inputSignalsGenerator = this.sender;
        InputSignalsCallback callback = this.callback;
        // A null callback skips zzfiq and hands the id straight to the sender.
        if (callback != null) {
            zzgct executor = zzbzw.zze;
            PendingSignals future = callback.future;
            // Each run builds a new zzfiq; its last constructor argument is null.
            new zzfiq(future, inputSignalsGenerator, executor, null)
                    .zzd(currentAdUnitId);
        } else {
            inputSignalsGenerator.zza(currentAdUnitId);
        }
    }
}
