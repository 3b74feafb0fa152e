package unnamed;

import androidx.core.util.Consumer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The end of a pipeline (RxJava's ConsumerSingleObserver): hands the value to the consumer on the
 * thread it arrives on; an error, having no handler, is thrown there. Disposing it cancels the steps
 * before it.
 */
public final class CallbackObserver extends AtomicReference<Cancellable> implements ResultObserver, Cancellable {
    private final Consumer consumer;

    public CallbackObserver(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSubscribe(Cancellable upstream) {
        DisposableRefs.replace(this, upstream);
    }

    @Override
    public void onSuccess(Object value) {
        lazySet(DisposableRefs.DISPOSED);
        consumer.accept(value);
    }

    @Override
    public void onError(Throwable error) {
        lazySet(DisposableRefs.DISPOSED);
        throw new IllegalStateException("The pipeline failed and has no error handler", error);
    }

    @Override
    public void dispose() {
        DisposableRefs.dispose(this);
    }
}
