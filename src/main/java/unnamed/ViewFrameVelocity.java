package unnamed;

import android.view.View;

public abstract class ViewFrameVelocity {
    /**
     * Never throws LinkageError, so callers need no platform version check.
     */
    public static void setFrameContentVelocity(View view, float f) {
        try {
            view.setFrameContentVelocity(f);
        } catch (LinkageError e) {
            // method not present on this platform version
        }
    }
}
