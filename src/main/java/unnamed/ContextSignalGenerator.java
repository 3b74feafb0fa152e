package unnamed;

import android.content.Context;

/** Gathers the ad request signals that come from a context. */
public final class ContextSignalGenerator {
    public final Context context;

    public ContextSignalGenerator(Context context) {
        this.context = context;
    }
}
