package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.solteno.customsettings.SettingsView;

/**
 * The install dialog's OK button and its tool image: both open the store page of the tool with
 * that index; the image also closes the dialog, as the button does.
 */
public final class ToolClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final SettingsView settingsView;
    private final int index;

    public ToolClickListener(SettingsView settingsView, int index) {
        this.settingsView = settingsView;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsView.openAppByIndex(settingsView, index);
    }

    @Override
    public void onClick(View view) {
        settingsView.installDialog.dismiss();
        SettingsView.openAppByIndex(settingsView, index);
    }
}
