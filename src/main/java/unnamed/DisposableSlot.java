package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Cancellable; disposing the slot cancels it and anything put in later (RxJava's
 * SequentialDisposable).
 */
public final class DisposableSlot extends AtomicReference<Cancellable> implements Cancellable {
    @Override
    public void dispose() {
        DisposableRefs.dispose(this);
    }
}
