// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for outside code that can't be had: the Google Mobile Ads signal task. No ads service
 * is here, so it gathers no signals: zzd cancels the pending future on the executor.
 */
public final class zzfiq {
    final Future future;
    final Executor executor;

    public zzfiq(Future future, Object generator, Executor executor, Object listener) {
        this.future = future;
        this.executor = executor;
    }

    public void zzd(String adUnitId) {
        executor.execute(() -> future.cancel(false));
    }
}
