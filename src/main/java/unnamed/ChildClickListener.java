package unnamed;

import android.view.View;

/**
 * Tap on a child row: opens that notification through the adapter's click listener (the group's
 * own when the row has no child).
 */
public final class ChildClickListener implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    public final NotificationGroupModel group;
    public final NotificationModel child;

    public ChildClickListener(NotificationListAdapter adapter, NotificationGroupModel group, NotificationModel child) {
        this.adapter = adapter;
        this.group = group;
        this.child = child;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onNotificationClick(view.getId(), child != null ? child : group);
    }
}
