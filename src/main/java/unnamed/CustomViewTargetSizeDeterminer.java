package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the size an image target's view will have: cbs holds the callbacks waiting for it,
 * layoutListener the pre-draw listener that checks again on each frame.
 */
public class CustomViewTargetSizeDeterminer {
    public final View view;
    public final List cbs = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener layoutListener;

    public CustomViewTargetSizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * One dimension less its padding: from the layout params if set, else from the laid-out view;
     * Integer.MIN_VALUE (original size) for wrap_content, 0 while unknown.
     */
    public final int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
        int fromParams = paramSize - paddingSize;
        int fromView = viewSize - paddingSize;
        if (fromParams > 0) return fromParams;
        if (fromView > 0) return fromView;
        return paramSize == ViewGroup.LayoutParams.WRAP_CONTENT && !view.isLayoutRequested() ? Integer.MIN_VALUE : 0;
    }
}
