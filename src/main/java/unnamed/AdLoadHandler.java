package unnamed;

import com.solteno.customsettings.SettingsView;

/**
 * The app's ad load callback: a loaded ad goes to its owner, SettingsView's interstitial or the
 * app-open LockManager; a failure (no fill) is logged and the owner goes on without an ad.
 */
public final class AdLoadHandler {
    private final Object owner;

    public AdLoadHandler(Object owner) {
        this.owner = owner;
    }

    public void onAdLoaded(FullScreenAd ad) {
        if (owner instanceof SettingsView) {
            ((SettingsView) owner).interstitialAd = ad;
        } else {
            ((LockManager) owner).ad = ad;
        }
    }

    public void onAdFailedToLoad(String error) {
        AppLog.e("onAdFailedToLoad: %s", error);
    }
}
