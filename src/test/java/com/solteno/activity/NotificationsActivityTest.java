/*
 * Robolectric tests for NotificationsActivity. They open it from MainActivity's settings row, flip
 * the hide-contents switch by a row tap or a drag, and reread the stored value on resume. They
 * load the app list on the io scheduler and check that each row's hidden flag is written back only
 * on pause. One test runs a NotificationListener with one posted notification and checks that its
 * lock screen model is rebuilt with empty texts once contents are hidden. Tests share the
 * controller and activity fields, so the activity must be opened with open() before loaded() or
 * row() is used.
 */
package com.solteno.activity;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solteno.customsettings.SwitchView;
import com.solteno.lockscreennotificationsios.MainActivity;
import com.solteno.notification.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppItem;
import unnamed.NotificationAppAdapter;
import unnamed.NotificationGroupModel;
import unnamed.PreferencesHolder;
import unnamed.SchedulerPool;
import unnamed.TaskScheduler;
import unnamed.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notifications screen: the hide contents switch, and the apps whose notifications are hidden. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    /**
     * Separator between package names in the stored hidden list; the expected values in the app
     * list test are built with it.
     */
    private static final String SEP = "\u201a\u2017\u201a";
    private static final String HIDDEN = "list_package_hide_notification";
    /**
     * Captured when the test instance is built, so tearDown can put it back after a test has
     * replaced SchedulerPool.io with its own scheduler.
     */
    private final TaskScheduler io = SchedulerPool.io;
    private SharedPreferences prefs;
    private ActivityController<NotificationsActivity> controller;
    private NotificationsActivity activity;

    @Before
    public void setUp() {
        // Static state outlives a single test under Robolectric, so the holder is cleared before
        // each test reads the preferences again.
        PreferencesHolder.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SchedulerPool.io = io;
    }

    private NotificationsActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume; tests pass a null intent
        // when they do not need the one MainActivity sent.
        controller = Robolectric.buildActivity(NotificationsActivity.class, intent).setup();
        return activity = controller.get();
    }

    /** Waits for the load on the io scheduler and its hand-over on the main thread. */
    private NotificationAppAdapter loaded() throws InterruptedException {
        // Polls at most 100 times with 10 ms between tries, about one second in all, and idles the
        // main looper each round so a hand-over posted from the io thread can run; the loop stops
        // as soon as the adapter is set.
        for (int i = 0; i < 100 && activity.notificationsAdapter == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Runs main-thread work due within the next 100 ms so the list lays out and binds its rows
        // before row() looks for them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity.notificationsAdapter;
    }

    /**
     * Registers the package with the label as both name and non-localized label, and adds a
     * launcher ResolveInfo for it so a query for main launcher activities finds it.
     */
    private static void install(String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    /** The shown row of the package: its binding holds the item, the views show it. */
    private NotificationAppAdapter.Holder row(String pkg) {
        // Only attached child views are searched, so a package whose row is not laid out gives
        // null.
        for (int i = 0; i < activity.notificationList.getChildCount(); i++) {
            NotificationAppAdapter.Holder holder = (NotificationAppAdapter.Holder) activity.notificationList
                    .getChildViewHolder(activity.notificationList.getChildAt(i));
            if (holder.binding.item.packageName.equals(pkg)) return holder;
        }
        return null;
    }

    @Test
    public void settingsRowOpensScreenWhoseRowAndSwitchFlipAndStoreHideContents() {
        // Stored as true before anything opens, so the switch showing opened proves the screen
        // read the stored value.
        prefs.edit().putBoolean("hide_contents", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records the intent; getNextStartedActivity returns it without launching,
        // and the test then opens the screen with it.
        main.findViewById(ViewIds.notifications).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), intent.getComponent().getClassName());
        SwitchView hide = open(intent).findViewById(ViewIds.hide_contents);
        assertTrue(hide.opened);

        // Each row tap flips the switch and writes the new value at once, so the second tap brings
        // both back to true.
        activity.findViewById(ViewIds.hide_contents_layout).performClick();
        assertFalse(hide.opened);
        assertFalse(prefs.getBoolean("hide_contents", true));
        activity.findViewById(ViewIds.hide_contents_layout).performClick();
        assertTrue(hide.opened);
        assertTrue(prefs.getBoolean("hide_contents", false));

        // After the two taps the switch is on, and the test expects a drag across it to turn it
        // off and store false.
        drag(hide);
        assertFalse(hide.opened);
        assertFalse(prefs.getBoolean("hide_contents", true));
    }

    /** A finger slid across the switch, from its left end to its right end. */
    private static void drag(View view) {
        // Touch points sit on the vertical centre and run from x 2 through the middle to 2 px
        // short of the right end, 50 ms apart; for a width of 100 this gives 2, 49 and 98.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, x = view.getWidth() - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the switch posted to the main thread after the touch ends.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resumeShowsStoredValueAndFailedReadLeavesSwitchOn() {
        SwitchView hide = open(null).findViewById(ViewIds.hide_contents);
        // Nothing is stored in this test, so the switch starts off.
        assertFalse(hide.opened);
        controller.pause();
        prefs.edit().putBoolean("hide_contents", true).commit();
        controller.resume();
        assertTrue(hide.opened);
        controller.pause();
        prefs.edit().putBoolean("hide_contents", false).commit();
        controller.resume();
        assertFalse(hide.opened);
        controller.pause();
        // A String under the boolean key makes the boolean read throw ClassCastException, and the
        // test expects the switch to be shown on in that case.
        prefs.edit().putString("hide_contents", "unreadable").commit();
        controller.resume();
        assertTrue(hide.opened);
    }

    @Test
    public void runningListenerRebuildsWithEmptyTextsWhenContentsHidden() {
        // Enables the lock screen and grants overlay drawing before the service is built, so the
        // listener has the lock screen view that refreshed() reads.
        prefs.edit().putBoolean("lock_screen_enable", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();
        service.onListenerConnected();
        Notification notification = new Notification.Builder(service, "messages")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Anna").setContentText("See you at six").build();
        // addActiveNotification returns the key the listener will see; only that entry is handed
        // to onNotificationPosted, as the system would on a post.
        String key = shadowOf(service).addActiveNotification("com.example.messages", 1, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) service.onNotificationPosted(sbn);
        }
        NotificationGroupModel shown = refreshed(service);
        assertEquals("Anna", shown.title);
        assertEquals("See you at six", shown.content);

        // A freshly opened screen starts with the switch off, so one row tap turns hiding on; the
        // same notification, with the same key, must then come back with empty user name, title
        // and content.
        open(null).findViewById(ViewIds.hide_contents_layout).performClick();
        shown = refreshed(service);
        assertTrue(service.hideContents);
        assertTrue(shown.hideContents);
        assertEquals(key, shown.key);
        assertEquals("", shown.userName + shown.title + shown.content);
    }

    /**
     * Order matters: main-thread tasks due within 600 ms run first, then the loader thread's
     * queue, then the main looper again for the result the loader posts back.
     */
    private static NotificationGroupModel refreshed(NotificationListener service) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        shadowOf(NotificationListener.LOADER_THREAD.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // Exactly one model is expected, the single posted notification.
        assertEquals(1, service.lockScreenView.notificationAdapter.dataList.size());
        return (NotificationGroupModel) service.lockScreenView.notificationAdapter.dataList.get(0);
    }

    @Test
    public void appListShowsStoredHiddenAppsAndStoresTogglesOnPause() throws Exception {
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        // The second name is not installed; after the pause the stored list holds only alpha and
        // beta, with alpha first although it was installed second.
        prefs.edit().putString(HIDDEN, "com.example.beta" + SEP + "com.example.removed").commit();
        open(null);
        assertNotNull(loaded());
        NotificationAppAdapter.Holder alpha = row("com.example.alpha");
        NotificationAppAdapter.Holder beta = row("com.example.beta");
        assertEquals("Alpha", ((TextView) alpha.itemView.findViewById(ViewIds.app_name)).getText().toString());
        assertNotNull(alpha.binding.appIcon.getDrawable());
        assertFalse(alpha.binding.hideSwitch.opened);
        assertTrue(beta.binding.hideSwitch.opened);

        // The click flips the item's hidden flag at once, but the stored list changes only when
        // the activity pauses.
        alpha.binding.hideSwitch.performClick();
        assertTrue(alpha.binding.item.hidden);
        controller.pause();
        assertEquals("com.example.alpha" + SEP + "com.example.beta", prefs.getString(HIDDEN, null));

        controller.resume();
        // Both apps are turned off, so the pause writes an empty string instead of removing the
        // key.
        alpha.binding.hideSwitch.performClick();
        beta.binding.hideSwitch.performClick();
        controller.pause();
        assertEquals("", prefs.getString(HIDDEN, null));

        controller.resume();
        activity.findViewById(ViewIds.action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Loading waits behind a busy io scheduler: the main thread is never blocked by it. */
    @Test
    public void pauseBeforeLoadKeepsStoredListAndDestroyCancelsLoad() throws Exception {
        // A single-thread scheduler whose first task blocks on the latch, so the activity's load
        // waits in its queue while the main thread goes on.
        SchedulerPool.io = new TaskScheduler(1);
        CountDownLatch busy = new CountDownLatch(1);
        SchedulerPool.io.scheduleDirect(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        prefs.edit().putString(HIDDEN, "com.example.beta").commit();
        open(null);
        // Pausing before the load ends must leave the adapter unset and the stored list as it was.
        controller.pause();
        assertNull(activity.notificationsAdapter);
        assertEquals("com.example.beta", prefs.getString(HIDDEN, null));

        // The activity is destroyed before the blocking task is released, so the queued load can
        // only run, or be skipped, after destroy.
        controller.stop().destroy();
        busy.countDown();
        CountDownLatch drained = new CountDownLatch(1);
        // A task queued last on the one thread runs only after the load's turn, so its latch marks
        // the queue as drained; five seconds bounds the wait.
        SchedulerPool.io.scheduleDirect(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        // Runs any hand-over the load posted; the adapter must still be null on the destroyed
        // activity.
        ShadowLooper.idleMainLooper();
        assertNull(activity.notificationsAdapter);
    }
}
