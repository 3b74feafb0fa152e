package unnamed;

import android.view.View;

import java.util.List;

/**
 * The project's data-binder mapper base: maps an inflated layout to its binding, and names the
 * mappers of other modules it relies on.
 */
public abstract class DataBinderMapper {
    /** The mappers of other modules, asked for layouts this one does not know. */
    public abstract List collectDependencies();

    /** The binding for a view inflated from layoutId, or null when the layout is not known here. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
