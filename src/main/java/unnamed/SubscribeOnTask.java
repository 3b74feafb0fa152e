package unnamed;

import java.util.concurrent.Callable;

/**
 * Calls a one-value source on the scheduler's thread and passes the result or the error on (RxJava's
 * SingleSubscribeOn observer). slot holds the scheduled run, so disposing the task cancels it.
 */
public final class SubscribeOnTask implements Runnable, Cancellable {
    public final DisposableSlot slot = new DisposableSlot();
    private final ResultObserver downstream;
    private final Callable source;

    public SubscribeOnTask(ResultObserver downstream, Callable source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public void run() {
        final Object value;
        try {
            value = source.call();
        } catch (Throwable e) {
            ParcelWriter.throwIfFatal(e);
            downstream.onError(e);
            return;
        }
        downstream.onSuccess(value);
    }

    @Override
    public void dispose() {
        slot.dispose();
    }
}
