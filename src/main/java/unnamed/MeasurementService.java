/*
 * Declares the calls made to the measurement service binder. Objects cross the call wrapped in
 * ObjectHandle, and every call may throw RemoteException when it reaches another process.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** The calls the measurement service takes. */
public interface MeasurementService {
    void initialize(ObjectHandle context, InitParams params, long timestamp) throws RemoteException;

    void logHealthData(int level, String message, ObjectHandle arg1, ObjectHandle arg2, ObjectHandle arg3) throws RemoteException;

    /**
     * Results come back through the BundleReceiver rather than as a return value.
     */
    void performAction(Bundle action, BundleReceiver receiver, long timestamp) throws RemoteException;

    void getMaxUserProperties(String origin, BundleReceiver receiver) throws RemoteException;

    void onActivityCreated(ObjectHandle activity, Bundle savedState, long elapsedTime) throws RemoteException;

    void onActivitySaveInstanceState(ObjectHandle activity, BundleReceiver receiver, long elapsedTime) throws RemoteException;
}
