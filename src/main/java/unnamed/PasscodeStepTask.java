package unnamed;

import android.view.View;

import com.solteno.activity.ChangePasscodeActivity;

/**
 * Delayed steps of ChangePasscodeActivity, told apart by the kind. 0: the new code is stored, so
 * the screen closes. 1: the next step begins with empty input, its prompt, and the length switch
 * shown only while a new code is taken. 2: after a wrong entry the input and the dots are cleared.
 */
public final class PasscodeStepTask implements Runnable {
    private final ChangePasscodeActivity activity;
    private final int kind;

    public PasscodeStepTask(ChangePasscodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.finish();
            return;
        }
        activity.mPassCodeInput = "";
        activity.passCodeView.setFillCount(0);
        if (kind == 1) {
            boolean newCode = activity.mChangePasscode == 1;
            activity.passcodeText.setText(newCode ? StringRes.enter_new_passcode : StringRes.verify_new_passcode);
            activity.passcodeOptions.setVisibility(newCode ? View.VISIBLE : View.GONE);
        }
    }
}
