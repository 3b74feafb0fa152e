package unnamed;

import com.solteno.activity.ChangePasscodeActivity;

/**
 * The back button of ChangePasscodeActivity: closes it without saving.
 */
public final class ChangePasscodeBackListener extends PasscodeBackListener {
    public ChangePasscodeBackListener(ChangePasscodeActivity activity) {
        super(activity);
    }
}
