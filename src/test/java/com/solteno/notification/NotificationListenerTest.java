/*
 * Drives the lock screen service through Robolectric as the system would: start it, bind it as the
 * notification listener, post and rank notifications, send broadcasts and change the call state.
 * It then checks the overlay window, the grouped notification list, the status strip and the
 * activities the service starts. `shown()` is the key step for list checks. The rebuild is
 * debounced on the main looper, runs on `LOADER_THREAD` and posts its result back, so the test
 * must run the main looper, then the loader, then the main looper again before `dataList` holds
 * the new list. `PreferencesHolder.instance` is cleared before each start so preference values are
 * read again.
 */
package com.solteno.notification;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.solteno.activity.RatingActivity;
import com.solteno.activity.UnlockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.NotificationGroupModel;
import unnamed.NotificationModel;
import unnamed.PreferencesHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen service as the system runs it: start and overlay, the notification list,
 * broadcasts, calls, unlock and the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    /**
     * The Robolectric application; preferences and broadcasts in every test go through it.
     */
    private Application app;
    private SharedPreferences prefs;
    /**
     * Set by each `start()` call. Helpers such as `post` and `shown` act on the most recent
     * instance.
     */
    private NotificationListener service;

    @Before
    public void setUp() {
        // The holder is a static singleton. Without this reset, values cached by an earlier test
        // or an earlier start would survive into this one.
        PreferencesHolder.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Most tests expect the overlay, so the lock screen is switched on by default and only
        // turned off where a test needs it.
        prefs.edit().putBoolean("lock_screen_enable", true).commit();
        // Without overlay permission the service opens the permission settings instead of adding
        // its view (see the second test).
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Created and started as the enable switch does, then bound as the system's listener. */
    private NotificationListener start() {
        // `create()` alone runs `onCreate`. The start command and the listener binding are then
        // called by hand so their order matches the real system.
        service = Robolectric.buildService(NotificationListener.class).create().get();
        // `START_STICKY` asks the system to restart the service if it is killed. Any other return
        // value fails every test that starts the service.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        service.onListenerConnected();
        return service;
    }

    /**
     * Builds a notification for `pkg` and registers it as active. It then hands the matching
     * `StatusBarNotification` to `onNotificationPosted`, as the system does after a post. The
     * return value is the key, which `rank` and removal use.
     */
    private String post(String pkg, int id, String channel, String title, String text, int hour, int minute) {
        Notification.Builder builder = new Notification.Builder(app, channel)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setWhen(at(hour, minute));
        // A null title leaves both title and text unset, which gives the untitled case that the
        // list test expects to be left out.
        if (title != null) builder.setContentTitle(title).setContentText(text);
        String key = shadowOf(service).addActiveNotification(pkg, id, builder.build());
        // The listener gets the same object that `getActiveNotifications` returns, not a copy
        // built here, so later lookups by key match it.
        for (android.service.notification.StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) service.onNotificationPosted(sbn);
        }
        return key;
    }

    /** The system's ranking of a posted notification, which carries the posting app's channel. */
    private void rank(String key, NotificationChannel channel) {
        // A fresh ranking holds only the channel set below; every other field keeps its default.
        NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
        shadowOf(ranking).setChannel(channel);
        // The shadow has no setter for rankings, so the entry is put straight into the ranking map
        // under the notification's key. Lookups by that key then see the posting app's channel,
        // for example the minimum-importance "quiet" channel in the list test.
        ReflectionHelpers.<Map<String, NotificationListenerService.Ranking>>getField(
                service.getCurrentRanking(), "mRankings").put(key, ranking);
    }

    /**
     * Today's date at the given hour and minute. Seconds and milliseconds stay those of the
     * current moment, so only the hour and minute are compared.
     */
    private static long at(int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        return when.getTimeInMillis();
    }

    /** Lets the 500 ms debounce pass, runs the loader thread, then delivers to the main thread. */
    private List<NotificationGroupModel> shown() {
        // 600 ms passes the 500 ms debounce. A shorter idle would leave the rebuild still waiting
        // and return the old list.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Runs the list building that the debounce queued on the loader thread.
        shadowOf(NotificationListener.LOADER_THREAD.getLooper()).idle();
        // The loader posts its result to the main thread; this idle delivers it to the adapter.
        ShadowLooper.idleMainLooper();
        // The adapter's list object is read after delivery, so tests see exactly what the view
        // would draw.
        return service.lockScreenView.notificationAdapter.dataList;
    }

    /**
     * Receivers run on the main looper, so the broadcast only takes effect after the idle.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private void assertShowing(boolean showing) {
        // Adding or removing the overlay may be posted, so the looper runs before the flag and
        // attachment are compared. Both must agree.
        ShadowLooper.idleMainLooper();
        assertEquals(showing, service.lockScreenShowing);
        assertEquals(showing, service.lockScreenView.isAttachedToWindow());
    }

    private String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when no activity was started since the last call. Each call consumes one started
        // activity.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startAddsOverlayRegistersReceiverAndFollowsPreferences() {
        start();
        assertShowing(true);
        // The overlay is laid out in portrait whatever the real display orientation: width is the
        // shorter side and height the longer. For example, a 1920×1080 display gives 1080 by 1920.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.lockScreenView.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        Point size = new Point();
        service.windowManager.getDefaultDisplay().getRealSize(size);
        assertEquals(Math.min(size.x, size.y), params.width);
        assertEquals(Math.max(size.x, size.y), params.height);
        // One receiver covers screen, power, phone and face-detection events. Each action must
        // resolve to `screenLockReceiver` itself.
        for (String action : new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF,
                Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED,
                TelephonyManager.ACTION_PHONE_STATE_CHANGED,
                "com.examplevendor.facerecognitionapp.FACE_DETECTED_SUCCESS"}) {
            assertTrue(action, shadowOf(app).getReceiversForIntent(new Intent(action)).contains(service.screenLockReceiver));
        }
        // Committing is enough for the service to pick up all three values, with no restart. This
        // shows it listens for preference changes. The hide list is stored as one string and read
        // back as two package names.
        prefs.edit().putString("list_package_hide_notification", "com.a\u201a\u2017\u201acom.b")
                .putBoolean("not_show_rating_dialog", true).putBoolean("lock_screen_enable", false).commit();
        assertEquals(Arrays.asList("com.a", "com.b"), service.hiddenPackages);
        assertTrue(service.notShowRatingDialog);
        assertFalse(service.lockScreenEnabled);
    }

    @Test
    public void withoutOverlayPermissionOpensSettingsAndDisabledAddsNothing() {
        // Overlay permission is withdrawn before start, so the service must send the user to the
        // overlay settings and not show anything.
        ShadowSettings.setCanDrawOverlays(false);
        start();
        assertShowing(false);
        // The intent targets this app's own entry in the overlay settings and carries
        // `FLAG_ACTIVITY_NEW_TASK`, which is needed to start an activity from a service.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("lock_screen_enable", false).commit();
        // The singleton is cleared again so the second start reads the disabled flag and does not
        // reuse the cached enabled one.
        PreferencesHolder.instance = null;
        start();
        // With the lock screen disabled, no view is ever built, so `lockScreenView` stays null.
        assertNull(service.lockScreenView);
        assertFalse(service.lockScreenShowing);
    }

    @Test
    public void listGroupsPackagesInFirstSeenOrderDroppingVendorMinimumAndHidden() {
        // The 24-hour setting decides the time format, giving "14:05" and not "2:05 PM".
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        prefs.edit().putString("list_package_hide_notification", "com.example.hidden").commit();
        start();
        // Groups follow the order in which packages are first seen, not the notification time.
        // Package a posts first at 14:05 and comes before b at 09:00.
        post("com.example.a", 1, "chat", "A1", "first", 14, 5);
        post("com.example.b", 2, "chat", "B1", "second", 9, 0);
        post("com.example.a", 3, "chat", "A2", "third", 14, 6);
        // This notification and the next four each fall under one exclusion rule: a vendor
        // package, a minimum-importance channel, a vendor channel, a hidden package, and a missing
        // title.
        post("com.examplevendor.tool", 4, "chat", "V", "vendor app", 10, 0);
        // The minimum-importance channel is the posting app's own; this app has no such channel.
        rank(post("com.example.c", 5, "quiet", "C", "minimum importance", 10, 0),
                new NotificationChannel("quiet", "Quiet", NotificationManager.IMPORTANCE_MIN));
        post("com.example.d", 6, "examplevendor_alerts", "D", "vendor channel", 10, 0);
        post("com.example.hidden", 7, "chat", "H", "hidden app", 10, 0);
        // A second notification from b with no title. It must not become a child of b's group,
        // which is why `b.childList` stays null below.
        post("com.example.b", 8, "chat", null, null, 10, 0);

        List<NotificationGroupModel> groups = shown();
        assertEquals(2, groups.size());
        NotificationGroupModel a = groups.get(0), b = groups.get(1);
        // A group's header shows its first notification. Later notifications from the same package
        // become children, so A2 is the only child of a's group.
        assertEquals(Arrays.asList("", "A1", "first", "14:05"), Arrays.asList(a.userName, a.title, a.content, a.time));
        assertEquals(1, a.getChildCount());
        NotificationModel child = (NotificationModel) a.childList.get(0);
        assertEquals(Arrays.asList("A2", "third", "14:06"), Arrays.asList(child.title, child.content, child.time));
        assertEquals(Arrays.asList("B1", "09:00"), Arrays.asList(b.title, b.time));
        assertNull(b.childList);
        assertEquals(View.VISIBLE, service.lockScreenView.notificationContainer.getVisibility());

        // A removal (here the lock view's own clear by key) rebuilds the list without it.
        android.service.notification.StatusBarNotification removed = service.getActiveNotifications()[1];
        service.lockScreenView.clearNotificationWithKey(b.key);
        // A removal from the system starts the same debounced rebuild as a post, so `shown()` is
        // needed again before checking.
        service.onNotificationRemoved(removed);
        groups = shown();
        assertEquals(1, groups.size());
        assertEquals("A1", groups.get(0).title);
    }

    @Test
    public void hidingAPackageRebuildsTheShownListWithoutANewNotification() {
        start();
        post("org.demo.mail", 1, "chat", "Invoice 3317", "due", 9, 0);
        post("org.demo.chat", 2, "chat", "Anna", "hello", 9, 5);
        assertEquals(2, shown().size());
        // Changing only the hide list must be enough to start a rebuild. No notification is posted
        // between the two `shown` calls.
        prefs.edit().putString("list_package_hide_notification", "org.demo.mail").commit();
        List<NotificationGroupModel> groups = shown();
        assertEquals(1, groups.size());
        assertEquals("Anna", groups.get(0).title);
    }

    @Test
    public void twelveHourTimesSubTextAndHideContents() {
        // With the 12-hour setting, 14:05 shows as "2:05 PM" and 00:30 as "12:30 AM".
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        start();
        post("com.example.a", 1, "chat", "A1", "afternoon", 14, 5);
        // Registered as active but never passed to `onNotificationPosted`. It still appears, so a
        // rebuild reads all active notifications and not only the one that started it.
        shadowOf(service).addActiveNotification("com.example.a", 2, new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setWhen(at(0, 30))
                .setContentTitle("A2").setContentText("night").setSubText("sub").build());
        List<NotificationGroupModel> groups = shown();
        NotificationGroupModel a = groups.get(0);
        assertEquals("2:05 PM", a.time);
        NotificationModel child = (NotificationModel) a.childList.get(0);
        // With a subtext, the fields move along one place: the title fills `userName`, the text
        // fills `title`, and the subtext fills `content`.
        assertEquals(Arrays.asList("A2", "night", "sub", "12:30 AM"),
                Arrays.asList(child.userName, child.title, child.content, child.time));

        // Hiding contents empties the name, title and content of the group and each child, but
        // keeps the time.
        prefs.edit().putBoolean("hide_contents", true).commit();
        a = shown().get(0);
        child = (NotificationModel) a.childList.get(0);
        assertTrue(a.hideContents);
        assertEquals(Arrays.asList("", "", "", "", "", ""),
                Arrays.asList(a.userName, a.title, a.content, child.userName, child.title, child.content));
        assertEquals("2:05 PM", a.time);
    }

    @Test
    public void screenOffShowsLockScreenAgainReset() {
        start();
        post("com.example.a", 1, "chat", "A1", "first", 14, 5);
        post("com.example.a", 2, "chat", "A2", "second", 14, 6);
        shown();
        View view = service.lockScreenView;
        // The view gets a real size so that the click and expand steps below act on laid-out
        // children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Unlocking detaches the overlay. The state changes below are then made while it is
        // hidden.
        service.lockScreenView.unlockScreen();
        assertShowing(false);
        // Left behind by the last use: delete button turned into clear, a group open, passcode up.
        service.lockScreenView.clearDeleteButton.deleteButton.performClick();
        // Opens the first group directly through the adapter's set of expanded groups.
        service.lockScreenView.notificationAdapter.expandedGroups.add(service.lockScreenView.notificationAdapter.getGroupAt(0));
        service.lockScreenView.showPassCodeScreen(true, false);

        // Screen off shows the lock screen again and resets what was left behind: passcode screen
        // hidden, delete button state back to 2, and no group expanded.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertShowing(true);
        assertEquals(View.GONE, service.lockScreenView.passCodeScreen.getVisibility());
        assertEquals(2, service.lockScreenView.clearDeleteButton.buttonState);
        assertTrue(service.lockScreenView.notificationAdapter.expandedGroups.isEmpty());
    }

    @Test
    public void screenOnAndPowerUpdateStatusBar() {
        start();
        // The outcome of screen on depends on the keyguard. Here it is locked, so `UnlockActivity`
        // must start.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        // With wifi enabled and a connected network at −50 dBm, the strip shows the `ic_wifi_3`
        // icon.
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        // A sticky broadcast stays available after it is sent, so the service can read level 45 of
        // scale 100 as "45%" when the screen turns on.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));

        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(UnlockActivity.class.getName(), nextActivity());
        com.solteno.view.NotificationBarView bar = service.lockScreenView.notificationBarView;
        assertEquals("Carrier", bar.carrierText.getText().toString());
        assertEquals(View.VISIBLE, bar.wifiIcon.getVisibility());
        assertEquals(unnamed.DrawableIds.ic_wifi_3, shadowOf(bar.wifiIcon.getDrawable()).getCreatedFromResId());
        assertEquals("45%", bar.batteryText.getText().toString());

        // With the keyguard unlocked, no operator name and wifi off, the power event must start no
        // activity, empty the carrier text and hide the wifi icon.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName(null);
        wifi.setWifiEnabled(false);
        // A power event refreshes the strip just as screen on does.
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(nextActivity());
        assertEquals("", bar.carrierText.getText().toString());
        assertEquals(View.GONE, bar.wifiIcon.getVisibility());
    }

    @Test
    public void phoneStateAndFaceDetectedBroadcasts() {
        start();
        // A ringing state in the phone broadcast hides the lock screen; idle shows it again.
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertShowing(false);
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertShowing(true);
        // The face-detection broadcast acts like an unlock: the overlay goes away and the service
        // stops itself.
        broadcast(new Intent("com.examplevendor.facerecognitionapp.FACE_DETECTED_SUCCESS"));
        assertShowing(false);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void callHidesShowingLockScreenAndIdleRestoresOnlyThatOne() {
        start();
        org.robolectric.shadows.ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // Here the call state comes from the telephony manager's listener, not from the broadcast
        // used in the previous test.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertShowing(false);
        // Off-hook then idle restores the lock screen once the call ends, because it was showing
        // when the call began.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertShowing(true);

        // After a user unlock the overlay is gone before the call, so idle must not bring it back.
        service.lockScreenView.unlockScreen();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertShowing(false);

        // With the phone-state permission, screen off during a call leaves the lock screen away.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertShowing(false);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertShowing(true);
    }

    @Test
    public void unlockStopsServiceAndPromptsRatingOnFourthThenSeventhThenThirteenth() {
        start();
        StringBuilder prompts = new StringBuilder();
        // Each loop is one show-and-unlock cycle. The gaps between prompts grow from 4 to 7 to 13
        // unlocks, so the prompts come on unlocks 4, 11 and 24.
        for (int i = 1; i <= 24; i++) {
            // The first cycle uses the view added at start; later cycles add it again by hand.
            if (i > 1) service.addLockScreenView();
            service.lockScreenView.unlockScreen();
            assertShowing(false);
            // At most one started activity is read per unlock, so a prompt is tied to the cycle it
            // came from.
            if (RatingActivity.class.getName().equals(nextActivity())) prompts.append(i).append(' ');
        }
        assertEquals("4 11 24 ", prompts.toString());
        // An unlock stops the service.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // After the first unlock a new start command does not show the lock screen again.
        service.onStartCommand(null, 0, 2);
        // Even after a fresh start command the overlay stays down once an unlock has happened.
        assertShowing(false);
    }

    @Test
    public void notShowRatingDialogNeverPrompts() {
        // Set before start, so the flag is read when the service is created.
        prefs.edit().putBoolean("not_show_rating_dialog", true).commit();
        start();
        for (int i = 1; i <= 4; i++) {
            if (i > 1) service.addLockScreenView();
            service.lockScreenView.unlockScreen();
        }
        // Four unlocks would reach the first prompt, but no activity is started at all.
        assertNull(nextActivity());
    }
}
