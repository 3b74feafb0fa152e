package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Gives a group's reveal section the height of each frame of its expand or collapse animation.
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SectionToggleRunnable toggle;
    public final ViewGroup.LayoutParams params;

    public HeightUpdateListener(SectionToggleRunnable toggle, ViewGroup.LayoutParams params) {
        this.toggle = toggle;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        ((GroupViewHolder) toggle.target).revealSection.setLayoutParams(params);
    }
}
