package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Watches touches for a debug gesture: a swipe at least the minimum and at most the maximum
 * distance (in pixels) within the maximum time (in ms); thresholds are given as strings.
 */
public class TouchEventHelper {
    public final Context context;
    public String minimumDistanceThreshold;
    public String maximumDistanceThreshold;
    public String maximumTimeThreshold;
    public int gestures;
    float downX;
    float downY;
    long downTime;

    public TouchEventHelper(Context context) {
        this.context = context;
    }

    public void handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            double distance = Math.hypot(event.getX() - downX, event.getY() - downY);
            if (distance >= Float.parseFloat(minimumDistanceThreshold) && distance <= Float.parseFloat(maximumDistanceThreshold)
                    && event.getEventTime() - downTime <= Long.parseLong(maximumTimeThreshold)) {
                gestures++;
            }
        }
    }
}
