package unnamed;

/** Runs when a pending task ends and returns the value or task that follows from it. */
public interface TaskContinuation {
    Object then(PendingTask task);
}
