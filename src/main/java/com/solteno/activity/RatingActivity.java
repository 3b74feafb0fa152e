/*
 * Shows an app-rating dialog as this activity's only content and closes together with it. onCreate
 * inflates the dialog layout, looks up its views, tints the stars and makes this activity the
 * listener of all five buttons. onResume builds the non-cancelable dialog once and shows it with a
 * light dim, and onPause dismisses it and finishes. The never and positive buttons set
 * not_show_rating_dialog, while negative and feedback submit raise number_show_rate_dialog by 3. A
 * five-star rating opens the store listing, and any lower rating turns the dialog into a feedback
 * form.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppLog;
import unnamed.ColorRes;
import unnamed.BaseActivity;
import unnamed.DialogBuilder;
import unnamed.DialogCancelCallback;
import unnamed.DialogDismissCallback;
import unnamed.DialogParams;
import unnamed.LayoutIds;
import unnamed.StringRes;
import unnamed.ViewIds;

public class RatingActivity extends BaseActivity implements View.OnClickListener {
    public Context appContext;
    public LinearLayout feedbackButtons;
    public TextView feedbackTitle;
    public View dialogView;
    public EditText feedbackInput;
    public ImageView iconView;
    public AlertDialog ratingDialog;
    public RatingBar ratingBar;
    public LinearLayout ratingButtons;
    public TextView appNameText;
    public SharedPreferences settingsPref;
    public TextView titleText;

    /**
     * Stops future prompts by writing not_show_rating_dialog as true; a failed write is only
     * logged.
     */
    public final void disableRatingDialog() {
        try {
            SharedPreferences.Editor edit = this.settingsPref.edit();
            edit.putBoolean("not_show_rating_dialog", true);
            edit.apply();
        } catch (Throwable th) {
            AppLog.e("setBooleanPreferences: %s", th.getMessage());
        }
    }

    /**
     * Adds 3 to the stored number_show_rate_dialog, reading 3 when it is unset: unset becomes 6,
     * and 6 becomes 9. A failed read or write is only logged.
     */
    public final void incrementRateDialogCount() {
        try {
            int threshold = this.settingsPref.getInt("number_show_rate_dialog", 3);
            SharedPreferences.Editor edit = this.settingsPref.edit();
            edit.putInt("number_show_rate_dialog", threshold + 3);
            edit.apply();
        } catch (Throwable th) {
            AppLog.e("setIntPreferences: %s", th.getMessage());
        }
    }

    public final void tintRatingBar() {
        // Expects the progress drawable to be a LayerDrawable with at least three layers: layer 0
        // is tinted grey, and layers 1 and 2 yellow. Anything else throws, which onCreate handles
        // by finishing.
        LayerDrawable layerDrawable = (LayerDrawable) this.ratingBar.getProgressDrawable();
        layerDrawable.getDrawable(2).setColorFilter(ContextCompat.getColor(this.appContext, ColorRes.yellow), PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(1).setColorFilter(ContextCompat.getColor(this.appContext, ColorRes.yellow), PorterDuff.Mode.SRC_ATOP);
        layerDrawable.getDrawable(0).setColorFilter(ContextCompat.getColor(this.appContext, ColorRes.grey_200), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == ViewIds.dialog_rating_button_never) {
                disableRatingDialog();
                AlertDialog dialog = this.ratingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            if (id == ViewIds.dialog_rating_button_positive) {
                RatingBar ratingBar = this.ratingBar;
                // Only a full 5 stars goes to the store; 4.5 or less shows the feedback form.
                if (ratingBar != null && ratingBar.getRating() >= 5.0f) {
                    try {
                        // Tries the market link first. If starting it fails, the web listing is
                        // tried, and if that also fails a toast reports that no app was found.
                        // NEW_TASK is needed because the intent is started from the application
                        // context rather than the activity.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.appContext.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            AppLog.e("onOptionsItemSelected: %s", th.getMessage());
                            Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.appContext.startActivity(webIntent);
                        } catch (Throwable unused) {
                            Toast.makeText(this.appContext, StringRes.application_not_found, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A lower rating switches the dialog to the feedback form.
                    this.feedbackTitle.setVisibility(View.VISIBLE);
                    this.feedbackInput.setVisibility(View.VISIBLE);
                    this.feedbackButtons.setVisibility(View.VISIBLE);
                    this.ratingButtons.setVisibility(View.GONE);
                    this.iconView.setVisibility(View.GONE);
                    this.titleText.setVisibility(View.GONE);
                    this.appNameText.setVisibility(View.GONE);
                    this.ratingBar.setVisibility(View.GONE);
                }
                // Prompts are disabled on both paths. In the feedback case the dialog stays open
                // for the form. In the store case it is not dismissed here, but leaving for the
                // store pauses this activity and onPause dismisses it.
                disableRatingDialog();
                return;
            }
            if (id == ViewIds.dialog_rating_button_feedback_submit) {
                // Shows the thank-you toast, pushes the next prompt back and closes the dialog.
                Toast.makeText(this.appContext, StringRes.rating_dialog_thank_you, Toast.LENGTH_SHORT).show();
                incrementRateDialogCount();
                AlertDialog dialog = this.ratingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            if (id == ViewIds.dialog_rating_button_negative) {
                // Pushes the next prompt back without disabling prompts, then closes.
                incrementRateDialogCount();
                AlertDialog dialog = this.ratingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            // Feedback cancel and any other id only close the dialog, leaving both preferences
            // unchanged.
            if (id != ViewIds.dialog_rating_button_feedback_cancel) {
                AlertDialog dialog = this.ratingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            AlertDialog dialog = this.ratingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Below Android 8.0 the screen is held in portrait; from 8.0 on the orientation is
            // left unset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            Context applicationContext = getApplicationContext();
            this.appContext = applicationContext;
            this.settingsPref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            // Inflated once without a parent; it becomes the dialog's content in onResume.
            this.dialogView = getLayoutInflater().inflate(LayoutIds.rating_dialog, null);
            this.titleText = (TextView) this.dialogView.findViewById(ViewIds.dialog_rating_title);
            this.appNameText = (TextView) this.dialogView.findViewById(ViewIds.dialog_rating_app_name);
            AppCompatButton neverButton = (AppCompatButton) this.dialogView.findViewById(ViewIds.dialog_rating_button_never);
            AppCompatButton negativeButton = (AppCompatButton) this.dialogView.findViewById(ViewIds.dialog_rating_button_negative);
            AppCompatButton positiveButton = (AppCompatButton) this.dialogView.findViewById(ViewIds.dialog_rating_button_positive);
            this.feedbackTitle = (TextView) this.dialogView.findViewById(ViewIds.dialog_rating_feedback_title);
            AppCompatButton feedbackSubmitButton = (AppCompatButton) this.dialogView.findViewById(ViewIds.dialog_rating_button_feedback_submit);
            AppCompatButton feedbackCancelButton = (AppCompatButton) this.dialogView.findViewById(ViewIds.dialog_rating_button_feedback_cancel);
            this.ratingBar = (RatingBar) this.dialogView.findViewById(ViewIds.dialog_rating_rating_bar);
            this.iconView = (ImageView) this.dialogView.findViewById(ViewIds.dialog_rating_icon);
            this.feedbackInput = (EditText) this.dialogView.findViewById(ViewIds.dialog_rating_feedback);
            this.ratingButtons = (LinearLayout) this.dialogView.findViewById(ViewIds.dialog_rating_buttons);
            this.feedbackButtons = (LinearLayout) this.dialogView.findViewById(ViewIds.dialog_rating_feedback_buttons);
            tintRatingBar();
            neverButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);
            positiveButton.setOnClickListener(this);
            feedbackSubmitButton.setOnClickListener(this);
            feedbackCancelButton.setOnClickListener(this);
        } catch (Throwable th) {
            // Any lookup, cast or tint failure ends the activity rather than showing a partial
            // dialog.
            AppLog.e("onCreate: %s", th.getMessage());
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen always ends the activity and closes its dialog with it, so the dialog
        // is not shown again on return and its window is not left behind.
        if (this.ratingDialog != null) this.ratingDialog.dismiss();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Built only on the first resume; later resumes reuse it.
            if (this.ratingDialog == null) {
                DialogBuilder builder = new DialogBuilder(this);
                DialogParams params = builder.params;
                params.view = this.dialogView;
                // Marked not cancelable; the buttons and onPause close it through dismiss.
                params.cancelable = false;
                params.onCancelListener = new DialogCancelCallback(this, 1);
                params.onDismissListener = new DialogDismissCallback(this, 1);
                this.ratingDialog = builder.create();
            }
            AlertDialog dialog = this.ratingDialog;
            if (dialog != null) {
                // The window can be null, so the 0.2 dim is applied only when one exists.
                if (dialog.getWindow() != null) {
                    this.ratingDialog.getWindow().setDimAmount(0.2f);
                }
                this.ratingDialog.show();
            }
        } catch (Throwable th) {
            // Any failure while building or showing the dialog ends the activity.
            AppLog.e("showRatingDialog: %s", th.getMessage());
            finish();
        }
    }
}
