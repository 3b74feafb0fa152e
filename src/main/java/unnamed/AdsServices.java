package unnamed;

import android.content.Context;

/** The ads services of the process and their helpers. */
public final class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final Utils utils = new Utils();

    /** Ads helpers. */
    public static final class Utils {
        /** The id a request is sent under: the app's package and the request's signal. */
        public String getSenderId(Context context, String signal) {
            return context.getPackageName() + "/" + signal;
        }
    }
}
