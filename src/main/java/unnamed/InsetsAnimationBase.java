package unnamed;

import android.view.animation.Interpolator;

/** An insets animation: the inset types it moves, its interpolator and its duration. */
public abstract class InsetsAnimationBase {
    public final int types;
    public final Interpolator interpolator;
    public final long durationMillis;

    public InsetsAnimationBase(int types, Interpolator interpolator, long durationMillis) {
        this.types = types;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }
}
