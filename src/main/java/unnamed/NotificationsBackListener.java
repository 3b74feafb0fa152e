package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the notifications screen: closes it.
 */
public final class NotificationsBackListener implements View.OnClickListener {
    private final Activity activity;

    public NotificationsBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
