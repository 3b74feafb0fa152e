/*
 * Shows a list of notification groups as flat RecyclerView rows. An optional header row comes
 * first, then each group followed by its children while the group is in expandedGroups, then an
 * optional footer row. resolvePosition and getExpandedOffset convert between adapter positions and
 * data indexes, and getItemCount, getItemViewType and the binding methods all depend on that
 * shared layout. setData swaps the list only when it finds the content changed and then refreshes
 * everything, while collapseAllGroups removes child rows with range notifications. The hosts of
 * both producers are cast to LockScreenView, which receives the header's views when the header is
 * bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solteno.customui.ClearDeleteButton;
import com.solteno.view.MusicPlayerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * RecyclerView adapter for the grouped notification list with an optional header and footer.
 */

public final class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker payload for a group row whose expanded state changed. onBindViewHolder finds it with
     * List.contains, which for a plain Object matches only this instance.
     */
    public static final Object CHANGE_PAYLOAD = new Object();

    public final Context context;
    /**
     * Groups currently shown expanded; their children fill the rows right after them. Membership
     * uses the groups' equals and hashCode. A group that has left dataList stays in the set but
     * adds no rows.
     */
    public final HashSet expandedGroups;

    /**
     * When non-null, position 0 is the header row and every data row shifts down by one.
     */
    public HeaderViewProducer headerProducer;
    /**
     * When non-null, the last position is the footer row.
     */
    public FooterViewProducer footerProducer;
    public LockScreenView centerProducer;
    /** Told of taps on rows and their buttons (open, clear). */
    public LockScreenView clickListener;

    /**
     * Groups in display order, or null before the first setData; every reader treats null as
     * empty.
     */
    public List dataList;

    public NotificationListAdapter(final Context context) {
        this.expandedGroups = new HashSet<>();
        registerAdapterDataObserver(new AdapterChangeObserver(this, 0));
        this.context = context;
        this.dataList = null;
    }

    @Override
    public final int getItemCount() {
        // Example: three groups, one of them expanded with two children, plus a header and a
        // footer gives 3 + 2 + 1 + 1 = 7.
        int itemCount = getDataCount();

        AppLog.log("getItemCount result = %d", itemCount);
        for (final NotificationGroupModel group : (HashSet<NotificationGroupModel>) expandedGroups) {
            final int pos = indexOfGroup(group);

            // An expanded group that is no longer in dataList adds no rows.
            if (pos < 0) {
                Objects.toString(group);
            } else {
                itemCount += group.getChildCount();
            }

        }
        if (headerProducer != null) {
            itemCount += 1;
        }
        if (footerProducer != null) {
            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * Return the view type for an item in the data set. Each main view type is a single bit
     * inside the mask 0x7c000000: header, footer, group or child.
     *
     * @param position position of item
     * @return viewType
     */
    @Override
    public final int getItemViewType(final int position) {
        if (position == 0 && headerProducer != null) {
            // header
            return 536870912;
        }
        // getItemCount walks the expanded groups on every call. The footer is checked before
        // resolvePosition, which matches no data row at that position.
        if (position == getItemCount() - 1 && footerProducer != null) {
            // footer
            return 67108864;
        }
        // Entry 0 is the group index; entry 1 is the child index, or -1 for the group row itself.
        final int[] positionInfo = resolvePosition(position);
        final NotificationGroupModel groupNotification = getGroupAt(positionInfo[0]);
        final int innerChildPosition = positionInfo[1];
        if (innerChildPosition < 0) {
            Objects.toString(groupNotification);
            // group
            return 268435456;
        }

        final ArrayList childList = groupNotification.childList;
        NotificationModel childNotification = null;
        // A child index past the end of the list still yields the child type, with a null child.
        if (childList != null && childList.size() > innerChildPosition) {
            childNotification = (NotificationModel) childList.get(innerChildPosition);
        }
        Objects.toString(groupNotification);
        Objects.toString(childNotification);
        // child
        return 134217728;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Objects.toString(holder);
        // A null payload list takes the full-bind path of the three-argument overload.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        Objects.toString(holder);
        Objects.toString(payloads);

        // The mask keeps bits 26 to 30, and each case is a single bit. A type carrying two bits,
        // such as 0x30000000, therefore reaches the default branch.
        switch (holder.getItemViewType() & 0x7c000000) {
            case 67108864: {
                // the footer needs no binding
                break;
            }
            case 536870912: {
                // headerProducer is non-null here because the header type is only returned while
                // it is set. Its host is cast to LockScreenView.
                final HeaderViewProducer producer = this.headerProducer;
                AppLog.log("setHeaderViewProducer onBindViewHolder...");
                final View itemView = holder.itemView;
                // The header's music player, notification container and clear button are stored on
                // the host LockScreenView. The container is hidden while the host's
                // notificationAdapter reports no data.
                final MusicPlayerView playerView = (MusicPlayerView) itemView.findViewById(ViewIds.music_player_view);
                final LockScreenView panel = (LockScreenView) producer.host;
                panel.musicPlayerView = playerView;
                panel.notificationContainer = (FrameLayout) itemView.findViewById(ViewIds.notification_center);
                panel.clearDeleteButton = (ClearDeleteButton) itemView.findViewById(ViewIds.clear_delete_button);
                panel.notificationContainer.setVisibility(panel.notificationAdapter.getDataCount() <= 0 ? View.GONE : View.VISIBLE);
                panel.clearDeleteButton.setButtonClickListener(new ActionDispatcher(producer));
                panel.checkMusicPlayerVisibility();
                return;
            }
            case 268435456: {
                final GroupViewHolder viewHolder = (GroupViewHolder) holder;
                final int[] positionInfo = resolvePosition(position);
                final NotificationGroupModel groupNotification = getGroupAt(positionInfo[0]);

                Objects.toString(viewHolder);
                Objects.toString(groupNotification);
                Objects.toString(payloads);

                // Only a full bind sets the click listeners; partial binds keep the ones set by
                // the last full bind.
                if (payloads == null || payloads.size() == 0) {
                    viewHolder.itemView.setOnLongClickListener(new GroupLongClickListener(this, groupNotification));

                    final int count = groupNotification.getChildCount();
                    // A group with children gets an expand listener that holds this view holder; a
                    // childless group gets GroupClickListener.
                    if (count > 0) {
                        viewHolder.itemView.setOnClickListener(new ExpandClickListener(this, groupNotification, viewHolder));
                    } else {
                        viewHolder.itemView.setOnClickListener(new GroupClickListener(this, groupNotification));
                    }

                    Objects.toString(groupNotification);
                    bindGroupContent(viewHolder, groupNotification, expandedGroups.contains(groupNotification));

                    return;
                }

                // Partial bind for an expand or collapse change. The count label keeps its space
                // but is hidden while expanded, unless it is the only text of hidden contents, and
                // the section toggle is posted to run after this bind returns.
                if (payloads.contains(CHANGE_PAYLOAD)) {
                    final int count = groupNotification.getChildCount();

                    Objects.toString(groupNotification);
                    final boolean expanded = expandedGroups.contains(groupNotification);

                    if (expanded && !groupNotification.hideContents) {
                        viewHolder.countText.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.countText.setVisibility(View.VISIBLE);
                    }
                    // The toggle receives the expanded state and child count as they are read now.
                    final SectionToggleRunnable toggler = new SectionToggleRunnable(viewHolder, expanded, count);
                    viewHolder.backgroundView.postDelayed(toggler, 0L);

                    // Any other payload next to the marker also runs the content rebind below.
                    if (payloads.size() == 1) {
                        return;
                    }
                }

                // Reached for a non-empty payload list without the marker, or with extra payloads.
                // The content is rebound, but the listeners stay as the last full bind set them.
                Objects.toString(groupNotification);
                final boolean expanded = expandedGroups.contains(groupNotification);
                Objects.toString(viewHolder);
                Objects.toString(groupNotification);
                Objects.toString(payloads);
                bindGroupContent(viewHolder, groupNotification, expanded);
                return;
            }

            case 134217728: {
                final int[] positionInfo = resolvePosition(position);
                final NotificationGroupModel groupNotification = getGroupAt(positionInfo[0]);
                final int innerChildPosition = positionInfo[1];
                final ArrayList childList = groupNotification.childList;
                NotificationModel childNotification = null;
                // A child index out of range leaves childNotification null, and setChild receives
                // that null.
                if (childList != null && childList.size() > innerChildPosition) {
                    childNotification = (NotificationModel) childList.get(innerChildPosition);
                }

                Objects.toString(holder);
                Objects.toString(groupNotification);
                Objects.toString(childNotification);
                Objects.toString(payloads);

                final ChildViewHolder viewHolder = (ChildViewHolder) holder;
                Objects.toString(holder);
                Objects.toString(groupNotification);
                Objects.toString(childNotification);
                Objects.toString(payloads);
                final ChildBindingImpl binding = (ChildBindingImpl) viewHolder.binding;
                binding.setChild(childNotification);

                // A new listener is attached on every bind and replaces the one left on the
                // recycled view.
                holder.itemView.setOnClickListener(new ChildClickListener(this, groupNotification, childNotification));
                return;
            }

            // 0x40000000 lies inside the mask, but getItemViewType never returns it; throw null
            // raises a NullPointerException.
            case 1073741824: {
                // this view type is not supported here
                throw null;
            }

            // Any other masked value, such as 0, fails with the position and the raw view type in
            // the message.
            default: {
                throw new IllegalStateException(
                        String.format(Locale.getDefault(),
                                "Illegal view type : position [%d] ,itemViewType[%d]",
                                position,
                                holder.getItemViewType()));

            }
        }
    }

    /**
     * get the right ViewHolder using the view type. The main view type is taken with the mask
     * 0x7c000000.
     *
     * @param parent       the ViewGroup to attach new view
     * @param itemViewType viewType
     * @return ViewHolder for display
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int itemViewType) {
        Objects.toString(parent);

        switch (itemViewType & 0x7c000000) {
            // The footer and header inflate with the host's viewContext instead of the parent's
            // context. Their producer must be non-null, which holds at the time getItemViewType
            // returns their type.
            case 67108864: {
                final FooterViewProducer producer = this.footerProducer;
                return new SimpleViewHolder(LayoutInflater.from(((LockScreenView) producer.host).viewContext)
                        .inflate(LayoutIds.footer_view, parent, false));
            }
            case 134217728: {

                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                final ChildBinding itemBinding
                        = (ChildBinding) BindingInflater.inflate(LayoutIds.child, inflater, parent);
                return new ChildViewHolder(this, itemBinding);
            }
            case 268435456: {
                return new GroupViewHolder(this,
                        LayoutInflater.from(parent.getContext()).inflate(LayoutIds.group_item_notifi, parent, false));
            }
            case 536870912: {
                final HeaderViewProducer producer = this.headerProducer;
                return new SimpleViewHolder(LayoutInflater.from(((LockScreenView) producer.host).viewContext)
                        .inflate(LayoutIds.header_notification_center, parent, false));
            }
            case 1073741824: {
                // this view type is not supported here
                throw null;
            }
            default: {
                throw new IllegalStateException(
                        String.format(Locale.getDefault(),
                                "Illegal view type : viewType[%d]", itemViewType));
            }
        }
    }

    /**
     * Collapses each expanded group that has children. It tells RecyclerView to remove the group's
     * child rows and to rebind its group row with CHANGE_PAYLOAD. Expanded groups without children
     * stay in the set.
     */
    public final void collapseAllGroups() {
        final Iterator iterator = expandedGroups.iterator();

        while (iterator.hasNext()) {
            final NotificationGroupModel item = (NotificationGroupModel) iterator.next();
            if (item.getChildCount() > 0) {
                // Get the starting position of the expanded item
                final int groupIndex = indexOfGroup(item);
                // The offset counts children only of groups still in the set. Each processed group
                // leaves the set before the next offset is computed, so every position already
                // reflects the earlier removals.
                final int groupPosition = getExpandedOffset(groupIndex);

                // collapse the current children section from this group
                notifyItemRangeRemoved(groupPosition + 1, item.getChildCount());

                notifyItemRangeChanged(groupPosition, 1, CHANGE_PAYLOAD);

                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    /**
     * Turns a data index into its adapter position: the index, plus the children of expanded
     * groups with a lower index, plus one for a header. Example: with a header and group 0
     * expanded with 2 children, index 1 maps to 1 + 2 + 1 = 4.
     */
    public final int getExpandedOffset(int pos) {
        int result = pos;
        for (final Object e : this.expandedGroups) {
            final NotificationGroupModel group = (NotificationGroupModel) e;

            final int expandedIndex = indexOfGroup(group);

            if (expandedIndex >= 0 && expandedIndex < pos) {
                result += group.getChildCount();
            }
        }

        if (headerProducer != null) {
            result += 1;
        }
        return result;
    }

    // A collapsed group with children is drawn as a stack with extra bottom space.
    public final void bindGroupContent(final GroupViewHolder viewHolder, final NotificationGroupModel groupNotification, final boolean expanded) {
        // hasChild decides the stacked look and whether the count label takes space.
        boolean hasChild = false;
        if (groupNotification.getChildCount() > 0) {
            hasChild = true;
        }

        // The row's view carries its group as the tag.
        viewHolder.itemView.setTag(groupNotification);

        final Drawable background;
        if (groupNotification.context != null) {
            Context mContext = groupNotification.context;
            // No child gives the plain item drawable, one child the two-layer drawable and more
            // children the three-layer drawable. Without a group context the background is
            // cleared.
            if (groupNotification.getChildCount() == 0) {
                background = mContext.getDrawable(DrawableIds.item_background);
            } else if (groupNotification.getChildCount() == 1) {
                background = mContext.getDrawable(DrawableIds.group_two_background);
            } else {
                background = mContext.getDrawable(DrawableIds.group_three_background);
            }
        } else {
            background = null;
        }
        viewHolder.backgroundView.setBackground(background);

        viewHolder.iconView.setImageDrawable(groupNotification.icon);
        viewHolder.appNameText.setText(groupNotification.appName);
        viewHolder.revealAppName.setText(groupNotification.appName);

        viewHolder.timeText.setText(groupNotification.time);

        // The reveal section is shown only while the group is expanded.
        final int revealSectionVisibility = expanded ? View.VISIBLE : View.GONE;
        viewHolder.revealSection.setVisibility(revealSectionVisibility);
        boolean isCondition = groupNotification.hideContents;
        AppLog.log("groupNotification.isHideContents() = %b", groupNotification.hideContents);

        // Hidden contents replace the title, text and sub text with a count label that includes
        // the group itself.
        if (isCondition) {
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.subText.setVisibility(View.GONE);

            viewHolder.countText.setVisibility(View.VISIBLE);
            final int count = groupNotification.getChildCount();
            String text = "";
            final Context mContext = groupNotification.context;

            if (mContext != null) {
                // Example: 2 children give number_notifications with 3, and no children give
                // one_notification. Without a context the label stays empty.
                if (count < 1) {
                    text = mContext.getString(StringRes.one_notification);
                } else {
                    text = mContext.getString(StringRes.number_notifications, count + 1);
                }
            }

            viewHolder.countText.setText(text);
        } else {

            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.subText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(groupNotification.title);
            viewHolder.contentText.setText(groupNotification.content);

            final String subtext = groupNotification.userName;
            // userName must be non-null here; an empty one hides the sub text row.
            if (subtext.isEmpty()) {
                viewHolder.subText.setVisibility(View.GONE);
            } else {
                viewHolder.subText.setText(subtext);
            }

            // With no children the label is gone and frees its space. An expanded group keeps the
            // space but hides the label, and a collapsed group shows it.
            final int visibility = hasChild ? expanded ? View.INVISIBLE : View.VISIBLE : View.GONE;
            viewHolder.countText.setVisibility(visibility);

            String textNofication = "";
            final Context mContext = groupNotification.context;
            if (mContext != null) {
                // The count again includes the group, so 1 child shows more_notifications with 2.
                textNofication = mContext.getString(StringRes.more_notifications, groupNotification.getChildCount() + 1);
            }
            viewHolder.countText.setText(textNofication);
        }

        final View rawContainer = viewHolder.rawContainer;
        final View container = viewHolder.container;
        // Only a collapsed group with children is drawn stacked. Every other case takes the branch
        // that restores the normal padding and margins, which a recycled holder needs.
        if (hasChild && !expanded) {

            final int backgroundSpace = groupNotification.getChildCount() == 1
                    ? context.getResources().getDimensionPixelSize(DimenRes.space_group_background_two)
                    : context.getResources().getDimensionPixelSize(DimenRes.space_group_background_three);
            final int old_padding = context.getResources().getDimensionPixelSize(DimenRes.padding_item);

            // The bottom padding is the usual item padding plus the stack space for one or for
            // several children.
            viewHolder.backgroundView.setPadding(old_padding, old_padding, old_padding, backgroundSpace + old_padding);
            viewHolder.backgroundView.setBackgroundResource(groupNotification.getChildCount() == 1 ? DrawableIds.group_two_background : DrawableIds.group_three_background);
            final ViewGroup.MarginLayoutParams rawLayoutParams = (ViewGroup.MarginLayoutParams) rawContainer.getLayoutParams();
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Both containers get the same bottom margin: the stack space for one child or for
            // several.
            rawLayoutParams.bottomMargin = layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(groupNotification.getChildCount() == 1 ?
                    DimenRes.space_group_background_two : DimenRes.space_group_background_three);

            rawContainer.setLayoutParams(rawLayoutParams);

            container.setLayoutParams(layoutParams);
        } else {
            viewHolder.backgroundView.setBackgroundResource(DrawableIds.item_background);
            // The layout's even padding comes back, replacing a stack's enlarged bottom padding.
            final int padding = context.getResources().getDimensionPixelSize(DimenRes.padding_item);
            viewHolder.backgroundView.setPadding(padding, padding, padding, padding);
            final ViewGroup.MarginLayoutParams rawLayoutParams = (ViewGroup.MarginLayoutParams) rawContainer.getLayoutParams();
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Margins go back to 0, so a holder reused from a stacked group loses its stack
            // spacing.
            layoutParams.bottomMargin = rawLayoutParams.bottomMargin = 0;
            rawContainer.setLayoutParams(rawLayoutParams);
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * Maps an adapter position to {group index, child index}, where a child index of -1 means the
     * group row; a position that matches no row, such as the footer, returns {-1, -1}. counter is
     * the row of group i without the header and never passes position, so a child index that is
     * found is never negative. Example: with a header and group 0 expanded with 2 children,
     * position 3 becomes 2 and gives {0, 1}, and position 4 becomes 3 and gives {1, -1}.
     */
    public final int[] resolvePosition(int position) {
        if (headerProducer != null) {
            position -= 1;
        }

        final int[] positionInfo = {-1, -1};
        int counter = 0;

        int count = getDataCount();

        for (int i = 0; i < count; i++) {
            if (counter == position) {
                positionInfo[0] = i;
                positionInfo[1] = -1;
                break;
            }

            final NotificationGroupModel section = getGroupAt(i);

            if (expandedGroups.contains(section)) {
                final int childCount = section.getChildCount();

                // An expanded group's children cover rows counter + 1 through counter +
                // childCount.
                if (childCount >= (position - counter)) {
                    positionInfo[0] = i;
                    positionInfo[1] = (position - counter) - 1;
                    break;
                } else {
                    counter += childCount;
                }
            }

            counter++;
        }

        return positionInfo;
    }

    public final int getDataCount() {
        int count = 0;
        if (this.dataList != null)
            count = this.dataList.size();

        return count;
    }

    /**
     * A linear search by equals that returns -1 when the group is absent; item must be non-null.
     */
    public final int indexOfGroup(NotificationGroupModel item) {
        Objects.toString(item);
        for (int i = 0; i < getDataCount(); i++) {
            if (item.equals(getGroupAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public final NotificationGroupModel getGroupAt(int index) {
        // Returns null for a null list or for an index at or past the end.
        if (dataList != null && dataList.size() > index)
            return (NotificationGroupModel) dataList.get(index);
        return null;
    }

    public final void setData(List dataList) {

        AppLog.log("updateDatas...");
        // A null or empty list clears the current data, if there is any.
        if (dataList != null && !dataList.isEmpty()) {
            boolean notifyData = true;

            // With no current list, the new one is always taken.
            if (this.dataList != null) {
                try {
                    // Lists of equal size count as unchanged unless a pair at the same index
                    // differs in key, time, title or content, in hideContents, in having a child
                    // list, in child count, or in child contents by equals. A pair with a null on
                    // either side is skipped.
                    if (this.dataList.size() == dataList.size()) {
                        notifyData = false;

                        for (int i = 0; i < this.dataList.size(); i++) {
                            if (this.dataList.get(i) == null || dataList.get(i) == null) {
                                continue;
                            }

                            final NotificationGroupModel oldGroup = (NotificationGroupModel) this.dataList.get(i), newGroup = (NotificationGroupModel) dataList.get(i);
                            if (!Objects.equals(oldGroup.key, newGroup.key) || !Objects.equals(oldGroup.time, newGroup.time)
                                    || !Objects.equals(oldGroup.title, newGroup.title) || !Objects.equals(oldGroup.content, newGroup.content)) {
                                notifyData = true;
                                break;
                            }

                            if (oldGroup.hideContents != newGroup.hideContents) {
                                AppLog.log("twoListDifferent isHideContents");

                                notifyData = true;
                                break;

                            }

                            final ArrayList oldChildList = oldGroup.childList;
                            final ArrayList newChildList = newGroup.childList;

                            AppLog.log("oldChildList size = ");
                            if ((oldChildList != null && newChildList == null) ||
                                    (oldChildList == null && newChildList != null)) {
                                AppLog.log("twoListDifferent else 0");
                                notifyData = true;
                                break;
                            }

                            if (oldChildList != null && newChildList != null) {
                                if (oldChildList.size() != newChildList.size()) {
                                    AppLog.log("twoListDifferent else 1");

                                    notifyData = true;
                                    break;
                                } else if (!oldChildList.containsAll(newChildList)) {
                                    AppLog.log("twoListDifferent !oldChildList.containsAll(newChildList)");
                                    notifyData = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        AppLog.log("twoListDifferent else 2");
                    }
                } catch (Throwable e) {
                    AppLog.log("twoListDifferent Throwable");
                    // Any exception during the comparison, such as a failed cast, counts as a
                    // change.
                    notifyData = true;
                }
            }

            // When nothing differs, the adapter keeps its current list object and ignores the new
            // one.
            if (!notifyData) {
                return;
            }
            // The list is stored by reference, so later changes the caller makes to it show up in
            // this adapter.
            this.dataList = dataList;
            notifyDataSetChanged();
            AppLog.log("updateDatas...with notifyDataSetChanged");

        } else {
            AppLog.log("updateDatas clear all...");
            if (this.dataList != null) {
                // clear() empties the list object passed to an earlier setData, and expandedGroups
                // is left unchanged.
                this.dataList.clear();
                notifyDataSetChanged();
            }
        }
    }
}
