package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel listener of a screen that hosts only a dialog (RatingActivity, kind 1): the screen closes
 * with it.
 */
public final class DialogCancelCallback implements DialogInterface.OnCancelListener {
    private final Activity activity;

    public DialogCancelCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
