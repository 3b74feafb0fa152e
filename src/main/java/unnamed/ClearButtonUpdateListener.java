package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the ClearDeleteButton the width of each animation frame: kind 0 while it shrinks back to
 * the round delete button, kind 1 while it widens to the clear button.
 */
public final class ClearButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View button;

    public ClearButtonUpdateListener(View button, int kind) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        button.setLayoutParams(params);
    }
}
