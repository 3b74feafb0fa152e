package unnamed;

/**
 * Opens a tapped notification a moment after the tap (kind 13): unlocks and sends its intent.
 */
public final class DeferredAction implements Runnable {
    public final LockScreenView owner;
    public final NotificationModel notification;
    public final int kind;

    public DeferredAction(LockScreenView owner, NotificationModel notification, int kind) {
        this.owner = owner;
        this.notification = notification;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            owner.startPendingIntent(notification.contentIntent);
        }
    }
}
