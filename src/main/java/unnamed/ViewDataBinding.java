package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * The project's data-binding base: a binding holds the views of one inflated layout, marks what
 * changed in dirtyFlags and writes it to the views on a rebind.
 */
public abstract class ViewDataBinding {
    public final View root;
    public long dirtyFlags;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    /**
     * Collects the views of a layout into bindings: the root by its "layout/NAME_N" tag, others by a
     * "binding_N" tag or, untagged, by their id in viewsWithIds. Views already bound are skipped.
     */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(DataBindingIds.dataBinding) != null) {
            return;
        }
        final String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int index = -1;
        if ((isRoot && tag.startsWith("layout")) || tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (viewsWithIds != null && viewsWithIds.indexOfKey(view.getId()) >= 0) {
            index = viewsWithIds.get(view.getId());
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Writes the changed values to the views now and clears the dirty flags. */
    public void requestRebind() {
        final long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if (flags != 0) {
            executeBindings(flags);
        }
    }

    /** Binds the values whose bits are set in flags; a layout without variables binds nothing. */
    protected void executeBindings(long flags) {
    }
}
