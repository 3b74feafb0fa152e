package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Keeps a view in place while the keyboard animates: tmpLocation is a location buffer,
 * dispatchedInsets the last insets, startY the recorded start y and startTranslationY the
 * translation that undoes the move, eased back to 0 as the keyboard animation runs.
 */
public class TranslateInsetsCallback {
    public final View view;
    public final int[] tmpLocation = new int[2];
    public WindowInsets dispatchedInsets;
    public int startY;
    public int startTranslationY;

    public TranslateInsetsCallback(View view) {
        this.view = view;
    }

    /** On each step of a keyboard animation, moves the view from startTranslationY towards 0. */
    public void onProgress(WindowInsetsCompat insets, List animations) {
        for (Object a : animations) {
            WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) a;
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                view.setTranslationY(startTranslationY * (1 - animation.getInterpolatedFraction()));
            }
        }
    }
}
