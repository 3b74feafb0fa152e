package unnamed;

/** Options an ad-request listener is registered with. */
public interface ListenerOptions {
}
