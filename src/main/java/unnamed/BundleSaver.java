package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Produces saved state in one of three ways chosen by kind. The owner must have the type that the
 * branch for that kind casts it to, or the cast throws.
 */
public final class BundleSaver implements StateProvider {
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
                ResultRegistry registry = activity.resultRegistry;
                registry.getClass();
                HashMap hashMap = registry.requestCodesByKey;
                // The values and the keySet come from the same unchanged HashMap, so they iterate
                // in matching order. The code at index i in this list pairs with the key at index
                // i below.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(hashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(hashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.launchedKeys));
                // The pending results are cloned so the saved bundle does not follow later changes
                // to the registry.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
                return bundle;
            }
            case 1: {
                HostActivity activity = (HostActivity) owner;
                // Keep moving fragments to the stopped state until nothing changes
                while (HostActivity.markStopped(((FragmentHost) activity.fragmentController.host).fragmentManager)) {
                }
                // ON_STOP is dispatched only after the loop has stopped every fragment. This
                // branch saves no data, so it returns an empty bundle.
                activity.lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            default:
                return ((FragmentStateStore) owner).saveAllState();
        }
    }
}
