package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * One notification as the lock screen shows it: app icon and name, post time, the three text slots
 * (userName, title, content), its key for cancelling and the intent a tap opens.
 */
public class NotificationModel {
    public final Drawable icon;
    public final String appName;
    public final String time;
    public final String userName;
    public final String title;
    public final String content;
    public final String key;
    public final PendingIntent contentIntent;

    public NotificationModel(Drawable icon, String appName, String time, String userName, String title,
                             String content, String key, PendingIntent contentIntent) {
        this.icon = icon;
        this.appName = appName;
        this.time = time;
        this.userName = userName;
        this.title = title;
        this.content = content;
        this.key = key;
        this.contentIntent = contentIntent;
    }
}
