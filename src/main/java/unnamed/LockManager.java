package unnamed;

import android.app.Activity;

import com.solteno.MyApplication;

/**
 * The app-open ad (ad_open_id): loaded after start, shown when the app comes to the front.
 * locked is true while the ad is on screen, so its activity is not taken for the app's own.
 */
public final class LockManager {
    private final MyApplication app;
    public FullScreenAd ad;
    public boolean locked;

    public LockManager(MyApplication app) {
        this.app = app;
    }

    public void load() {
        if (ad == null) {
            FullScreenAd.load(app, app.getString(StringRes.ad_open_id), new AdRequestData(new AdRequestBuilder(2)), new AdLoadHandler(this));
        }
    }

    /** Shows a loaded ad over the activity in front; without one, loads one for the next time. */
    public void show(Activity activity) {
        if (locked) return;
        if (ad == null || activity == null) {
            load();
            return;
        }
        locked = true;
        FullScreenAd shown = ad;
        ad = null;
        shown.show(activity, () -> {
            locked = false;
            load();
        });
    }
}
