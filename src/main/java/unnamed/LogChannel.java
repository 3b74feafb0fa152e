package unnamed;

import android.util.Log;

/** One level of the measurement log: writes the message and its arguments to the Android log. */
public final class LogChannel {
    public final int priority;
    public final String tag;

    public LogChannel(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public void log(String message) {
        Log.println(priority, tag, message);
    }

    public void logWith(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logWithTwo(Object arg, String message, Object arg2) {
        log(message + ": " + arg + ", " + arg2);
    }

    public void logWithThree(String message, Object arg, Object arg2, Object arg3) {
        log(message + ": " + arg + ", " + arg2 + ", " + arg3);
    }
}
