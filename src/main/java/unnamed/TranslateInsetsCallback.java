package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Keeps view p in place while the keyboard animates: q is a location buffer, m the last insets, n
 * the recorded start y and o the translation that undoes the move, eased back to 0 as the keyboard
 * animation runs.
 */
public class TranslateInsetsCallback {
    public final Object p;
    public final Object q = new int[2];
    public WindowInsets m;
    public int n;
    public int o;

    public TranslateInsetsCallback(View view) {
        p = view;
    }

    /** On each step of a keyboard animation, moves the view from o towards 0. */
    public void c(WindowInsetsCompat insets, List animations) {
        for (Object a : animations) {
            WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) a;
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                ((View) p).setTranslationY(o * (1 - animation.getInterpolatedFraction()));
            }
        }
    }
}
