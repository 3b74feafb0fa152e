/*
 * Robolectric tests for PasscodeActivity. They check that the use-passcode switch, the stored
 * lock_with_security value and the change row's enabled state and alpha always agree. The lock is
 * set off on resume when no code is saved, and a row tap or a drag flips and stores it. A first
 * code set through ChangePasscodeActivity keeps the lock on, and the back button finishes the
 * screen. Each test writes both preferences through start() before the activity is built, so its
 * first resume reads them.
 */
package com.solteno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.solteno.customsettings.SwitchView;
import com.solteno.lockscreennotificationsios.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AnimRes;
import unnamed.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passcode settings screen: the use-passcode switch and row, the change row and back. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeActivityTest {
    private SharedPreferences prefs;
    private ActivityController<PasscodeActivity> controller;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Both values are committed before setup(), so the activity sees them on its first resume.
     */
    private PasscodeActivity start(String savedCode, boolean lock) {
        prefs.edit().putString("pass_code_saved", savedCode).putBoolean("lock_with_security", lock).commit();
        controller = Robolectric.buildActivity(PasscodeActivity.class).setup();
        return controller.get();
    }

    /**
     * The getBoolean default is the opposite of the expected value, so a missing key fails the
     * check instead of passing by default. The change row must be enabled at alpha 1 when on, and
     * disabled at 0.6 when off.
     */
    private static void assertState(PasscodeActivity activity, SharedPreferences prefs, boolean on) {
        assertEquals(on, ((SwitchView) activity.findViewById(ViewIds.use_passcode)).opened);
        assertEquals(on, prefs.getBoolean("lock_with_security", !on));
        View change = activity.findViewById(ViewIds.change_passcode);
        assertEquals(on, change.isEnabled());
        assertEquals(on ? 1f : 0.6f, change.getAlpha(), 0.001f);
    }

    @Test
    public void settingsRowOpensItShowingTheStoredLock() {
        prefs.edit().putString("pass_code_saved", "1234").putBoolean("lock_with_security", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ViewIds.pass_code).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), intent.getComponent().getClassName());
        assertState(Robolectric.buildActivity(PasscodeActivity.class, intent).setup().get(), prefs, true);
    }

    @Test
    public void resumeForcesLockOffWithoutSavedCode() {
        // Lock stored as true with an empty code: the test expects the resume to turn the switch
        // off and store false.
        PasscodeActivity activity = start("", true);
        assertState(activity, prefs, false);
    }

    @Test
    public void tappingTheRowFlipsAndStoresTheLock() {
        PasscodeActivity activity = start("1234", false);
        View row = activity.findViewById(ViewIds.use_passcode_layout);
        row.performClick();
        assertState(activity, prefs, true);
        row.performClick();
        assertState(activity, prefs, false);
    }

    @Test
    public void draggingTheSwitchStoresTheLock() {
        PasscodeActivity activity = start("1234", true);
        View switchView = activity.findViewById(ViewIds.use_passcode);
        // A drag from the right end to the left turns the lock off, and a drag back turns it on;
        // each direction is stored.
        drag(switchView, switchView.getWidth() - 2, 2);
        assertState(activity, prefs, false);
        drag(switchView, 2, switchView.getWidth() - 2);
        assertState(activity, prefs, true);
    }

    /**
     * The move and the up both land on the target x, 50 ms apart, at the view's vertical centre;
     * the main looper is then idled for the switch's follow-up work.
     */
    private static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstCodeSetThroughChangeRowKeepsTheLockOn() {
        PasscodeActivity activity = start("", false);
        // Turns the lock on with no saved code, then opens the change row; the intent must target
        // ChangePasscodeActivity with the right-to-left enter and exit animations.
        activity.findViewById(ViewIds.use_passcode_layout).performClick();
        activity.findViewById(ViewIds.change_passcode).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(ChangePasscodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AnimRes.right_to_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(AnimRes.right_to_left_exit, shadow.getPendingTransitionExitAnimationResourceId());
        // Paused as it would be when the change screen covers it, so the later resume rereads the
        // stored values.
        controller.pause();
        ChangePasscodeActivity change = Robolectric.buildActivity(ChangePasscodeActivity.class, intent).setup().get();
        // Twelve taps, twice the six digits of the code saved below; the 300 ms idle after each
        // tap lets delayed steps run before the next one.
        for (int i = 0; i < 12; i++) {
            change.findViewById(ViewIds.button_5).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertTrue(change.isFinishing());
        // A code now exists, so unlike the empty-code case the resume keeps the lock on.
        controller.resume();
        assertState(activity, prefs, true);
        assertEquals("555555", prefs.getString("pass_code_saved", ""));
    }

    @Test
    public void backFinishes() {
        PasscodeActivity activity = start("1234", true);
        assertFalse(activity.isFinishing());
        activity.findViewById(ViewIds.action_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
