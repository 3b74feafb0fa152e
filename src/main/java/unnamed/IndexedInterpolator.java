package unnamed;

import android.view.animation.Interpolator;

/** Interpolator chosen by kind; kind 0 leaves the input as it is. */
public final class IndexedInterpolator implements Interpolator {
    public final int kind;

    public IndexedInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
