package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of one app's notification group (layout group_item_notifi): the card with icon, app, time,
 * texts and the count of further notifications, the app name strip shown while expanded, and the
 * open and clear buttons, which report to the adapter's click listener with the bound group.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    /** Height of revealSection, measured on its first expand (0 until then). */
    public int contentHeight;
    public final View revealSection;
    public final TextView revealAppName;
    public final View backgroundView;
    public final View rawContainer;
    public final View container;
    public final ImageView iconView;
    public final TextView appNameText;
    public final TextView timeText;
    public final TextView subText;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView countText;

    public GroupViewHolder(NotificationListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        revealSection = view.findViewById(ViewIds.header_group);
        revealAppName = view.findViewById(ViewIds.app_name_header_group);
        backgroundView = view.findViewById(ViewIds.group_item);
        rawContainer = view.findViewById(ViewIds.group_child);
        container = view.findViewById(ViewIds.right_menu_2);
        iconView = view.findViewById(ViewIds.icon_app_notifi);
        appNameText = view.findViewById(ViewIds.app_name_notifi);
        timeText = view.findViewById(ViewIds.time_notifi);
        subText = view.findViewById(ViewIds.user_name_notifi);
        titleText = view.findViewById(ViewIds.title_off_notifi);
        contentText = view.findViewById(ViewIds.content_off_notifi);
        countText = view.findViewById(ViewIds.more_notifications);
        view.findViewById(ViewIds.open_button).setOnClickListener(this);
        view.findViewById(ViewIds.clear_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onNotificationClick(view.getId(), itemView.getTag());
    }
}
