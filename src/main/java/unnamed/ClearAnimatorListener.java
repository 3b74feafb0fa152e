package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Set on the ClearDeleteButton part that fades out; view is the part fading in (kind 0: the delete
 * icon, kind 1: the clear text), shown as the fade starts.
 */
public final class ClearAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ClearAnimatorListener(View view, int kind) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
