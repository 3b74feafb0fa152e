package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler of the lock view's swipe bar. The bar follows an upward drag; released more than
 * half its height above the start, it asks for the pass code, or unlocks when none is set.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    /** True while a drag that began on the bar is under way. */
    public boolean active;
    public LockScreenView callback;
    public float startY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = true;
                startY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (active) {
                    view.setTranslationY(Math.min(0f, event.getRawY() - startY));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (active && startY - event.getRawY() > view.getHeight() / 2f) {
                    if (callback.passCodeSaved) {
                        callback.showPassCodeScreen(true, true);
                    } else {
                        callback.unlockScreen();
                    }
                }
                // fall through: the bar goes back either way
            case MotionEvent.ACTION_CANCEL:
                active = false;
                view.animate().translationY(0f).setDuration(186).start();
                return true;
        }
        return false;
    }
}
