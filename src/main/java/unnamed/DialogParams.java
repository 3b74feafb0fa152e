/*
 * Plain holder of dialog settings; DialogBuilder.create copies the title, message, view and
 * neutral button only when set, and always applies cancelable and the three listeners.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a DialogBuilder puts into its dialog. Callers fill the fields; DialogBuilder.create applies
 * them.
 */
public class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /**
     * True unless a caller clears it.
     */
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener onKeyListener;
    /**
     * neutralListener is used only when neutralText is set.
     */
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
