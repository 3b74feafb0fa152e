package unnamed;

import android.view.View;

/** The view-size reckoning of a plain view target; the same as am's. */
public class i61 extends am {
    public i61(View view) {
        super(view);
    }
}
