package unnamed;

/** An API call that failed with a status code. */
public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(int code) {
        super("API call failed with status " + code);
        status = new Status(code);
    }

    /** The status of a failed call. */
    public static final class Status {
        public final int code;

        public Status(int code) {
            this.code = code;
        }
    }
}
