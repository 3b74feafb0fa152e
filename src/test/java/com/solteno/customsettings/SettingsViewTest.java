/*
 * Taps each row of the main screen's settings list, as a user would, and checks the screen,
 * dialog, store link or toast that follows. setUp builds a fresh MainActivity and drains the
 * intents its startup already started, so each test reads only its own. tap returns the next
 * started intent, and press goes through a tool's install dialog. strict turns on Robolectric's
 * activity check, so starting an intent no activity resolves throws; that drives the code's
 * fallbacks. install adds a package to the shadow package manager. Tool rows branch on whether
 * their package is installed and on which activities it declares.
 */
package com.solteno.customsettings;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solteno.activity.NotificationsActivity;
import com.solteno.activity.PasscodeActivity;
import com.solteno.activity.RatingActivity;
import com.solteno.activity.WallpaperActivity;
import com.solteno.lockscreennotificationsios.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.AnimRes;
import unnamed.DrawableIds;
import unnamed.PreferencesHolder;
import unnamed.StringRes;
import unnamed.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rows of the main screen, tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {
    /**
     * The store path used for the web link to the developer page.
     */
    private static final String DEV = "play.google.com/store/apps/dev?id=5295002497598445111";
    /**
     * Parallel arrays indexed together: row i belongs to package i, dialog message i and dialog
     * image i.
     */
    private static final int[] TOOLS = {ViewIds.launcher, ViewIds.assistive_touch, ViewIds.control_center};
    private static final String[] PACKAGES = {"com.solteno.launcherios17", "com.solteno.assistivetouch", "com.solteno.controlcenter"};
    private static final int[] MESSAGES = {StringRes.download_launcher_ios, StringRes.download_assistive_touch, StringRes.download_control_center};
    private static final int[] IMAGES = {DrawableIds.launcher_ios, DrawableIds.assistive_touch_background, DrawableIds.control_center_background};

    private MainActivity activity;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        PreferencesHolder.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
        // getNextStartedActivity pops one intent per call, so this empties the queue of anything
        // started during setup.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    /** Taps a row; returns the screen it started, the pending transition cleared beforehand. */
    private Intent tap(int id) {
        // Clears the pending transition first, so assertSlidIn sees only the transition set by
        // this tap.
        activity.overridePendingTransition(0, 0);
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a tool row and a button of the install dialog it shows. */
    private Dialog press(int row, int button) {
        tap(row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // The dialog calls the button listener through the main looper, so the looper is drained
        // before results are read.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Strict start: only intents some activity handles start; `handled` get a handler. */
    private void strict(Intent... handled) {
        // Handlers added here stay registered, so a later call adds to the earlier ones.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (Intent intent : handled) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "handler";
            info.activityInfo.name = "handler.Main";
            packages.addResolveInfoForIntent(intent, info);
        }
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        packages.installPackage(info);
    }

    private void assertSlidIn(Intent started, Class<?> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(AnimRes.right_to_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(AnimRes.right_to_left_exit, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void rowsShowTheirTextIconAndDivider() {
        View launcher = activity.findViewById(ViewIds.launcher);
        assertEquals(activity.getString(StringRes.launcher),
                ((TextView) launcher.findViewById(ViewIds.settings_text)).getText().toString());
        assertEquals(DrawableIds.launcher_ios, shadowOf(((ImageView) launcher.findViewById(ViewIds.settings_icon))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, launcher.findViewById(ViewIds.divider_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.disable_system_lock)
                .findViewById(ViewIds.divider_line).getVisibility());
    }

    @Test
    public void rateStartsRatingActivity() {
        assertEquals(RatingActivity.class.getName(), tap(ViewIds.rate).getComponent().getClassName());
    }

    @Test
    public void downloadOpensStoreElseWeb() {
        // With only the web page resolvable the web link starts. Once the market link resolves as
        // well, it is preferred over the web.
        strict(view("https://" + DEV));
        assertEquals("https://" + DEV, tap(ViewIds.download).getDataString());
        strict(view("market://dev?id=5295002497598445111"));
        assertEquals("market://dev?id=5295002497598445111", tap(ViewIds.download).getDataString());
    }

    @Test
    public void installedToolStartsItsMainActivityElseItsLaunchIntentElseToast() {
        // Strict with no handlers. An installed package with no activities gives no intent and the
        // not-found toast; the toast count grows by one per row because toasts are never reset in
        // the loop.
        strict();
        for (int i = 0; i < 3; i++) {
            install(PACKAGES[i]);
            assertNull(tap(TOOLS[i]));
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(StringRes.application_not_found), ShadowToast.getTextOfLatestToast());
            ComponentName home = new ComponentName(PACKAGES[i], PACKAGES[i] + ".Home");
            // An activity with a MAIN/LAUNCHER filter makes the package's launch intent the one
            // started.
            packages.addActivityIfNotPresent(home);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(home, launcher);
            assertEquals(home, tap(TOOLS[i]).getComponent());

            // Once the package also declares a .MainActivity component, that component is started
            // directly with both boolean extras set, and no install dialog appears.
            packages.addActivityIfNotPresent(new ComponentName(PACKAGES[i], PACKAGES[i] + ".MainActivity"));
            Intent started = tap(TOOLS[i]);
            assertEquals(PACKAGES[i] + ".MainActivity", started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("hideLayoutIntro", false));
            assertTrue(started.getBooleanExtra("not_show_rating_dialog", false));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void missingToolOffersInstallDialog() {
        for (int i = 0; i < 3; i++) {
            String store = "market://details?id=" + PACKAGES[i];
            // A missing package starts nothing and shows an install dialog titled with the
            // download string.
            assertNull(tap(TOOLS[i]));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(StringRes.download),
                    ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals(activity.getString(MESSAGES[i]),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            assertEquals(IMAGES[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            // Tapping the dialog image dismisses it and opens the store page, as the positive
            // button does. The negative button dismisses it without starting anything.
            image.performClick();
            assertFalse(dialog.isShowing());
            assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());

            assertFalse(press(TOOLS[i], DialogInterface.BUTTON_POSITIVE).isShowing());
            assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
            assertFalse(press(TOOLS[i], DialogInterface.BUTTON_NEGATIVE).isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void storePageFallsBackToWebThenToast() {
        // Only the http store page of the launcher resolves, so the positive button falls back to
        // it with no toast. For the control-center row neither link resolves, so nothing starts
        // and the not-found toast shows.
        strict(view("http://play.google.com/store/apps/details?id=com.solteno.launcherios17"));
        press(ViewIds.launcher, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://play.google.com/store/apps/details?id=com.solteno.launcherios17",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(ShadowToast.getLatestToast());

        press(ViewIds.control_center, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(StringRes.application_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenRowsSlideInTheirScreensWithoutAnAd() {
        SettingsView settings = activity.findViewById(ViewIds.scroll_settings);
        // interstitialAd stays null, so the screen rows start their screens directly.
        assertSame(activity, settings.mainActivity);
        assertNull(settings.interstitialAd);
        assertSlidIn(tap(ViewIds.wallpaper), WallpaperActivity.class);
        assertSlidIn(tap(ViewIds.pass_code), PasscodeActivity.class);
        assertSlidIn(tap(ViewIds.notifications), NotificationsActivity.class);
    }

    @Test
    public void disableSystemLockOpensPasswordElseSecurityAndExplainsLater() {
        // While only security settings resolve, that screen starts. The details toast appears
        // after exactly 1000 ms, not at 999.
        strict(new Intent("android.settings.SECURITY_SETTINGS"));
        assertEquals("android.settings.SECURITY_SETTINGS", tap(ViewIds.disable_system_lock).getAction());
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(StringRes.disable_system_lock_details), ShadowToast.getTextOfLatestToast());

        // Once the new-password action also resolves, it is preferred and started with the same
        // enter animation.
        strict(new Intent("android.app.action.SET_NEW_PASSWORD"));
        Intent started = tap(ViewIds.disable_system_lock);
        assertEquals("android.app.action.SET_NEW_PASSWORD", started.getAction());
        assertEquals(AnimRes.right_to_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void eachAttachCountsAnOpenUpToFour() {
        View settings = activity.findViewById(ViewIds.scroll_settings);
        ViewGroup parent = (ViewGroup) settings.getParent();
        // Each detach and re-attach of the settings view raises count_number_open_app by one. It
        // reads 1 after the activity's own attach and stops at 4: 1, 2, 3, 4, 4.
        for (int expected : new int[] {1, 2, 3, 4, 4}) {
            assertEquals(expected, PreferenceManager.getDefaultSharedPreferences(activity).getInt("count_number_open_app", -1));
            parent.removeView(settings);
            parent.addView(settings);
        }
    }
}
