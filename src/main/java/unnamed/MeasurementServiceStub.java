package unnamed;

import android.os.IBinder;

/** Finds the measurement service behind a binder of the service module. */
public final class MeasurementServiceStub {
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    /** The service the binder holds in this process, or null. */
    public static MeasurementService asInterface(IBinder binder) {
        return binder == null ? null : (MeasurementService) binder.queryLocalInterface(DESCRIPTOR);
    }
}
