package unnamed;

import android.util.Log;

/** The measurement logger: one channel per level (error and warn also an alternate and a secondary one). */
public class EventLogger {
    public final LogChannel debug = new LogChannel(Log.DEBUG, getLogTag());
    public final LogChannel verbose = new LogChannel(Log.VERBOSE, getLogTag());
    public final LogChannel info = new LogChannel(Log.INFO, getLogTag());
    public final LogChannel warn = new LogChannel(Log.WARN, getLogTag());
    public final LogChannel warnAlternate = warn;
    public final LogChannel warnSecondary = warn;
    public final LogChannel error = new LogChannel(Log.ERROR, getLogTag());
    public final LogChannel errorAlternate = error;
    public final LogChannel errorSecondary = error;

    public String getLogTag() {
        return "FA";
    }
}
