package unnamed;

import java.util.ArrayList;

/** Uploads the queued measurement bundles: its stores, upload times and the running upload's state. */
public abstract class UploadEngine extends RuntimeComponent {
    public ArrayList pendingRowIds;
    public ArrayList retryRowIds;
    public UploadPrefs prefs;
    public QueueDatabase database;
    public NetworkMonitor network;
    public long nextUploadTime;
    public long uploadDisabledTime;
    public boolean uploading;
    public final SystemWallClock clock = new SystemWallClock();

    /** The component whose thread the upload runs on. */
    public abstract RuntimeComponent getScheduler();

    public void ensureReady() {
        checkInitialized();
    }

    public EventLogger getLog() {
        return ((AnalyticsRuntime) runtime).logger;
    }

    public SystemWallClock getClock() {
        return clock;
    }

    public static void checkComponent(Object component) {
        AnalyticsRuntime.ensureInitialized(component);
    }

    public abstract void scheduleNextUpload();

    public abstract boolean hasPendingData();

    public abstract void uploadNext();

    /** Runs the tasks that waited for the upload to end. */
    public abstract void runPendingTasks();
}
