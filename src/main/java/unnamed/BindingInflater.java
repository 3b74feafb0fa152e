package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import com.solteno.lockscreennotificationsios.DataBinderMapperImpl;

/**
 * Inflates a data-bound layout (not attached to parent) and returns its binding from the app's
 * mapper, or from the mappers it relies on.
 */
public abstract class BindingInflater {
    public static ViewDataBinding inflate(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(layoutId, parent, false);
        final DataBinderMapper mapper = new DataBinderMapperImpl();
        ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
        for (Object dependency : mapper.collectDependencies()) {
            if (binding == null) {
                binding = ((DataBinderMapper) dependency).getDataBinder(view, layoutId);
            }
        }
        return binding;
    }
}
