package unnamed;

/**
 * Cancels notifications for the lock view: one by key (row or group clear) or all (the header's
 * clear button). The notification listener service implements it with its own cancel calls.
 */
public interface OnClearNotificationListener {
    void cancelNotification(String key);

    void cancelAllNotifications();
}
