package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

/**
 * One call on the measurement service, stamped with the time it was made. If it throws, the error
 * goes to the client (reported when report is set) and anyone waiting is answered by failPending.
 */
public abstract class ClientTask implements Runnable {
    public final long timestamp = System.currentTimeMillis();
    public final long elapsedTime = SystemClock.elapsedRealtime();
    public final MeasurementClient client;
    public final boolean report;

    public ClientTask(MeasurementClient client, boolean report) {
        this.client = client;
        this.report = report;
    }

    public abstract void runTask() throws RemoteException;

    public abstract void failPending();

    @Override
    public void run() {
        try {
            runTask();
        } catch (Exception e) {
            client.handleException(e, false, report);
            failPending();
        }
    }
}
