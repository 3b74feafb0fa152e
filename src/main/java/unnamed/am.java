package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the size an image target's view a will have: b holds the callbacks waiting for it, c
 * the pre-draw listener that checks again on each frame.
 */
public class am {
    public final View a;
    public final List b = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener c;

    public am(View view) {
        a = view;
    }

    /**
     * One dimension less its padding: from the layout params if set, else from the laid-out view;
     * Integer.MIN_VALUE (original size) for wrap_content, 0 while unknown.
     */
    public final int a(int viewSize, int paramSize, int paddingSize) {
        int fromParams = paramSize - paddingSize;
        int fromView = viewSize - paddingSize;
        if (fromParams > 0) return fromParams;
        if (fromView > 0) return fromView;
        return paramSize == ViewGroup.LayoutParams.WRAP_CONTENT && !a.isLayoutRequested() ? Integer.MIN_VALUE : 0;
    }
}
