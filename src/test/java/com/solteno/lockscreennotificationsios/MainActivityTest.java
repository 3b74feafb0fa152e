/*
 * Runs MainActivity under Robolectric as a user meets it. It checks how the application tracks the
 * activity in front, how the enable switch interacts with notification-listener access and the
 * listener service, and the header buttons and drawer. It also covers the permission prompts on
 * resume, an autostart dialog on one vendor's devices, and the settings list's overscroll. setUp
 * grants camera and phone-state permissions, so only the test that denies them sees those
 * requests. grantAccess writes this app's listener into the secure setting that grants
 * notification access. The stored lock_screen_enable value is what the switch is checked against
 * after each resume.
 */
package com.solteno.lockscreennotificationsios;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.startup.InitializationProvider;

import com.solteno.MyApplication;
import com.solteno.activity.RatingActivity;
import com.solteno.examplevendor.lockscreen.R;
import com.solteno.notification.NotificationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.StringRes;
import unnamed.ViewIds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as its user meets it: start, enable switch, header buttons, drawer, prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MyApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    private static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void grantAccess() {
        // The flattened listener component in enabled_notification_listeners is how the platform
        // records notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
    }

    /** Draws the screen and lets time pass, so the drawer's slide runs to its end. */
    private static void settle(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Draws into an offscreen bitmap of the decor's size. Twenty rounds of draw plus 50 ms
        // idle give the drawer's slide 1 s of fake time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            decor.draw(canvas);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent the user chooses from is carried inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Taps a dialog button; the dialog calls its listener through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }

    @Test
    public void applicationFollowsTheActivityInFrontUnlessLocked() {
        // Registers the androidx startup provider, so its initializers run before the first
        // activity as they would at process start.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        ActivityController<MainActivity> first = launch();
        // A second of fake time lets posted lifecycle and ad-load callbacks finish before
        // currentActivity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(first.get(), app.currentActivity);
        // The app-open ad had no fill, so nothing holds the app locked and no dialog stands in the way.
        assertFalse(app.lockManager.locked);
        assertNull(app.lockManager.ad);
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(first.get().navigationView.findViewById(ViewIds.header_layout));

        // While the lock manager is locked, a newly started activity does not replace
        // currentActivity. After unlocking, that activity's pause/resume makes it current.
        app.lockManager.locked = true;
        ActivityController<MainActivity> second = launch();
        assertSame(first.get(), app.currentActivity);
        app.lockManager.locked = false;
        second.pause().resume();
        assertSame(second.get(), app.currentActivity);
        first.pause().stop().destroy(); // an older activity finishing leaves the one in front
        assertSame(second.get(), app.currentActivity);
        // The process goes to the back, so the process lifecycle (a singleton) is left as it was found.
        second.pause().stop().destroy();
        assertNull(app.currentActivity);
        // Lets delayed lifecycle posts from the final destroy run before the next test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void switchWithoutAccessAsksForItThroughOneDialog() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        // Without access, a tap turns the switch on, stores true and shows the access-explanation
        // dialog.
        main.switchEnable.performClick();
        assertTrue(main.switchEnable.opened);
        assertTrue(prefs.getBoolean("lock_screen_enable", false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(StringRes.notification_listener_service), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(main.getString(StringRes.notification_listener_service_explanation), text(dialog, android.R.id.message));

        // The positive button opens the notification-listener settings screen.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());

        // Two more taps reuse the same dialog instance rather than stacking a second one. The
        // negative button then turns the switch off and hides the dialog.
        main.switchEnable.performClick();
        main.switchEnable.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.switchEnable.opened);
        assertFalse(dialog.isShowing());
        // Declined: the switch stays off when the user comes back to the screen.
        controller.pause().resume();
        assertFalse(main.switchEnable.opened);
        assertFalse(prefs.getBoolean("lock_screen_enable", true));
    }

    @Test
    public void switchWithAccessStartsTheListenerService() {
        // With access, a tap stores true, shows no dialog, starts NotificationListener and toasts
        // that a restart is needed.
        grantAccess();
        MainActivity main = launch().get();
        main.switchEnable.performClick();
        assertTrue(prefs.getBoolean("lock_screen_enable", false));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(NotificationListener.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(main.getString(StringRes.need_restart_your_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeBringsTheSwitchInLineWithStoreAndAccess() {
        // Stored true without access: the switch opens on launch, and the next resume turns both
        // off.
        prefs.edit().putBoolean("lock_screen_enable", true).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        assertTrue(main.switchEnable.opened);
        // Access was taken away: the next return to the screen turns the switch and the value off.
        controller.pause().resume();
        assertFalse(main.switchEnable.opened);
        assertFalse(prefs.getBoolean("lock_screen_enable", true));

        // With access, an open switch keeps the value, starts the service and asks for overlay rights.
        grantAccess();
        main.switchEnable.setOpened(true);
        controller.pause().resume();
        assertTrue(prefs.getBoolean("lock_screen_enable", false));
        // The resume also starts the service and requests overlay permission for this package
        // through a package: data Uri.
        assertNotNull(shadowOf(main).getNextStartedService());
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + main.getPackageName(), overlay.getDataString());
    }

    @Test
    public void headerButtonsOpenTheDrawerAndTheirScreens() {
        MainActivity main = launch().get();
        ShadowActivity shadow = shadowOf(main);
        // The drawer's open only completes after settle() lets its slide run.
        main.findViewById(ViewIds.action_navigation).performClick();
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        main.findViewById(ViewIds.action_like).performClick();
        assertEquals(RatingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        main.findViewById(ViewIds.action_email).performClick();
        // Email goes through a chooser as ACTION_SEND with the email type, a single recipient, and
        // the app name in brackets as subject.
        Intent email = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("vnd.android.cursor.dir/email", email.getType());
        assertArrayEquals(new String[] {"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("[" + main.getString(StringRes.app_name) + "]", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Share also goes through a chooser, titled share_via, with the store link for this
        // package as text.
        main.findViewById(ViewIds.action_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(main.getString(StringRes.share_via), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                chosen(chooser).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        MainActivity main = launch().get();
        Menu menu = main.navigationView.getMenu();
        // Parallel arrays: drawer item i has title i and opens the url string resource at index i.
        int[] items = {ViewIds.nav_how_to_use, ViewIds.nav_menu_about, ViewIds.nav_menu_policy, ViewIds.nav_menu_web};
        int[] titles = {StringRes.how_to_use, StringRes.about, StringRes.privacy_policy, StringRes.website};
        int[] pages = {R.string.url_how_to_use, R.string.url_about, R.string.url_policy, R.string.url_website};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            main.drawerLayout.openDrawer(GravityCompat.START);
            settle(main);
            assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertEquals(main.getString(titles[i]), menu.findItem(items[i]).getTitle().toString());
            assertTrue(menu.performIdentifierAction(items[i], 0));
            settle(main);
            // isDrawerVisible being false means the close slide has finished, not just started.
            assertFalse(main.drawerLayout.isDrawerVisible(GravityCompat.START));
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(main.getString(pages[i]), page.getDataString());
        }
    }

    @Test
    public void resumeAsksForCameraAndPhoneStateWithTheirCodes() {
        // With both denied, resume asks only for phone state, with code 68. Once that is granted,
        // the next resume asks for the camera with code 0, so one permission is requested per
        // resume, phone state first.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals(68, request.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.pause().resume();
        request = shadowOf(controller.get()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(0, request.requestCode);
    }

    @Test
    public void miuiDeviceShowsTheAutostartDialogUntilTheServiceRuns() {
        // Sets the manufacturer and a vendor system property. With no listener service reported
        // running, launch then shows a non-cancelable autostart dialog with a how-to-use neutral
        // button.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSystemProperties.override("ro.miui.ui.version.code", "13");
        MainActivity main = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(main.getString(StringRes.required_autostart_permission), text(dialog, android.R.id.message));
        assertEquals(main.getString(StringRes.how_to_use), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Positive opens the vendor's autostart management component, neutral opens the how-to-use
        // page and negative only dismisses. Buttons dismiss the dialog, so it is shown again
        // before each press.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dialog.show();
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(main.getString(R.string.url_how_to_use), shadowOf(main).getNextStartedActivity().getDataString());
        dialog.show();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // Once the listener service is reported running, a new launch shows no new dialog, and the
        // latest dialog is still the old one.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationListener.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsListStretchesPastItsTopAndSpringsBack() {
        MainActivity main = launch().get();
        View list = main.settingsView.child;
        long t = 0;
        // A 200 px downward drag at the top of the list leaves its child translated by 50 px, a
        // quarter of the drag. After release, a second of fake time springs it back to 0.
        main.settingsView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        main.settingsView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        main.settingsView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertEquals(50f, list.getTranslationY(), 0.01f);
        main.settingsView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, list.getTranslationY(), 0.01f);
    }
}
