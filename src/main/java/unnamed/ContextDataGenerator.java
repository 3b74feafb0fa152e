package unnamed;

import android.content.Context;

/** Gathers the ad request data that come from a context. */
public final class ContextDataGenerator {
    public final Context context;

    public ContextDataGenerator(Context context) {
        this.context = context;
    }
}
