package unnamed;

import androidx.core.util.Consumer;

import com.solteno.activity.NotificationsActivity;
import com.solteno.activity.PasscodeActivity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Small callbacks told apart by kind. 17: hands the apps LoadTask found to a new
 * NotificationAppAdapter of the NotificationsActivity owner and shows it. 20: the one-value source
 * of a scheduling pipeline, calling its owner (a Callable). 18: PasscodeActivity's switch, storing
 * lock_with_security and dimming the change row like a tap on its row.
 */
public final class MultiCallback implements Callable, Consumer, SwitchChangeListener {
    private final Object owner;
    private final int kind;

    public MultiCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        return ((Callable) owner).call();
    }

    @Override
    public void accept(Object apps) {
        final NotificationsActivity activity = (NotificationsActivity) owner;
        final NotificationAppAdapter adapter = activity.notificationsAdapter = new NotificationAppAdapter(activity);
        adapter.items.addAll((List) apps);
        activity.notificationList.setAdapter(adapter);
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        switch (kind) {
            case 18: {
                PasscodeActivity activity = (PasscodeActivity) owner;
                activity.saveLockWithSecurity(enabled);
                activity.updateChangePasscodeState(enabled);
                break;
            }
        }
    }
}
