package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One app's notifications on the lock screen: its first notification is the head (the inherited
 * fields), the rest are childList (null when there are none).
 */
public class NotificationGroupModel extends NotificationModel {
    public final boolean hideContents;
    public final Context context;
    public final ArrayList childList;

    public NotificationGroupModel(boolean hideContents, Context context, ArrayList childList, Drawable icon,
                                  String appName, String time, String userName, String title, String content,
                                  String key, PendingIntent contentIntent) {
        super(icon, appName, time, userName, title, content, key, contentIntent);
        this.hideContents = hideContents;
        this.context = context;
        this.childList = childList;
    }

    public int getChildCount() {
        return childList == null ? 0 : childList.size();
    }
}
