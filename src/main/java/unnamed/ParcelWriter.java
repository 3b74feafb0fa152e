package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Three shared helpers under one name: the app's one preference store, the rethrow of errors no
 * task may swallow, and the origin handed to measurement.
 */
public abstract class ParcelWriter {

    /** The default shared preferences, the one store the screens and the service share. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Rethrows errors the process cannot go on after; any other Throwable is left to the caller. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
        if (t instanceof ThreadDeath) throw (ThreadDeath) t;
        if (t instanceof LinkageError) throw (LinkageError) t;
    }

    /** The package the measurement calls come from. */
    public static String fromContext(Context context) {
        return context.getPackageName();
    }
}
