package unnamed;

/**
 * Work that can be called off: a queued task or a running pipeline step (RxJava's Disposable).
 */
public interface Cancellable {
    void dispose();
}
