package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs on every pre-draw pass for the target given at construction. state picks the branch and
 * must match what target holds, or the casts in onPreDraw throw ClassCastException.
 */
public final class TargetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    // 0 and 1 hold a weak reference to a size-measuring target, 2 holds a CoordinatorLayout
    public final int state;
    public final Object target;

    public TargetPreDrawListener(am customViewTarget) {
        this.state = 0;
        // Held weakly so the registered listener doesn't keep the target alive. Once it is
        // collected, get() returns null and each pass does nothing.
        this.target = new WeakReference(customViewTarget);
    }

    public TargetPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.state = 2;
        // Held strongly, unlike in states 0 and 1.
        this.target = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.state) {
            case 0:
                Log.isLoggable("CustomViewTarget", 2);
                am customViewTarget = (am) ((WeakReference) this.target).get();
                if (customViewTarget != null && !customViewTarget.b.isEmpty()) {
                    View view = customViewTarget.a;
                    int width2 = view.getPaddingLeft() + view.getPaddingRight();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Missing layout params count as 0. The horizontal padding sum goes in as the
                    // third argument.
                    int width = customViewTarget.a(view.getWidth(), layoutParams != null ? layoutParams.width : 0, width2);
                    int height2 = view.getPaddingTop() + view.getPaddingBottom();
                    ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                    int height = customViewTarget.a(view.getHeight(), layoutParams2 != null ? layoutParams2.height : 0, height2);
                    // Sizes are delivered only when both are positive or Integer.MIN_VALUE. A 0 or
                    // any other negative leaves the callbacks waiting for a later pass.
                    if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                        // Iterating over a copy lets a callback change b without disturbing the
                        // loop.
                        Iterator it = new ArrayList(customViewTarget.b).iterator();
                        while (it.hasNext()) {
                            ((SizeReadyCallback) it.next()).onSizeReady(width, height);
                        }
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // Removing from an observer that is no longer alive throws
                        // IllegalStateException.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(customViewTarget.c);
                        }
                        // With c dropped and b emptied, later passes deliver nothing until b is
                        // refilled.
                        customViewTarget.c = null;
                        customViewTarget.b.clear();
                    }
                }
                // Returning true lets this frame draw; false would cancel it.
                return true;
            case 1:
                Log.isLoggable("ViewTarget", 2);
                // Same steps as state 0, for an i61 target.
                i61 viewTarget = (i61) ((WeakReference) this.target).get();
                if (viewTarget != null && !viewTarget.b.isEmpty()) {
                    View view2 = viewTarget.a;
                    int width22 = view2.getPaddingLeft() + view2.getPaddingRight();
                    ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                    int width3 = viewTarget.a(view2.getWidth(), layoutParams3 != null ? layoutParams3.width : 0, width22);
                    int height22 = view2.getPaddingTop() + view2.getPaddingBottom();
                    ViewGroup.LayoutParams layoutParams4 = view2.getLayoutParams();
                    int h = viewTarget.a(view2.getHeight(), layoutParams4 != null ? layoutParams4.height : 0, height22);
                    if ((width3 > 0 || width3 == Integer.MIN_VALUE) && (h > 0 || h == Integer.MIN_VALUE)) {
                        Iterator it2 = new ArrayList(viewTarget.b).iterator();
                        while (it2.hasNext()) {
                            ((SizeReadyCallback) it2.next()).onSizeReady(width3, h);
                        }
                        ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
                        if (viewTreeObserver2.isAlive()) {
                            viewTreeObserver2.removeOnPreDrawListener(viewTarget.c);
                        }
                        viewTarget.c = null;
                        viewTarget.b.clear();
                    }
                }
                return true;
            // Tells every child's dependents on every pass. This branch never unregisters itself.
            default:
                CoordinatorLayout layout = (CoordinatorLayout) this.target;
                for (int i = 0; i < layout.getChildCount(); i++) layout.dispatchDependentViewsChanged(layout.getChildAt(i));
                return true;
        }
    }

    public TargetPreDrawListener(i61 viewTarget) {
        this.state = 1;
        this.target = new WeakReference(viewTarget);
    }
}
