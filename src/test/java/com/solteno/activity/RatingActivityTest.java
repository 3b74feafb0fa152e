/*
 * Robolectric tests for RatingActivity, which on setup shows a rating dialog that cannot be
 * cancelled. A tap on the positive button with five stars opens the store listing, falls back to
 * the web listing when no store app resolves, and shows a toast when nothing resolves. Fewer stars
 * switch the dialog to its feedback form. The never, later, submit and cancel buttons each close
 * the screen and write, or do not write, the prompt flags read through Preferences. The @Before
 * method builds the activity and takes the latest dialog, and one test calls it again to reopen
 * the screen with the store kept.
 */
package com.solteno.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ColorRes;
import unnamed.Preferences;
import unnamed.StringRes;
import unnamed.ViewIds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rating prompt as the like button, the rate row and the unlock counter open it. */
@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {
    private Application app;
    private ActivityController<RatingActivity> controller;
    private AlertDialog dialog;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(RatingActivity.class).setup();
        // The dialog this activity just showed on setup.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private View view(int id) {
        return dialog.findViewById(id);
    }

    private void rateAndVote(float stars) {
        ((RatingBar) view(ViewIds.dialog_rating_rating_bar)).setRating(stars);
        view(ViewIds.dialog_rating_button_positive).performClick();
    }

    /** Read through the store the service reads. */
    private SharedPreferences store() {
        // Counters and flags are checked through Preferences' own SharedPreferences, not the
        // default ones.
        return new Preferences(app).sharedPreferences;
    }

    /** Either the rating part or the feedback part of the dialog shows, never both. */
    private void assertForm(boolean feedback) {
        // The rating views are expected visible and the feedback views gone, or the reverse.
        int rating = feedback ? View.GONE : View.VISIBLE, form = feedback ? View.VISIBLE : View.GONE;
        for (int id : new int[] {ViewIds.dialog_rating_icon, ViewIds.dialog_rating_title,
                ViewIds.dialog_rating_app_name, ViewIds.dialog_rating_rating_bar, ViewIds.dialog_rating_buttons})
            assertEquals(rating, view(id).getVisibility());
        for (int id : new int[] {ViewIds.dialog_rating_feedback_title, ViewIds.dialog_rating_feedback,
                ViewIds.dialog_rating_feedback_buttons})
            assertEquals(form, view(id).getVisibility());
    }

    private boolean finishing() {
        // Idles first, since finishing may be posted to the main thread after a tap.
        ShadowLooper.idleMainLooper();
        return controller.get().isFinishing();
    }

    @Test
    public void resumeShowsTheRatingForm() {
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertForm(false);
        // A RatingBar's progress drawable is a layer list: layer 2 is the filled stars, tinted
        // yellow, and layer 0 the background, tinted grey_200, both with SRC_ATOP.
        LayerDrawable stars = (LayerDrawable) ((RatingBar) view(ViewIds.dialog_rating_rating_bar)).getProgressDrawable();
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, ColorRes.yellow), PorterDuff.Mode.SRC_ATOP),
                stars.getDrawable(2).getColorFilter());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, ColorRes.grey_200), PorterDuff.Mode.SRC_ATOP),
                stars.getDrawable(0).getColorFilter());
        assertFalse(finishing());
    }

    @Test
    public void fiveStarsOpenTheStore() {
        rateAndVote(5);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent is read from the application, and a start from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), intent.getData());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // A five-star vote also stops the prompt from showing again.
        assertTrue(store().getBoolean("not_show_rating_dialog", false));
    }

    @Test
    public void withoutAStoreAppTheWebPageOpensElseAToast() {
        // With activity checking on, a start that nothing resolves fails instead of being
        // recorded; neither the market nor the web intent resolves here, so nothing starts and the
        // not-found toast shows.
        shadowOf(app).checkActivities(true);
        rateAndVote(5);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(StringRes.application_not_found), ShadowToast.getTextOfLatestToast());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser now handles the web listing URI, so a second tap on the same dialog starts
        // that intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        view(ViewIds.dialog_rating_button_positive).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void fewerStarsSwitchToTheFeedbackForm() {
        // Four stars open nothing and keep the dialog open with the feedback form, yet still set
        // the stop flag.
        rateAndVote(4);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertForm(true);
        assertTrue(store().getBoolean("not_show_rating_dialog", false));
    }

    @Test
    public void neverStopsThePromptAndCloses() {
        view(ViewIds.dialog_rating_button_never).performClick();
        assertTrue(store().getBoolean("not_show_rating_dialog", false));
        assertFalse(dialog.isShowing());
        assertTrue(finishing());
    }

    @Test
    public void laterAndFeedbackSubmitPostponeThePromptByThree() {
        // Later writes 6 and leaves the stop flag unset; after reopening, a feedback submit raises
        // the count to 9, three more.
        view(ViewIds.dialog_rating_button_negative).performClick();
        assertEquals(6, store().getInt("number_show_rate_dialog", 0));
        assertFalse(store().contains("not_show_rating_dialog"));
        assertTrue(finishing());

        // Reopens in the same test; the store is kept, so the second step starts from 6.
        open();
        rateAndVote(2);
        view(ViewIds.dialog_rating_button_feedback_submit).performClick();
        assertEquals(9, store().getInt("number_show_rate_dialog", 0));
        assertEquals(app.getString(StringRes.rating_dialog_thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(finishing());
    }

    @Test
    public void feedbackCancelOnlyCloses() {
        rateAndVote(1);
        // Cancelling the feedback writes no counter, shows no toast and just finishes.
        view(ViewIds.dialog_rating_button_feedback_cancel).performClick();
        assertFalse(store().contains("number_show_rate_dialog"));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(finishing());
    }

    @Test
    public void leavingTheScreenFinishesIt() {
        // A pause alone finishes the activity.
        controller.pause();
        assertTrue(finishing());
    }
}
