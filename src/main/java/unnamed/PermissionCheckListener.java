package unnamed;

import android.content.DialogInterface;

import com.solteno.activity.RequestPermissionActivity;

/**
 * Dialog buttons of RequestPermissionActivity, told apart by the kind. 0: cancel of the settings
 * dialog closes the screen. 1: OK of the record explanation requests the permissions it was given.
 */
public final class PermissionCheckListener implements DialogInterface.OnClickListener {
    private final RequestPermissionActivity activity;
    private final Object arg;
    private final int kind;

    public PermissionCheckListener(RequestPermissionActivity activity, Object arg, int kind) {
        this.activity = activity;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            PermissionRequester.requestRecordPermissions(activity, (String[]) arg);
        } else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
