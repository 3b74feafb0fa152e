package unnamed;

import com.solteno.activity.NotificationsActivity;

/**
 * Stores hide_contents when its switch on the notifications screen is flipped.
 */
public final class SwitchCallback implements SwitchChangeListener {
    private final NotificationsActivity activity;

    public SwitchCallback(NotificationsActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        activity.setBooleanPreference("hide_contents", enabled);
    }
}
