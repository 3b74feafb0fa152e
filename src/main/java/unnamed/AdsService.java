/*
 * Declares an Android IInterface through which a caller gets an event sink and registers listeners
 * and callbacks for ad events, such as clicks, completion, metadata, overlay, requests, size, paid
 * events, video, rewards and full screen. It also adds named app event listeners.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbfl;
import com.google.android.gms.internal.ads.zzbgu;
import com.google.android.gms.internal.ads.zzbgx;
import com.google.android.gms.internal.ads.zzbha;
import com.google.android.gms.internal.ads.zzbhd;
import com.google.android.gms.internal.ads.zzbhh;
import com.google.android.gms.internal.ads.zzbhk;
import com.google.android.gms.internal.ads.zzblz;
import com.google.android.gms.internal.ads.zzbmi;

public interface AdsService extends IInterface {
    AdEventSink getEventSink();

    void setAdClickListener(zzbfl listener);

    void setAdCompletionListener(CompletionListener listener);

    void setAdListener(zzbgu listener);

    void setAdMetadataListener(MetadataListener listener);

    void setAdOverlayListener(OverlayListener listener);

    /**
     * The only setter that takes an options object along with its listener.
     */
    void setAdRequestListener(zzbhh listener, ListenerOptions options);

    void setAdSizeListener(zzbgx listener);

    void setOnPaidEventListener(zzblz listener);

    void setVideoListener(zzbmi listener);

    void setRewardListener(zzbhk listener);

    void setFullScreenListener(FullScreenCallback callback);

    /**
     * Unlike the set methods, this one is keyed by a name and takes two objects.
     */
    void addAppEventListener(String name, zzbhd listener, zzbha handler);
}
