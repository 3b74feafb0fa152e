package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solteno.customui.PassCodeView;

/**
 * Start and end of the passcode views' animators, told apart by the kind. 7: PassCodeView's blink
 * of the last dot, which is drawn with the highlight paint while the animator runs. 0 and 1:
 * LockScreenView's pass code background shows as it fades in (0) and goes once faded out (1).
 */
public final class PassCodeAnimatorListener extends AnimatorListenerAdapter {
    private final Object owner;
    private final int kind;

    public PassCodeAnimatorListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 7:
                ((PassCodeView) owner).highlightLast = true;
                break;
            case 0:
                ((LockScreenView) owner).passCodeBackground.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 7: {
                PassCodeView view = (PassCodeView) owner;
                view.highlightLast = false;
                view.highlightPaint.setAlpha(255);
                view.invalidate();
                break;
            }
            case 1:
                ((LockScreenView) owner).passCodeBackground.setVisibility(View.GONE);
                break;
        }
    }
}
