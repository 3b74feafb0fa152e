package unnamed;

import android.view.View;

import java.util.List;

/**
 * The project's data-binder mapper base (the data binding runtime is not served): maps an inflated
 * layout to its binding, and names the mappers of other modules it relies on.
 */
public abstract class gm {
    /** The mappers of other modules, asked for layouts this one does not know. */
    public abstract List a();

    /** The binding for a view inflated from layoutId, or null when the layout is not known here. */
    public abstract k51 b(View view, int layoutId);
}
