package unnamed;

import android.view.View;

/**
 * Tap on a group without further notifications: opens it through the adapter's click listener.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    public final NotificationGroupModel group;

    public GroupClickListener(NotificationListAdapter adapter, NotificationGroupModel group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onNotificationClick(view.getId(), group);
    }
}
