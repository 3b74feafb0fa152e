package unnamed;

import java.util.HashSet;

/**
 * The last parsed enabled-notification-listeners setting and its package names, guarded by lock.
 */
public abstract class NotificationListenerCache {
    public static final Object lock = new Object();
    public static String cachedListeners;
    public static HashSet<String> cachedPackages = new HashSet<>();
}
