/*
 * Holds two ad request objects, a zzbft and a zzbgq, in final public fields so they travel
 * together as one AdComponent.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbft;
import com.google.android.gms.internal.ads.zzbgq;

public final class AdRequestPair implements AdComponent {
    public final zzbft primaryRequest;
    public final zzbgq secondaryRequest;

    public AdRequestPair(zzbft primaryRequest, zzbgq secondaryRequest) {
        this.primaryRequest = primaryRequest;
        this.secondaryRequest = secondaryRequest;
    }
}
