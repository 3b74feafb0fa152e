package unnamed;

import com.solteno.MyApplication;

/**
 * Delayed jobs posted by views and the application, by kind. 10: the application loads its
 * app-open ad. 16: the detached TimeView unregisters its screen-on receiver. 26: a faded-out
 * wallpaper preview layout is hidden.
 */
public final class ViewRunnable implements Runnable {
    private final Object owner;
    private final int kind;

    public ViewRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((MyApplication) owner).lockManager.load();
                break;
            case 16: // the detached TimeView stops listening for SCREEN_ON
                try {
                    ((com.solteno.view.TimeView) owner).context.unregisterReceiver(((com.solteno.view.TimeView) owner).screenOnReceiver);
                } catch (IllegalArgumentException e) {
                    AppLog.e("unregister screen on receiver: %s", e.getMessage());
                }
                break;
            case 26: // a faded-out preview layout of the wallpaper screen is taken off the screen
                ((android.view.View) owner).setVisibility(android.view.View.GONE);
                break;
        }
    }
}
