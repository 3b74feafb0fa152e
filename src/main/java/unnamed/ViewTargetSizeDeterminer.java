package unnamed;

import android.view.View;

/** The view-size reckoning of a plain view target; the same as CustomViewTargetSizeDeterminer's. */
public class ViewTargetSizeDeterminer extends CustomViewTargetSizeDeterminer {
    public ViewTargetSizeDeterminer(View view) {
        super(view);
    }
}
