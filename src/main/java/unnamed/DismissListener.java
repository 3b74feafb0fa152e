package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that closes its dialog: kind 0 dismisses it, kind 1 cancels it.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    private final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) dialog.dismiss();
        else dialog.cancel();
    }
}
