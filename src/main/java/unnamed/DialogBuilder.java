package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's alert dialog builder whose title, message, view, buttons and listeners can also be set
 * through the fields of {@link #params}.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        super(context);
        this.params = new DialogParams(getContext());
    }

    @Override
    public AlertDialog create() {
        if (params.title != null) setTitle(params.title);
        if (params.message != null) setMessage(params.message);
        if (params.view != null) setView(params.view);
        if (params.neutralText != null) setNeutralButton(params.neutralText, params.neutralListener);
        setCancelable(params.cancelable);
        setOnCancelListener(params.onCancelListener);
        setOnDismissListener(params.onDismissListener);
        setOnKeyListener(params.onKeyListener);
        return super.create();
    }
}
