package unnamed;

/** Told by the ads service when a full-screen ad is shown and dismissed. */
public interface FullScreenCallback {
}
