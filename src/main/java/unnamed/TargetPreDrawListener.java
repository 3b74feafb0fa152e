/*
 * Runs on each pre-draw pass in one of three modes fixed by the constructor. Modes 0 and 1 fetch a
 * weakly held size determiner and derive width and height from its view's size, layout params and
 * padding. Once both are usable, they deliver them to a copy of its pending SizeReadyCallback
 * list, unregister its layoutListener and clear the list. Mode 2 asks a CoordinatorLayout to
 * notify the dependents of each child. Every pass returns true, so drawing goes ahead.
 */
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

public final class TargetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    // 0 and 1 hold a weak reference to a size-measuring target, 2 holds a CoordinatorLayout
    public final int state;
    /**
     * Typed as Object because it holds either a WeakReference or a CoordinatorLayout; each branch
     * of onPreDraw casts it to the type its state implies.
     */
    public final Object target;

    /**
     * Holding the determiner weakly lets it be collected while this listener is still registered;
     * onPreDraw then gets null and does nothing.
     */
    public TargetPreDrawListener(CustomViewTargetSizeDeterminer customViewTarget) {
        this.state = 0;
        this.target = new WeakReference(customViewTarget);
    }

    public TargetPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.state = 2;
        this.target = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.state) {
            case 0: {
                // The result of isLoggable is discarded, so this call does not change what
                // follows.
                Log.isLoggable("CustomViewTarget", Log.VERBOSE);
                CustomViewTargetSizeDeterminer customViewTarget = (CustomViewTargetSizeDeterminer) ((WeakReference) this.target).get();
                // An empty cbs means nothing is waiting for a size, so the view is not measured at
                // all.
                if (customViewTarget != null && !customViewTarget.cbs.isEmpty()) {
                    View view = customViewTarget.view;
                    int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Missing layout params count as 0 for the requested width; the same holds for
                    // height below.
                    int width = customViewTarget.getTargetDimen(view.getWidth(), layoutParams != null ? layoutParams.width : 0, horizontalPadding);
                    int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                    int height = customViewTarget.getTargetDimen(view.getHeight(), layoutParams != null ? layoutParams.height : 0, verticalPadding);
                    // Each dimension must be positive or Integer.MIN_VALUE: width 300 with height
                    // Integer.MIN_VALUE passes, but width 0 fails, leaving the callbacks and
                    // listener in place so a later pass tries again.
                    if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                        // Iterating over a copy lets a callback change cbs without disturbing the
                        // loop.
                        Iterator it = new ArrayList(customViewTarget.cbs).iterator();
                        while (it.hasNext()) {
                            ((SizeReadyCallback) it.next()).onSizeReady(width, height);
                        }
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // removeOnPreDrawListener throws IllegalStateException on an observer that
                        // is no longer alive, so the removal is skipped in that case.
                        if (viewTreeObserver.isAlive()) {
                            // This removes the target's layoutListener field, which is not
                            // necessarily this object.
                            viewTreeObserver.removeOnPreDrawListener(customViewTarget.layoutListener);
                        }
                        // With layoutListener dropped and cbs emptied, later passes deliver nothing
                        // until cbs is refilled.
                        customViewTarget.layoutListener = null;
                        customViewTarget.cbs.clear();
                    }
                }
                return true;
            }
            case 1: {
                Log.isLoggable("ViewTarget", Log.VERBOSE);
                // Same steps as state 0, for a ViewTargetSizeDeterminer target.
                ViewTargetSizeDeterminer viewTarget = (ViewTargetSizeDeterminer) ((WeakReference) this.target).get();
                if (viewTarget != null && !viewTarget.cbs.isEmpty()) {
                    View view = viewTarget.view;
                    int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    int width = viewTarget.getTargetDimen(view.getWidth(), layoutParams != null ? layoutParams.width : 0, horizontalPadding);
                    int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                    int height = viewTarget.getTargetDimen(view.getHeight(), layoutParams != null ? layoutParams.height : 0, verticalPadding);
                    if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                        Iterator it = new ArrayList(viewTarget.cbs).iterator();
                        while (it.hasNext()) {
                            ((SizeReadyCallback) it.next()).onSizeReady(width, height);
                        }
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(viewTarget.layoutListener);
                        }
                        viewTarget.layoutListener = null;
                        viewTarget.cbs.clear();
                    }
                }
                return true;
            }
            // Tells every child's dependents on every pass. This branch never unregisters itself.
            default:
                CoordinatorLayout layout = (CoordinatorLayout) this.target;
                for (int i = 0; i < layout.getChildCount(); i++) layout.dispatchDependentViewsChanged(layout.getChildAt(i));
                return true;
        }
    }

    /**
     * Mode 1 mirrors the first constructor, but for a ViewTargetSizeDeterminer.
     */
    public TargetPreDrawListener(ViewTargetSizeDeterminer viewTarget) {
        this.state = 1;
        this.target = new WeakReference(viewTarget);
    }
}
