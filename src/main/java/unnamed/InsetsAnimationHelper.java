/*
 * Static helpers walk a view tree and forward window-insets animation events to each
 * TranslateInsetsCallback stored, through a CallbackProxy, in a view's insets-animation tag.
 * dispatchInsets records the insets and the screen Y of each callback's view before the change.
 * dispatchEnd measures the new screen Y and sets the view's translation to the difference, so the
 * view keeps its old position on screen. dispatchProgress then passes each frame to the callback,
 * and resetTranslation clears the offset. Descent stops at a view that has a callback, except in
 * dispatchInsets, which also continues into that view's children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.R;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class InsetsAnimationHelper extends InsetsAnimationBase {

    public static final PathInterpolator PATH_INTERPOLATOR = new PathInterpolator(0f, 1.1f, 0f, 1f);

    public static final IndexedInterpolator NO_OP_CALLBACK = new IndexedInterpolator(0);

    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public static void resetTranslation(View view) {
        final TranslateInsetsCallback callback = getInsetsCallback(view);
        if (callback != null) {
            callback.view.setTranslationY(0f);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                resetTranslation(viewGroup.getChildAt(i));
            }
        }
    }

    public static void dispatchInsets(View view, WindowInsets insets, boolean loc) {
        final TranslateInsetsCallback callback = getInsetsCallback(view);
        if (callback != null) {
            callback.dispatchedInsets = insets;
            // Only the first callback on a path down the tree measures its start Y. Once loc is
            // true, callbacks nested below it keep their earlier startY but still receive the
            // insets.
            if (!loc) {
                final View target = callback.view;
                final int[] location = callback.tmpLocation;
                target.getLocationOnScreen(location);
                loc = true;
                callback.startY = location[1];
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchInsets(viewGroup.getChildAt(i), insets, loc);
            }
        }
    }

    public static void dispatchProgress(View view, WindowInsetsCompat progress,
                                        List animations) {
        final TranslateInsetsCallback callback = getInsetsCallback(view);
        if (callback != null) {
            callback.onProgress(progress, animations);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchProgress(viewGroup.getChildAt(i), progress, animations);
            }
        }
    }

    public static void dispatchEnd(View view, WindowInsetsAnimationCompat animation) {
        final TranslateInsetsCallback callback = getInsetsCallback(view);
        if (callback != null) {
            final View target = callback.view;
            final int[] loc = callback.tmpLocation;
            target.getLocationOnScreen(loc);
            // Example: a startY of 800 and a new screen Y of 500 give a translation of 300, which
            // is also kept in startTranslationY.
            target.setTranslationY(callback.startTranslationY = callback.startY - loc[1]);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchEnd(viewGroup.getChildAt(i), animation);
            }
        }
    }

    /**
     * When the view carries an apply-insets listener tag, the insets come back unchanged and the
     * view's own onApplyWindowInsets is not called.
     */
    public static WindowInsets dispatchApplyWindowInsets(View view,
                                                         WindowInsets insets) {
        if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
            return insets;
        } else {
            return view.onApplyWindowInsets(insets);
        }
    }

    /**
     * Returns null when the tag is missing or holds something other than a CallbackProxy.
     */
    public static TranslateInsetsCallback getInsetsCallback(View view) {
        final Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
        if (tag instanceof CallbackProxy) {
            return ((CallbackProxy) tag).callback;
        } else {
            return null;
        }
    }

    public InsetsAnimationHelper(int types, Interpolator interpolator, long durationMillis) {
        super(types, interpolator, durationMillis);
    }
}
