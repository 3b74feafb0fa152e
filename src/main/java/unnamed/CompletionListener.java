package unnamed;

/** Told by the ads service when an ad has played to its end. */
public interface CompletionListener {
}
