package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the passcode screens: closes the screen.
 */
public class PasscodeBackListener implements View.OnClickListener {
    private final Activity activity;

    public PasscodeBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
