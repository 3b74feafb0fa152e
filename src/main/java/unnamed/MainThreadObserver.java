package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A pipeline step that passes the value or the error on to the next observer on the main thread
 * (RxJava's SingleObserveOn observer). It holds its upstream, then the posted delivery, so disposing
 * it cancels whichever is pending.
 */
public final class MainThreadObserver extends AtomicReference<Cancellable> implements ResultObserver, Cancellable, Runnable {
    private final ResultObserver downstream;
    private final MainScheduler scheduler;
    private Object value;
    private Throwable error;

    public MainThreadObserver(ResultObserver downstream, MainScheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Cancellable upstream) {
        if (DisposableRefs.replace(this, upstream)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object value) {
        this.value = value;
        DisposableRefs.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        DisposableRefs.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void run() {
        if (error != null) {
            downstream.onError(error);
        } else {
            downstream.onSuccess(value);
        }
    }

    @Override
    public void dispose() {
        DisposableRefs.dispose(this);
    }
}
