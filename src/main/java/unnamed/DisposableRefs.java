package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a reference to the current Cancellable of a pipeline step (RxJava's
 * DisposableHelper). Once disposed it holds DISPOSED, and whatever is put in later is cancelled.
 */
public abstract class DisposableRefs {
    public static final Cancellable DISPOSED = () -> { };

    /** Puts next in place of the current one without cancelling that; false when disposed. */
    public static boolean replace(AtomicReference<Cancellable> ref, Cancellable next) {
        for (;;) {
            final Cancellable current = ref.get();
            if (current == DISPOSED) {
                next.dispose();
                return false;
            }
            if (ref.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /** Cancels the current one and marks the reference disposed; false if it already was. */
    public static boolean dispose(AtomicReference<Cancellable> ref) {
        final Cancellable current = ref.getAndSet(DISPOSED);
        if (current == DISPOSED) {
            return false;
        }
        if (current != null) {
            current.dispose();
        }
        return true;
    }
}
