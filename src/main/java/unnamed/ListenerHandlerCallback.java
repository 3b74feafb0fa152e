package unnamed;

import android.os.Handler;
import android.os.Message;

import com.solteno.notification.NotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's two handler callbacks, told apart by kind. Message 3 is the full refresh: kind 0
 * (loader thread) reads the active notifications, filters and groups them and sends the groups to
 * the main handler; kind 1 (main thread) gives them to the lock screen (null clears its list).
 */
public class ListenerHandlerCallback implements Handler.Callback {
    public final NotificationListener service;
    public final int kind;

    public ListenerHandlerCallback(NotificationListener service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 3) {
            return false;
        }
        if (kind == 0) {
            try {
                ArrayList list = NotificationListener.filterNotifications(service, service.getActiveNotifications());
                ArrayList groups = list == null ? null : NotificationListener.buildNotificationModels(service, list);
                service.mainHandler.obtainMessage(3, groups).sendToTarget();
            } catch (Throwable t) {
                AppLog.e("fullRefresh: %s", t.getMessage());
            }
        } else if (service.lockScreenView != null) {
            service.lockScreenView.updateNotifications((List) msg.obj);
        }
        return true;
    }
}
