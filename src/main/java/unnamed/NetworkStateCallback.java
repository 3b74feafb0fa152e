package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.solteno.activity.WallpaperActivity;

/**
 * Watches the default network for the wallpaper screen: when a network becomes available the
 * screen's lists are set up again (initRunnable, on its main-thread handler).
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final WallpaperActivity activity;

    public NetworkStateCallback(WallpaperActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        activity.handler.post(activity.initRunnable);
    }
}
