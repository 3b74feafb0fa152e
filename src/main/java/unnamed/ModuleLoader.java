package unnamed;

import android.content.Context;
import android.os.IBinder;

/**
 * Loads a code module shipped with the app: its descriptor class
 * com.google.android.gms.dynamite.descriptors.NAME.ModuleDescriptor gives its version. Modules
 * served by another app (remote ones) are not reached here.
 */
public final class ModuleLoader {
    public static final int LOAD_POLICY = 0;
    public final Context context;

    ModuleLoader(Context context) {
        this.context = context;
    }

    public static ModuleLoader load(Context context, int policy, String name) throws ModuleLoadException {
        if (getLocalVersion(context, name, false) <= 0) throw new ModuleLoadException("No acceptable module " + name + " found");
        return new ModuleLoader(context);
    }

    /** The version of the module in the app, 0 when it has none. */
    public static int getLocalVersion(Context context, String name, boolean load) {
        try {
            return context.getClassLoader().loadClass("com.google.android.gms.dynamite.descriptors." + name + ".ModuleDescriptor").getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** The version of the module another app serves; none is reached here, so 0. */
    public static int getRemoteVersion(Context context, String name) {
        return 0;
    }

    /** Makes an instance of the module's class, a binder. */
    public IBinder instantiate(String className) throws ModuleLoadException {
        try {
            return (IBinder) context.getClassLoader().loadClass(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ModuleLoadException("Failed to instantiate module class: " + className);
        }
    }
}
