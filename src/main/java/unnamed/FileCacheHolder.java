package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Static values shared across the app: the file cache, platform-level flags, the press-animation
 * interpolator and the app-label lookup.
 */
public abstract class FileCacheHolder {
    public static FileCache cache = new FileCache();
    public static FileCache fileCache = cache;
    /** Notification access is read from the enabled-listener setting, not from policy access. */
    public static boolean usePolicyAccess = false;
    /** From API 33 the storage permissions no longer apply to picked images. */
    public static boolean storagePermissionExempt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    public static boolean supportsRuntimePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static boolean supportsNetworkCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /** FLAG_LAYOUT_ATTACHED_IN_DECOR exists from API 22. */
    public static boolean attachInDecor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static boolean atLeastOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static Interpolator interpolator = new DecelerateInterpolator();

    /** The app's label, or the package name when the app is not found. */
    public static String getApplicationName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        return getApplicationName(context, packageName);
    }
}
