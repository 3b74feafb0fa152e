/*
 * Packages one call to a measurement service as a deferred task: each constructor stores its
 * arguments in three generic slots plus a type code, and runTask later casts them back and calls
 * the matching service method. Type 0 loads the service module and initializes it, types 1 to 3
 * call the service held by a MeasurementClient, and types 4 and 5 forward Activity lifecycle
 * events through an observer's client. failPending gives a caller waiting on a BundleReceiver a
 * null result in place of a reply. Every path other than type 0 relies on the client's service
 * field, which the type 0 task assigns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public final class MeasurementTask extends ClientTask {
    /**
     * The three Object slots mean different things per type; the casts in failPending and runTask
     * must match the constructor that filled them.
     */
    public final Object owner;
    public final Object target;
    public final Object payload;
    public final int taskType;

    // Type 5
    public MeasurementTask(ActivityLifecycleObserver observer, Activity activity, BundleReceiver receiver) {
        // The flag passed to the superclass is true for every type except type 1.
        super((MeasurementClient) observer.client, true);
        this.taskType = 5;
        this.owner = observer;
        this.target = activity;
        this.payload = receiver;
    }

    // Type 4
    public MeasurementTask(ActivityLifecycleObserver observer, Bundle bundle, Activity activity) {
        super((MeasurementClient) observer.client, true);
        this.taskType = 4;
        this.owner = observer;
        this.payload = bundle;
        this.target = activity;
    }

    // Type 3
    public MeasurementTask(MeasurementClient client, String name, BundleReceiver receiver) {
        super(client, true);
        this.taskType = 3;
        this.owner = client;
        this.target = name;
        this.payload = receiver;
    }

    // Type 2
    public MeasurementTask(MeasurementClient client, Bundle bundle, BundleReceiver receiver) {
        super(client, true);
        this.taskType = 2;
        this.owner = client;
        this.payload = bundle;
        // Unlike types 3 and 5, the receiver here is stored in target, not payload, which is why
        // failPending reads a different slot for type 2.
        this.target = receiver;
    }

    // Type 1
    public MeasurementTask(MeasurementClient client, String message, Exception e) {
        super(client, false);
        this.taskType = 1;
        this.owner = client;
        this.target = message;
        this.payload = e;
    }

    // Type 0
    public MeasurementTask(MeasurementClient client, String name, String value, Context context, Bundle bundle) {
        super(client, true);
        this.taskType = 0;
        this.owner = client;
        this.target = context;
        this.payload = bundle;
    }

    @Override
    public void failPending() {
        switch (this.taskType) {
            case 0:
            case 1:
            case 4:
                break;
            case 2:
                BundleReceiver req2 = (BundleReceiver) this.target;
                req2.receive(null);
                break;
            case 3:
            case 5:
                BundleReceiver req3 = (BundleReceiver) this.payload;
                req3.receive(null);
                break;
        }
    }

    @Override
    public final void runTask() throws RemoteException {
        switch (this.taskType) {
            case 0:
                // Every exception in the load-and-initialize sequence, not only a module load
                // failure, is handed to handleException, so runTask returns normally for type 0.
                try {
                    Context ctx = (Context) this.target;
                    Checks.checkNotNull(ctx);
                    MeasurementClient client = (MeasurementClient) this.owner;
                    Context ctx0 = (Context) this.target;
                    client.getClass();
                    MeasurementService apiProxy;
                    try {
                        apiProxy = MeasurementServiceStub.asInterface(ModuleLoader.load(ctx0, ModuleLoader.LOAD_POLICY, "com.google.android.gms.measurement.dynamite")
                                .instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
                    } catch (ModuleLoadException loadError) {
                        client.handleException(loadError, true, false);
                        // A failed load leaves the service null, which the check below turns into
                        // a no-op in place of an initialize call.
                        apiProxy = null;
                    }
                    client.service = apiProxy;
                    if (((MeasurementClient) this.owner).service == null) {
                        ((MeasurementClient) this.owner).getClass();
                    } else {
                        Context ctx1 = (Context) this.target;
                        int dynRemote = ModuleLoader.getRemoteVersion(ctx1, "com.google.android.gms.measurement.dynamite");
                        Context ctx2 = (Context) this.target;
                        int local = ModuleLoader.getLocalVersion(ctx2, "com.google.android.gms.measurement.dynamite", false);
                        // For example a remote version of 5 and a local one of 3 give 5 as the
                        // version and true for the local-is-older flag; equal versions give false.
                        int maxVersion = Math.max(dynRemote, local);
                        InitParams params = new InitParams(61000L, maxVersion, local < dynRemote,
                                null, null, null,
                                (Bundle) this.payload,
                                ParcelWriter.fromContext((Context) this.target));
                        MeasurementService proxy = ((MeasurementClient) this.owner).service;
                        Checks.checkNotNull(proxy);
                        Context ctx3 = (Context) this.target;
                        ObjectHandle wrapCtx = new ObjectHandle(ctx3);
                        // The context is wrapped in an ObjectHandle before being passed to the
                        // service, as are the activities and the exception in the other cases.
                        proxy.initialize(wrapCtx, params, timestamp);
                    }
                } catch (Exception ex) {
                    ((MeasurementClient) this.owner).handleException(ex, true, false);
                }
                return;
            case 1:
                MeasurementService proxy1 = ((MeasurementClient) this.owner).service;
                // Unlike type 0, the remaining types catch nothing here, so any exception from the
                // check or the service call propagates out of runTask.
                Checks.checkNotNull(proxy1);
                String s1 = (String) this.target;
                Exception ex0 = (Exception) this.payload;
                ObjectHandle wrapEx = new ObjectHandle(ex0);
                // The exception is the only object passed; the two other handle arguments are
                // empty handles.
                proxy1.logHealthData(5, s1, wrapEx, new ObjectHandle(null), new ObjectHandle(null));
                return;
            case 2:
                MeasurementService proxy2 = ((MeasurementClient) this.owner).service;
                Checks.checkNotNull(proxy2);
                Bundle b = (Bundle) this.payload;
                BundleReceiver receiver = (BundleReceiver) this.target;
                proxy2.performAction(b, receiver, timestamp);
                return;
            case 3:
                MeasurementService proxy3 = ((MeasurementClient) this.owner).service;
                Checks.checkNotNull(proxy3);
                String n = (String) this.target;
                BundleReceiver maxReceiver = (BundleReceiver) this.payload;
                proxy3.getMaxUserProperties(n, maxReceiver);
                return;
            case 4:
                // Only the screen_service entry survives into the bundle sent to the service: a
                // null input yields null, and a non-Bundle value under that key yields an empty
                // bundle.
                Bundle processed = null;
                Bundle raw = (Bundle) this.payload;
                if (raw != null) {
                    processed = new Bundle();
                    if (raw.containsKey("com.google.app_measurement.screen_service")) {
                        Object screenData = raw.get("com.google.app_measurement.screen_service");
                        if (screenData instanceof Bundle) {
                            processed.putBundle("com.google.app_measurement.screen_service", (Bundle) screenData);
                        }
                    }
                }
                // Types 4 and 5 reach the service through the observer's client rather than a
                // stored client, and pass elapsedTime where the other types pass timestamp.
                MeasurementClient createdClient = (MeasurementClient) ((ActivityLifecycleObserver) this.owner).client;
                MeasurementService proxy4 = createdClient.service;
                Checks.checkNotNull(proxy4);
                Activity act3 = (Activity) this.target;
                ObjectHandle act3Wrap = new ObjectHandle(act3);
                proxy4.onActivityCreated(act3Wrap, processed, elapsedTime);
                return;
            // The default branch handles type 5, the only remaining type a constructor can set.
            default:
                MeasurementClient savedClient = (MeasurementClient) ((ActivityLifecycleObserver) this.owner).client;
                MeasurementService proxy5 = savedClient.service;
                Checks.checkNotNull(proxy5);
                Activity act5 = (Activity) this.target;
                BundleReceiver stateReceiver = (BundleReceiver) this.payload;
                ObjectHandle act5Wrap = new ObjectHandle(act5);
                proxy5.onActivitySaveInstanceState(act5Wrap, stateReceiver, elapsedTime);
                return;
        }
    }
}
