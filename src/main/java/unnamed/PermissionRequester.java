package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The app's one permission helper: checks (PackageManager.PERMISSION_GRANTED or _DENIED) and
 * runtime requests over ContextCompat and ActivityCompat.
 */
public abstract class PermissionRequester {

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkCameraPermission(Context context) {
        return checkPermission(context, "android.permission.CAMERA");
    }

    public static int checkPhoneStatePermission(Context context) {
        return checkPermission(context, "android.permission.READ_PHONE_STATE");
    }

    public static int checkStoragePermission(Context context) {
        return checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Request code 3, the storage action's number in RequestPermissionActivity. */
    public static void requestStoragePermissions(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, 3);
    }

    /** Request code 4, the record action's number in RequestPermissionActivity. */
    public static void requestRecordPermissions(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, 4);
    }
}
