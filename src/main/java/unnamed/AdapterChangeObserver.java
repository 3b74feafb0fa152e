package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the notification list's data (kind 0): whenever it changes, also when the header's clear
 * button empties it, the lock view's notification centre shows only while there are notifications.
 */
public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final NotificationListAdapter adapter;

    public AdapterChangeObserver(NotificationListAdapter adapter, int kind) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        final LockScreenView host = adapter.clickListener;
        if (host != null && host.notificationContainer != null) {
            host.notificationContainer.setVisibility(adapter.getDataCount() > 0 ? LockScreenView.VISIBLE : LockScreenView.GONE);
        }
    }
}
