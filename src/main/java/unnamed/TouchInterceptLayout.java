/*
 * RelativeLayout that lets a helper watch every touch event bound for its children without ever
 * taking the gesture itself.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class TouchInterceptLayout extends RelativeLayout {
    public final TouchEventHelper touchHelper;
    public boolean touchDisabled;

    public TouchInterceptLayout(Context context, String minimumDistanceThreshold, String maximumDistanceThreshold, String maximumTimeThreshold) {
        super(context);
        this.touchHelper = new TouchEventHelper(context);
        // The three threshold strings are handed to the helper as given, with no parsing here.
        this.touchHelper.minimumDistanceThreshold = minimumDistanceThreshold;
        this.touchHelper.maximumDistanceThreshold = maximumDistanceThreshold;
        this.touchHelper.maximumTimeThreshold = maximumTimeThreshold;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.touchDisabled) {
            this.touchHelper.handleTouchEvent(motionEvent);
        }
        // Always false, even when touch is disabled, so children still receive every event.
        return false;
    }
}
