package unnamed;

import android.view.View;

/**
 * Long press on a group row: opens the group's own notification, also when it has children (a tap
 * on those expands instead).
 */
public final class GroupLongClickListener implements View.OnLongClickListener {
    public final NotificationListAdapter adapter;
    public final NotificationGroupModel group;

    public GroupLongClickListener(NotificationListAdapter adapter, NotificationGroupModel group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.clickListener.onNotificationClick(ViewIds.open_button, group);
        return true;
    }
}
