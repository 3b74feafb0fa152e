/*
 * Keeps a reference to the activity most recently started or resumed by registering itself for
 * activity lifecycle callbacks in onCreate. While the lock manager reports locked, that reference
 * stops following new screens, and it is cleared when its own activity is destroyed. Startup also
 * posts a delayed task on the main looper and adds a process lifecycle observer.
 */
package com.solteno;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.LifecycleCallback;
import unnamed.LockManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import unnamed.ViewRunnable;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static int instanceCount = 0;
    public Activity currentActivity;
    public LockManager lockManager;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the reference, so a finished activity is never held
        // here and an older one finishing leaves the one in front.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // While locked, newly resumed or started activities are not recorded, so the reference
        // stays on the one shown before the lock.
        if (!this.lockManager.locked) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!this.lockManager.locked) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        new Handler(Looper.getMainLooper()).postDelayed(new ViewRunnable(this, 10), 1000L);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleCallback(this, 0));
        // Created after registration, but activities start only after Application.onCreate
        // returns, so the callbacks that read lockManager find it set.
        this.lockManager = new LockManager(this);
    }
}
