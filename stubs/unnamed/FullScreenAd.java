// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad (interstitial and app-open). It loads nothing and
 * reports no fill to the handler, so no ad ever exists and the app goes on without one.
 */
public final class FullScreenAd {
    private FullScreenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequestData request, AdLoadHandler handler) {
        handler.onAdFailedToLoad("no fill");
    }

    /** Would show the ad over the activity; there is never an ad to show. */
    public void show(Activity activity) {
        show(activity, null);
    }

    /** Would show the ad and run onClosed once it is closed; there is never an ad to show. */
    public void show(Activity activity, Runnable onClosed) {
    }
}
