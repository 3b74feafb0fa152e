package unnamed;

import android.animation.ValueAnimator;

import com.solteno.customui.PassCodeView;

/**
 * Frames of PassCodeView's blink (kind 3, the only one): the animated value 255..0 becomes the
 * highlight paint's alpha.
 */
public final class PassCodeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PassCodeView view;

    public PassCodeUpdateListener(PassCodeView view, int kind) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.highlightPaint.setAlpha((Integer) animation.getAnimatedValue());
        view.invalidate();
    }
}
