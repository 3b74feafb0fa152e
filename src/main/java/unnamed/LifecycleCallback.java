package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solteno.MyApplication;

/**
 * The application's process lifecycle observer (kind 0, the only one): when the app comes to the
 * front, the app-open ad shows over the activity in front.
 */
public final class LifecycleCallback implements LifecycleEventObserver {
    private final MyApplication app;

    public LifecycleCallback(MyApplication app, int kind) {
        this.app = app;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            app.lockManager.show(app.currentActivity);
        }
    }
}
