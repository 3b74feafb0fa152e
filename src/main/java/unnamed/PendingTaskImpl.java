package unnamed;

/** A pending task finished by hand: it fails once given an exception, or may be canceled. */
public class PendingTaskImpl implements PendingTask {
    public boolean canceled;
    public Exception exception;
    public boolean complete;

    public void setException(Exception e) {
        exception = e;
        complete = true;
    }

    @Override
    public boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
