package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.solteno.activity.RequestPermissionActivity;
import com.solteno.examplevendor.lockscreen.R;
import com.solteno.lockscreennotificationsios.MainActivity;

/**
 * Button listener of the app's dialogs, told apart by the owner's type and the kind. MainActivity:
 * 0 opens the notification access settings, 1 turns the enable switch and its stored value back
 * off, 2 opens the MIUI autostart settings, 3 opens the how-to-use page. RequestPermissionActivity:
 * 0 (settings OK) opens the app's details settings, 1 (record cancel) only closes; either way the
 * screen finishes.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final Activity owner;
    private final int kind;

    public DialogClickListener(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner instanceof RequestPermissionActivity) {
            if (kind == 0) {
                try {
                    owner.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + owner.getPackageName())));
                } catch (Throwable e) {
                    Toast.makeText(owner, StringRes.application_not_found, Toast.LENGTH_SHORT).show();
                }
            }
            owner.finish();
        }
        if (owner instanceof MainActivity) {
            MainActivity main = (MainActivity) owner;
            switch (kind) {
                case 1:
                    main.switchEnable.switchTo(false);
                    main.saveLockScreenEnabled(false);
                    return;
                case 3:
                    main.openUrl(main.getString(R.string.url_how_to_use));
                    return;
            }
            Intent intent = kind == 0 ? new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    : new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            try {
                main.startActivity(intent);
            } catch (Throwable e) {
                Toast.makeText(main, StringRes.application_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
