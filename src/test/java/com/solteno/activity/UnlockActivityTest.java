/*
 * Drives the unlock screen under Robolectric with the keyguard either locked or already gone. Both
 * tests go through startAndCheckItFinishes, which sets the keyguard state, starts the activity and
 * checks it finishes on a delayed task. It returns the activity so the locked case can also check
 * show-when-locked, turn-screen-on and the pending keyguard dismissal.
 */
package com.solteno.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screen the service starts while the keyguard is locked. */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    /** Starts the screen and checks it closes 500 ms after its onCreate, not before. */
    private UnlockActivity startAndCheckItFinishes(boolean locked) {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(locked);
        long before = SystemClock.uptimeMillis();
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        long after = SystemClock.uptimeMillis();
        // The idle ends 499 ms after `before`, and onCreate ran no earlier than `before`, so a
        // finish posted 500 ms after onCreate cannot have run yet. For example, with before=100
        // and after=103 the idle lasts 496 ms, reaching 599.
        ShadowLooper.idleMainLooper(before + 499 - after, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        // Idles up to 500 ms past `after`, which is at or past onCreate plus 500; in the example
        // above the clock reaches 603.
        ShadowLooper.idleMainLooper(after + 500 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void showsOverTheLockScreenDismissesTheKeyguardAndFinishes() {
        UnlockActivity activity = startAndCheckItFinishes(true);
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
        // The shadow keeps the callback of a pending dismissal request.
        assertNotNull(ReflectionHelpers.getStaticField(ShadowKeyguardManager.class, "callback"));
    }

    @Test
    public void keyguardGoneBeforeTheScreenStartsStillFinishes() {
        // The same delayed finish is expected when no keyguard is locked.
        startAndCheckItFinishes(false);
    }
}
