package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the wallpaper screen: acts like the back key (closes an open preview first).
 */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
