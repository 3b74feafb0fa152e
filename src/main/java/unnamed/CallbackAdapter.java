/*
 * Adapts one stored target object to several unrelated callback interfaces, and each callback
 * casts target to the one type it needs. An instance therefore only serves the callbacks that
 * match what it was built with, and any other call fails with a ClassCastException. logEvent and
 * isLoggingEnabled route messages through the analytics logger, and onUploadComplete settles a
 * finished network upload batch against the queue database and the engine's stored times. then
 * turns failed app set ID tasks into clearer errors or a fallback request, and the two zza methods
 * forward ad callbacks.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.zzapq;
import com.google.android.gms.internal.ads.zzapv;
import com.google.android.gms.internal.ads.zzcab;
import com.google.android.gms.internal.ads.zzcex;
import com.google.android.gms.internal.ads.zzcgn;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CallbackAdapter implements zzapq, zzcgn, UploadCallback, TaskContinuation {
    /**
     * Typed only as Object; its runtime class decides which of the methods below may be called.
     */
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Picks a logger channel from level and the two flags, then formats by argument count. Level 1
     * maps to debug, 2 to error, 4 to verbose, 5 to warn and any other value to info. For error
     * and warn, alternate picks the alternate channel, else primary false picks the secondary one,
     * else the plain one; for example level 5 with alternate false and primary false logs to
     * warnSecondary.
     */
    public void logEvent(int level, String message, List args, boolean alternate, boolean primary) {
        LogChannel channel;
        int index = level - 1;
        RuntimeComponent component = (LoggingComponent) target;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                        // Every branch initializes the logger before reading a channel from it.
                        AnalyticsRuntime.ensureInitialized(logger);
                        channel = logger.info;
                    } else if (alternate) {
                        EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                        AnalyticsRuntime.ensureInitialized(logger);
                        channel = logger.warnAlternate;
                    } else if (!primary) {
                        EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                        AnalyticsRuntime.ensureInitialized(logger);
                        channel = logger.warnSecondary;
                    } else {
                        EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                        AnalyticsRuntime.ensureInitialized(logger);
                        channel = logger.warn;
                    }
                } else {
                    EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                    AnalyticsRuntime.ensureInitialized(logger);
                    channel = logger.verbose;
                }
            } else if (alternate) {
                EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                AnalyticsRuntime.ensureInitialized(logger);
                channel = logger.errorAlternate;
            } else if (!primary) {
                EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                AnalyticsRuntime.ensureInitialized(logger);
                channel = logger.errorSecondary;
            } else {
                EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
                AnalyticsRuntime.ensureInitialized(logger);
                channel = logger.error;
            }
        } else {
            EventLogger logger = ((AnalyticsRuntime) component.runtime).logger;
            AnalyticsRuntime.ensureInitialized(logger);
            channel = logger.debug;
        }
        // One argument goes before the message, two go around it, and three go after it. Zero or
        // more than three arguments log only the message and drop the rest, and a null list throws
        // here.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                } else {
                    channel.logWithThree(message, args.get(0), args.get(1), args.get(2));
                }
            } else {
                channel.logWithTwo(args.get(0), message, args.get(1));
            }
        } else {
            channel.logWith(args.get(0), message);
        }
    }

    /**
     * A non-empty logTagOverride always disables logging. Otherwise the logger's tag decides at
     * Log.DEBUG.
     */
    public boolean isLoggingEnabled() {
        AnalyticsRuntime runtime = (AnalyticsRuntime) target;
        if (!TextUtils.isEmpty(runtime.logTagOverride)) {
            return false;
        }
        EventLogger logger = runtime.logger;
        AnalyticsRuntime.ensureInitialized(logger);
        return Log.isLoggable(logger.getLogTag(), Log.DEBUG);
    }

    @Override
    public void onUploadComplete(String url, int code, IOException error, byte[] response, Map headers) {
        UploadEngine engine = (UploadEngine) target;
        // Must run on the engine's worker thread after ensureReady; the outer finally clears
        // uploading and runs queued tasks on every exit, including the early failure return and
        // thrown exceptions.
        engine.getScheduler().checkOnWorkerThread();
        engine.ensureReady();
        try {
            // A null body is treated as empty, so the success log below reports size 0.
            if (response == null) {
                response = new byte[0];
            }
            // Takes the batch's row ids and clears the field at once, so the batch belongs to this
            // callback alone; a pending batch is expected here.
            ArrayList arrayList = engine.pendingRowIds;
            Checks.checkNotNull(arrayList);
            engine.pendingRowIds = null;
            boolean succeeded = false;
            // Only 200 and 204 count as success; 201, for instance, takes the failure path.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                succeeded = true;
            }
            String message = "Network upload failed. Will retry later. code, error";
            // An IOException means failure even with a 200 code. On failure the rows are only
            // marked retried, nothing is deleted, and the next upload is scheduled.
            if (error != null || !succeeded) {
                engine.getLog().verbose.logWithTwo(Integer.valueOf(code), message, error);
                StoredLong lastFailure = engine.prefs.lastFailureTime;
                ((SystemWallClock) engine.getClock()).getClass();
                lastFailure.set(System.currentTimeMillis());
                // Only 503 and 429 record a backoff time besides the failure time.
                if (code == HttpURLConnection.HTTP_UNAVAILABLE || code == 429) {
                    StoredLong lastBackoff = engine.prefs.lastBackoffTime;
                    ((SystemWallClock) engine.getClock()).getClass();
                    lastBackoff.set(System.currentTimeMillis());
                }
                QueueDatabase database = engine.database;
                UploadEngine.checkComponent(database);
                database.markRetried(arrayList);
                engine.scheduleNextUpload();
                return;
            }
            try {
                StoredLong lastUpload = engine.prefs.lastUploadTime;
                ((SystemWallClock) engine.getClock()).getClass();
                lastUpload.set(System.currentTimeMillis());
                // Success resets the failure time to 0 before rescheduling.
                engine.prefs.lastFailureTime.set(0);
                engine.scheduleNextUpload();
                engine.getLog().verbose.logWithTwo(Integer.valueOf(code), "Successful upload. Got network response. code, size", Integer.valueOf(response.length));
                QueueDatabase database = engine.database;
                UploadEngine.checkComponent(database);
                // All deletions share one transaction, so a rethrown row error skips
                // setTransactionSuccessful before endTransaction runs in the finally.
                database.beginTransaction();
                try {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Long rowId = (Long) it.next();
                        try {
                            QueueDatabase queue = engine.database;
                            UploadEngine.checkComponent(queue);
                            long longValue = rowId.longValue();
                            queue.checkOnWorkerThread();
                            queue.checkInitialized();
                            SQLiteDatabase db = queue.getWritableDatabase();
                            String[] selectionArgs = {String.valueOf(longValue)};
                            try {
                                // Each id must remove exactly one row; zero rows, such as for an
                                // id already gone, is logged and rethrown.
                                if (db.delete("queue", "rowid=?", selectionArgs) != 1) {
                                    throw new SQLiteException("Deleted fewer rows from queue than expected");
                                }
                            } catch (SQLiteException e) {
                                EventLogger logger = ((AnalyticsRuntime) queue.runtime).logger;
                                AnalyticsRuntime.ensureInitialized(logger);
                                logger.error.logWith(e, "Failed to delete a bundle in a queue table");
                                throw e;
                            }
                        } catch (SQLiteException e2) {
                            // Rows already scheduled for retry may fail to delete without aborting the batch
                            ArrayList retryRowIds = engine.retryRowIds;
                            // A failed row whose id is also in retryRowIds is skipped and the loop
                            // goes on; any other failure escapes to the outer catch, which
                            // disables uploads.
                            if (retryRowIds == null || !retryRowIds.contains(rowId)) {
                                throw e2;
                            }
                        }
                    }
                    QueueDatabase committed = engine.database;
                    UploadEngine.checkComponent(committed);
                    committed.setTransactionSuccessful();
                } finally {
                    QueueDatabase finished = engine.database;
                    UploadEngine.checkComponent(finished);
                    finished.endTransaction();
                }
                engine.retryRowIds = null;
                NetworkMonitor network = engine.network;
                UploadEngine.checkComponent(network);
                // When offline or with nothing left, the next upload time is reset to -1 and
                // rescheduled; otherwise the next batch goes out at once.
                if (!network.isConnected() || !engine.hasPendingData()) {
                    engine.nextUploadTime = -1;
                    engine.scheduleNextUpload();
                } else {
                    engine.uploadNext();
                }
                // Success clears any disable time recorded by the catch below.
                engine.uploadDisabledTime = 0;
            } catch (SQLiteException e3) {
                engine.getLog().error.logWith(e3, "Database error while trying to delete uploaded bundles");
                ((SystemWallClock) engine.getClock()).getClass();
                // Records when the database error happened on the elapsed-realtime clock, not the
                // wall clock used for the stored times.
                engine.uploadDisabledTime = SystemClock.elapsedRealtime();
                engine.getLog().verbose.logWith(Long.valueOf(engine.uploadDisabledTime), "Disable upload, time");
            }
        } finally {
            engine.uploading = false;
            engine.runPendingTasks();
        }
    }

    /**
     * Successful and canceled tasks, and failures that are not ApiStatusException, come back
     * unchanged. Status 15 and 43000 become new failed tasks with readable messages. Status 17 and
     * 43001 to 43003 are replaced by the fallback client's own task, returned without waiting on
     * it. Any other status code keeps the original failed task.
     */
    @Override
    public Object then(PendingTask task) {
        AppSetIdClient client = (AppSetIdClient) target;
        if (!task.isSuccessful()) {
            PendingTaskImpl impl = (PendingTaskImpl) task;
            if (!impl.canceled) {
                Exception exception = task.getException();
                if (exception instanceof ApiStatusException) {
                    switch (((ApiStatusException) exception).status.code) {
                        case 15:
                            Exception timeout = new Exception("The operation to get app set ID timed out. Please try again later.");
                            PendingTaskImpl timedOut = new PendingTaskImpl();
                            timedOut.setException(timeout);
                            return timedOut;
                        case 17:
                        case 43001:
                        case 43002:
                        case 43003:
                            // Fall back to the secondary client for these status codes
                            task = ((FallbackAppSetIdClient) client.fallbackClient).getAppSetIdInfo();
                            break;
                        case 43000:
                            Exception internal = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                            PendingTaskImpl failed = new PendingTaskImpl();
                            failed.setException(internal);
                            return failed;
                    }
                }
            }
        }
        return task;
    }

    /**
     * Passes the argument straight to the target's zzd.
     */
    @Override
    public void zza(zzapv zzapv) {
        ((zzcab) target).zzd(zzapv);
    }

    /**
     * All four arguments are ignored; only a set listener is notified, so a null listener makes
     * this a no-op.
     */
    @Override
    public void zza(boolean result, int code, String message, String detail) {
        zzcex listener = ((AdEventForwarder) target).listener;
        if (listener != null) {
            listener.zzaa();
        }
    }

    /**
     * The name is not stored; this behaves like the single-argument constructor with the engine.
     */
    public CallbackAdapter(UploadEngine engine, String name) {
        target = engine;
    }
}
