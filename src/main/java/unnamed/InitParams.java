/*
 * Carries eight values fixed at construction; nothing is checked, so null strings or extras pass
 * through unchanged.
 */
package unnamed;

import android.os.Bundle;

/** What the measurement service is initialised with. */
public final class InitParams {
    public final long sdkVersion;
    public final long moduleVersion;
    public final boolean remoteNewer;
    public final String origin;
    public final String name;
    public final String value;
    /**
     * The Bundle itself is stored, not a copy, so later changes to it by the caller show through
     * here.
     */
    public final Bundle extras;
    public final String packageName;

    public InitParams(long sdkVersion, long moduleVersion, boolean remoteNewer, String origin, String name, String value, Bundle extras, String packageName) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.remoteNewer = remoteNewer;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.extras = extras;
        this.packageName = packageName;
    }
}
