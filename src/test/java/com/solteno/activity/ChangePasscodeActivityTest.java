/*
 * Exercises ChangePasscodeActivity through Robolectric. Each test first stores a saved code and
 * its length in the default shared preferences, then builds the activity, taps digit keys by view
 * id and advances the main looper so the delayed step changes run. It then checks the prompt text,
 * the length-options link, the warning, the dot fill and what ends up saved. The tests share no
 * state beyond the prefs and activity fields, which start resets.
 */
package com.solteno.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteno.customui.NumberImageView;
import com.solteno.customui.PassCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.StringRes;
import unnamed.ViewIds;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Setting and changing the passcode: check, new code, confirm, wrong entries, 4/6 digits, back. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasscodeActivityTest {
    /**
     * Indexed by digit, so KEYS[c - '0'] turns the character '7' into button_7; the order must
     * stay 0 to 9.
     */
    private static final int[] KEYS = {ViewIds.button_0, ViewIds.button_1, ViewIds.button_2, ViewIds.button_3,
            ViewIds.button_4, ViewIds.button_5, ViewIds.button_6, ViewIds.button_7, ViewIds.button_8, ViewIds.button_9};
    private SharedPreferences prefs;
    private ChangePasscodeActivity activity;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void start(String saved, int size) {
        // commit writes synchronously, so both values are in place before the activity is built on
        // the next line.
        prefs.edit().putString("pass_code_saved", saved).putInt("pass_code_size", size).commit();
        activity = Robolectric.buildActivity(ChangePasscodeActivity.class).setup().get();
    }

    /** Taps the digit keys, then lets the step's delayed work run. */
    private void type(String digits) {
        for (char c : digits.toCharArray()) activity.findViewById(KEYS[c - '0']).performClick();
        // This gives 300 ms of main-looper time. The wrong-entry reset needs longer, so
        // wrongEntryShakesCountsAndWarns advances the clock itself instead of calling type.
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void changesSavedCodeAfterCheckingIt() {
        // The flow traced here: 1234 passes the check, 5678 becomes the new code and 5678 again
        // confirms it. The options link is visible only during the new-code step.
        start("1234", 4);
        assertEquals(activity.getString(StringRes.enter_passcode), text(ViewIds.passcode_text));
        assertFalse(shown(ViewIds.passcode_options));
        type("1234");
        assertEquals(activity.getString(StringRes.enter_new_passcode), text(ViewIds.passcode_text));
        assertTrue(shown(ViewIds.passcode_options));
        type("5678");
        assertEquals(activity.getString(StringRes.verify_new_passcode), text(ViewIds.passcode_text));
        assertFalse(shown(ViewIds.passcode_options));
        type("5678");
        assertEquals("5678", prefs.getString("pass_code_saved", ""));
        assertEquals(4, prefs.getInt("pass_code_size", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongEntryShakesCountsAndWarns() {
        // Frames run only as the clock is moved in small steps, so the shake can be seen midway.
        ShadowChoreographer.setPaused(true);
        start("1234", 4);
        PassCodeView dots = activity.passCodeView;
        for (int attempt = 1; attempt <= 2; attempt++) {
            for (char c : "1111".toCharArray()) activity.findViewById(KEYS[c - '0']).performClick();
            // All four dots are still filled right after the last tap, because the clear waits on
            // the delayed work.
            assertEquals(4, dots.fillCount);
            // Six steps of 10 ms each (60 ms in all) land mid-shake, so the dots are still offset
            // by more than half a pixel.
            for (int ms = 0; ms < 60; ms += 10) ShadowLooper.idleMainLooper(10, MILLISECONDS);
            assertNotEquals(0f, dots.getTranslationX(), 0.5f);
            ShadowLooper.idleMainLooper(3000, MILLISECONDS);
            assertEquals(0f, dots.getTranslationX(), 0.01f);
            assertEquals(0, dots.fillCount);
            assertTrue(shown(ViewIds.passcode_warning));
            // The warning counts the failed tries, showing 1 after the first round and 2 after the
            // second.
            assertEquals(activity.getString(StringRes.failed_passcode_attempt, attempt), text(ViewIds.passcode_warning));
        }
        // After two wrong tries the activity is still at the check step.
        assertEquals(activity.getString(StringRes.enter_passcode), text(ViewIds.passcode_text));
        type("1234");
        assertFalse(shown(ViewIds.passcode_warning));
        assertEquals(activity.getString(StringRes.enter_new_passcode), text(ViewIds.passcode_text));
        // Passing the check only moves on to the new-code step; the saved code stays 1234 until a
        // new one is confirmed.
        assertEquals("1234", prefs.getString("pass_code_saved", ""));
    }

    @Test
    public void mismatchedConfirmationRetriesOnlyTheConfirmation() {
        // With no saved code, the activity starts directly at the new-code step, so the first
        // entry here is the new code.
        start("", 6);
        type("111111");
        type("222222");
        // A mismatched confirmation raises the warning but keeps the verify step; it does not
        // return to entering a new code.
        assertEquals(activity.getString(StringRes.failed_passcode_attempt, 1), text(ViewIds.passcode_warning));
        assertEquals(activity.getString(StringRes.verify_new_passcode), text(ViewIds.passcode_text));
        assertEquals("", prefs.getString("pass_code_saved", ""));
        type("111111");
        assertEquals("111111", prefs.getString("pass_code_saved", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSavedCodeOptionsSwitchToFourDigits() {
        start("", 6);
        assertEquals(activity.getString(StringRes.enter_new_passcode), text(ViewIds.passcode_text));
        // The link offers the length not in use: 4 while the size is 6, and 6 after switching.
        assertEquals(activity.getString(StringRes.passcode_options, 4), text(ViewIds.passcode_options));
        activity.findViewById(ViewIds.button_7).performClick();
        activity.findViewById(ViewIds.passcode_options).performClick();
        assertEquals(activity.getString(StringRes.passcode_options, 6), text(ViewIds.passcode_options));
        assertEquals(4, activity.passCodeView.passCodeLength);
        // The 7 typed before the switch is dropped, so the new four-digit entry starts empty.
        assertEquals(0, activity.passCodeView.fillCount);
        type("4321");
        type("4321");
        assertEquals("4321", prefs.getString("pass_code_saved", ""));
        // The saved size follows the switch to 4, not the 6 the test started with.
        assertEquals(4, prefs.getInt("pass_code_size", 0));
    }

    @Test
    public void deleteRemovesLastDigitAndExtraDigitsAreIgnored() {
        start("", 4);
        // Deleting from an empty entry leaves the count at 0 rather than going negative.
        activity.findViewById(ViewIds.delete).performClick();
        assertEquals(0, activity.passCodeView.fillCount);
        type("12");
        activity.findViewById(ViewIds.delete).performClick();
        assertEquals(1, activity.passCodeView.fillCount);
        // Trace: 12 minus one digit leaves 1, then 3, 4 and 5 complete 1345 as the new code. The 6
        // must be ignored, or the confirmation would differ from 1345 and nothing would be saved.
        type("3456");
        type("1345");
        assertEquals("1345", prefs.getString("pass_code_saved", ""));
    }

    @Test
    public void backFinishesWithoutSaving() {
        start("1234", 4);
        type("12");
        // Back in the middle of an entry finishes the activity without writing the partial code.
        activity.findViewById(ViewIds.action_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("1234", prefs.getString("pass_code_saved", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keysDrawDigitsAndDotsShowTheFill() {
        start("", 4);
        type("12");
        PassCodeView dots = activity.passCodeView;
        Bitmap bitmap = render(dots);
        // The dots sit at fifths of the width: at 500 px the step is 100, so the four centres are
        // at x 100, 200, 300 and 400.
        float step = dots.getWidth() / 5f;
        for (int i = 1; i <= 4; i++) {
            int centre = bitmap.getPixel(Math.round(step * i), dots.getHeight() / 2);
            // Only the first two dots, the ones typed, may be drawn opaque with a red channel
            // above 200.
            assertEquals("dot " + i, i <= 2, Color.alpha(centre) == 255 && Color.red(centre) > 200);
        }
        NumberImageView key = activity.findViewById(ViewIds.button_8);
        assertEquals("8", key.getNumber());
        // At rest, after the earlier taps have settled, a key is back to a scale of 1.
        assertEquals(1f, key.getScaleX(), 0.001f);
        Bitmap digit = render(key);
        int white = 0;
        for (int x = 0; x < digit.getWidth(); x++) {
            for (int y = 0; y < digit.getHeight(); y++) if (digit.getPixel(x, y) == Color.WHITE) white++;
        }
        // More than 20 pure-white pixels shows that the digit glyph was actually drawn on the key.
        assertTrue(white > 20);

        NumberImageView plain = new NumberImageView(activity, null); // no attributes, so no digit to show
        activity.addContentView(plain, new ViewGroup.LayoutParams(10, 10));
        // Going from GONE back to VISIBLE is the step under test; it passes as long as nothing
        // throws.
        plain.setVisibility(View.GONE);
        plain.setVisibility(View.VISIBLE); // threw while parsing the missing count
    }

    private static Bitmap render(View view) {
        // The view must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
