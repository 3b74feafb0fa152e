package unnamed;

import android.view.View;

/**
 * Tap on a group with further notifications: shows its children as rows below it, or hides them
 * again; the group row itself gets the expand/collapse payload.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    public final NotificationGroupModel group;
    public final GroupViewHolder holder;

    public ExpandClickListener(NotificationListAdapter adapter, NotificationGroupModel group, GroupViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final int position = holder.getAdapterPosition();
        if (adapter.expandedGroups.remove(group)) {
            adapter.notifyItemRangeRemoved(position + 1, group.getChildCount());
        } else {
            adapter.expandedGroups.add(group);
            adapter.notifyItemRangeInserted(position + 1, group.getChildCount());
        }
        adapter.notifyItemRangeChanged(position, 1, NotificationListAdapter.CHANGE_PAYLOAD);
    }
}
