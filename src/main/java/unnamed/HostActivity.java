package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/** A screen hosting fragments, with the lifecycle its fragments see, stopped before its state is saved. */
public class HostActivity extends BaseActivity {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /** Caps each started fragment of the manager at CREATED; true when one was changed. */
    public static boolean markStopped(FragmentManager manager) {
        boolean changed = false;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                manager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNowAllowingStateLoss();
                changed = true;
            }
        }
        return changed;
    }
}
