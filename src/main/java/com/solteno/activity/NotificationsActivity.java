/*
 * Settings screen for a hide-contents switch and a list of apps whose notifications can be hidden.
 * onCreate sets up a vertical list with dividers and starts a load on the io scheduler. The load's
 * result goes through an observer chain built with the main thread scheduler to a consumer bound
 * to this activity, and the subscription is kept and disposed in onDestroy. onResume shows the
 * stored hide_contents value, and a tap on its row flips and saves it. onPause writes out the
 * packages the adapter marks hidden.
 */
package com.solteno.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.customsettings.SwitchView;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.BaseActivity;
import unnamed.CallbackObserver;
import unnamed.Cancellable;
import unnamed.DisposableRefs;
import unnamed.LayoutIds;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.LoadTask;
import unnamed.MainScheduler;
import unnamed.MainThreadObserver;
import unnamed.MainThreadSchedulers;
import unnamed.MultiCallback;
import unnamed.NotificationAppAdapter;
import unnamed.NotificationsBackListener;
import java.util.Objects;
import unnamed.ParcelWriter;
import unnamed.ResultObserver;
import unnamed.SchedulerPool;
import unnamed.SubscribeOnTask;
import unnamed.SwitchCallback;
import unnamed.TaskScheduler;
import unnamed.ViewIds;

public class NotificationsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public SwitchView hideContentsSwitch;
    public RecyclerView notificationList;
    public NotificationAppAdapter notificationsAdapter;
    public SharedPreferences settingsPref;
    /**
     * Outer observer of the load, kept so onDestroy can dispose it.
     */
    public CallbackObserver subscription;

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            AppLog.e("onCreate...");
            super.onCreate(bundle);
            setContentView(LayoutIds.activity_notifications);
            findViewById(ViewIds.action_back).setOnClickListener(new NotificationsBackListener(this));
            this.settingsPref = ParcelWriter.getPreferences(this);
            this.hideContentsSwitch = (SwitchView) findViewById(ViewIds.hide_contents);
            this.notificationList = (RecyclerView) findViewById(ViewIds.list_showing_notification);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            this.notificationList.setLayoutManager(linearLayoutManager);
            this.notificationList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Load the list on the io scheduler and hand the result to the main thread.
            LoadTask loadTask = new LoadTask(this, 2);
            MultiCallback source = new MultiCallback(loadTask, 20);
            TaskScheduler ioScheduler = SchedulerPool.io;
            // Both schedulers are checked before anything subscribes; a null one throws
            // NullPointerException out of onCreate.
            Objects.requireNonNull(ioScheduler, "scheduler is null");
            MainScheduler mainScheduler = MainThreadSchedulers.mainThread;
            if (mainScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            // Consumer bound to this activity; the chain below wraps it with the main scheduler.
            MultiCallback consumer = new MultiCallback(this, 17);
            CallbackObserver observer = new CallbackObserver(consumer);
            try {
                ResultObserver observeOn = new MainThreadObserver(observer, mainScheduler);
                try {
                    SubscribeOnTask task = new SubscribeOnTask(observeOn, source);
                    // onSubscribe receives the task before it is scheduled, and the handle
                    // returned by scheduleDirect is then stored in the task's slot, so the chain
                    // holds the task from the start.
                    observeOn.onSubscribe(task);
                    Cancellable scheduled = ioScheduler.scheduleDirect(task);
                    DisposableRefs.replace(task.slot, scheduled);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    ParcelWriter.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                ParcelWriter.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
            this.subscription = observer;
            this.hideContentsSwitch.setOnSwitchChangeListener(new SwitchCallback(this, 18));
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    /**
     * Throws any throwable, checked ones included, without declaring it. The cast to T is erased,
     * so no cast check runs, and the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final void onDestroy() {
        CallbackObserver observer = this.subscription;
        // Null-checked because the field is set only at the end of setup.
        if (observer != null) {
            DisposableRefs.dispose(observer);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AppLog.e("onPause...");
        ArrayList hiddenPackages = new ArrayList();
        NotificationAppAdapter adapter = this.notificationsAdapter;
        // Nothing is written until the adapter and its items exist, so a pause before then leaves
        // the stored list as it was.
        if (adapter != null && adapter.items != null) {
            for (int i = 0; i < this.notificationsAdapter.items.size(); i++) {
                if (this.notificationsAdapter.items.get(i).hidden) {
                    hiddenPackages.add(this.notificationsAdapter.items.get(i).packageName);
                }
            }
            hiddenPackages.toString();
            String[] hiddenPackageArray = new String[hiddenPackages.size()];
            hiddenPackages.toArray(hiddenPackageArray);
            // Packages are joined in list order with a three-character separator. For example,
            // hidden packages a and b give a, separator, b, and with none hidden the value is an
            // empty string. The value is rewritten on every pause.
            this.settingsPref.edit().putString("list_package_hide_notification", TextUtils.join("\u201a\u2017\u201a", hiddenPackageArray)).apply();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Starts true, so a failed read turns the switch on, while a missing key reads as false.
        boolean hideContents = true;
        SwitchView switchView = this.hideContentsSwitch;
        if (switchView != null) {
            try {
                boolean value = this.settingsPref.getBoolean("hide_contents", false);
                AppLog.e("Value getBoolPreferences key = %s, value = %b", "hide_contents", Boolean.valueOf(value));
                hideContents = value;
            } catch (Throwable unused) {
            }
            switchView.setOpened(hideContents);
        }
        super.onResume();
    }

    public void onClick(View view) {
        if (view != null && view.getId() == ViewIds.hide_contents_layout) {
            // The new value is the opposite of what the switch shows, and it is saved before the
            // switch animates to it.
            boolean hide = !this.hideContentsSwitch.opened;
            setBooleanPreference("hide_contents", hide);
            this.hideContentsSwitch.switchTo(hide);
        }
    }

    /**
     * apply saves in the background; a failure is only logged, and onClick still moves the switch.
     */
    public final void setBooleanPreference(String key, boolean value) {
        try {
            SharedPreferences.Editor edit = this.settingsPref.edit();
            edit.putBoolean(key, value);
            edit.apply();
        } catch (Throwable th) {
            AppLog.e("setBooleanPreferences: %s", th.getMessage());
        }
    }
}
