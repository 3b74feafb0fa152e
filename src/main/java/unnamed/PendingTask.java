package unnamed;

/** The outcome of background work: whether it succeeded, and the exception if it failed. */
public interface PendingTask {
    boolean isSuccessful();

    Exception getException();
}
