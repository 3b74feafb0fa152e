package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismiss listener of a screen that hosts only a dialog (RatingActivity, kind 1): the screen closes
 * with it.
 */
public final class DialogDismissCallback implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public DialogDismissCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
