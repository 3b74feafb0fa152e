package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

/**
 * Produces saved state in one of three ways chosen by kind. The owner must have the type that the
 * branch for that kind casts it to, or the cast throws.
 */
public final class BundleSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public BundleSaver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0: {
                BaseActivity activity = (HostActivity) owner;
                Bundle bundle = new Bundle();
                ActivityResultRegistry registry = activity.getActivityResultRegistry();
                // Saves the registered request codes with their keys, the launched keys and a copy
                // of the pending results, so the saved bundle does not follow later changes.
                registry.onSaveInstanceState(bundle);
                return bundle;
            }
            case 1: {
                HostActivity activity = (HostActivity) owner;
                // Keep moving fragments to the stopped state until nothing changes
                while (HostActivity.markStopped(activity.getSupportFragmentManager())) {
                }
                // ON_STOP is dispatched only after the loop has stopped every fragment. This
                // branch saves no data, so it returns an empty bundle.
                activity.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                return new Bundle();
            }
            default:
                return ((FragmentStateStore) owner).saveAllState();
        }
    }
}
