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
    public static k51 inflate(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(layoutId, parent, false);
        final gm mapper = new DataBinderMapperImpl();
        k51 binding = mapper.b(view, layoutId);
        for (Object dependency : mapper.a()) {
            if (binding == null) {
                binding = ((gm) dependency).b(view, layoutId);
            }
        }
        return binding;
    }
}
