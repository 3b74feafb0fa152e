/*
 * Runs a passcode change as a sequence of full-length entries on a digit keypad. The saved
 * passcode is read in onCreate and the length in onResume. onStart jumps straight to entering a
 * new passcode when none is saved, and pads the keypad when a navigation bar takes screen space.
 * Each digit goes through onClick. Once the entry reaches the length it is compared with the
 * expected passcode: a match advances the step with a slide, and a mismatch shakes the dots and
 * counts the failure. After a confirmed new passcode, the length and passcode are written to
 * preferences, and delayed PasscodeStepTask posts carry each outcome on.
 */
package com.solteno.activity;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.solteno.customui.NumberImageView;
import com.solteno.customui.PassCodeView;
import com.solteno.customui.TextViewCustomFont;

import unnamed.AnimRes;
import unnamed.AppLog;
import unnamed.BaseActivity;
import unnamed.ChangePasscodeBackListener;
import unnamed.DimenRes;
import unnamed.FadeAnimationListener;
import unnamed.LayoutIds;
import unnamed.ParcelWriter;
import unnamed.PasscodeStepTask;
import unnamed.StringRes;
import unnamed.ViewIds;

public class ChangePasscodeActivity extends BaseActivity {
    public ConstraintLayout keyboardLayout;
    public TextViewCustomFont passcodeOptions;
    public TextViewCustomFont passcodeText;
    public TextViewCustomFont passcodeWarning;
    public PassCodeView passCodeView;
    public AppCompatImageView progressImage;
    public LinearLayout progressLayout;
    public SharedPreferences settingsPref;
    public Animation spinnerAnimation;
    public String mPassCodeInput = "";
    /**
     * Passcode the entry is checked against: the stored one at first, replaced by the new entry
     * once step 1 completes.
     */
    public String mPassCodeSave = "";
    public int mPassCodeSize = 6;
    public int mWrongInputCount = 0;
    /**
     * Step counter: 0 verifies the current passcode, 1 takes the new one, and 2 or more confirms
     * and saves it. Example with stored 1234 and size 4: typing 1234 moves 0 to 1, typing 5678
     * makes it the expected value and moves to 2, and typing 5678 again saves it.
     */
    public int mChangePasscode = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        String savedPasscode;
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_change_passcode);
        findViewById(ViewIds.action_back).setOnClickListener(new ChangePasscodeBackListener(this));
        this.settingsPref = ParcelWriter.getPreferences(this);
        this.keyboardLayout = (ConstraintLayout) findViewById(ViewIds.keyboard_layout);
        this.passCodeView = (PassCodeView) findViewById(ViewIds.pass_code_view);
        this.passcodeText = (TextViewCustomFont) findViewById(ViewIds.passcode_text);
        this.passcodeWarning = (TextViewCustomFont) findViewById(ViewIds.passcode_warning);
        this.progressLayout = (LinearLayout) findViewById(ViewIds.progress_layout);
        this.passcodeOptions = (TextViewCustomFont) findViewById(ViewIds.passcode_options);
        this.progressImage = (AppCompatImageView) findViewById(ViewIds.progress);
        // A stored value of another type makes getString throw; that case counts as no saved
        // passcode, which onStart turns into step 1.
        try {
            savedPasscode = this.settingsPref.getString("pass_code_saved", "");
            AppLog.e("Value getStringPreferences %s", "pass_code_saved");
        } catch (Throwable unused) {
            savedPasscode = "";
        }
        this.mPassCodeSave = savedPasscode;
    }

    @Override
    public final void onResume() {
        int passcodeSize;
        super.onResume();
        try {
            // Same fallback as the passcode: a missing or unreadable length gives 6.
            passcodeSize = this.settingsPref.getInt("pass_code_size", 6);
            AppLog.e("Value getStringPreferences %s, value = %s", "pass_code_size", passcodeSize);
        } catch (Throwable unused) {
            passcodeSize = 6;
        }
        this.mPassCodeSize = passcodeSize;
        this.passCodeView.setPassCodeSize(passcodeSize);
        // The label offers the other length: 4 while the size is 6, otherwise 6.
        this.passcodeOptions.setText(getString(StringRes.passcode_options, this.mPassCodeSize == 6 ? 4 : 6));
        // Shown only when the step is past 0 at resume time; onStart runs before onResume, so the
        // step set there for a missing passcode already counts.
        this.passcodeOptions.setVisibility(this.mChangePasscode <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.spinnerAnimation = AnimationUtils.loadAnimation(this, AnimRes.ios_spinner_rotate);
        String str = this.mPassCodeSave;
        // With no saved passcode there is nothing to verify, so the step starts at 1.
        if (str == null || str.isEmpty()) {
            this.mChangePasscode = 1;
            this.passcodeText.setText(StringRes.enter_new_passcode);
        }
        // Keep the keyboard clear of an on-screen navigation bar.
        try {
            WindowManager windowManager = (WindowManager) getSystemService("window");
            Point realSize = new Point();
            Point usableSize = new Point();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            realSize.x = displayMetrics.widthPixels;
            realSize.y = displayMetrics.heightPixels;
            windowManager.getDefaultDisplay().getSize(usableSize);
            // A real display size larger than the usable size in either dimension means a bar
            // takes space, and padding is applied. Otherwise the system config_showNavigationBar
            // flag decides, and a missing flag, a false one or any failure returns with no
            // padding. Example: real height 2340 against usable 2214 goes straight to the padding.
            if (realSize.y <= usableSize.y && realSize.x <= usableSize.x) {
                int identifier = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
                if (identifier > 0) {
                    if (!getResources().getBoolean(identifier)) {
                        return;
                    }
                } else {
                    return;
                }
            }
        } catch (Throwable unused) {
            return;
        }
        // Bottom padding uses the navigation bar height; the other sides use the usual keyboard
        // padding.
        this.keyboardLayout.setPadding(getResources().getDimensionPixelSize(DimenRes.keyboard_padding), getResources().getDimensionPixelSize(DimenRes.keyboard_padding), getResources().getDimensionPixelSize(DimenRes.keyboard_padding), getResources().getDimensionPixelSize(DimenRes.navigation_bar_height));
    }

    public void onClick(View view) {
        if (view instanceof NumberImageView) {
            // Digits typed after the entry is full are ignored until something clears it.
            if (this.mPassCodeInput.length() < this.mPassCodeSize) {
                this.mPassCodeInput += ((NumberImageView) view).getNumber();
                this.passCodeView.setFillCount(this.mPassCodeInput.length());
                if (this.mPassCodeInput.length() == this.mPassCodeSize) {
                    String expectedPasscode = this.mPassCodeSave;
                    // At step 1 the entry itself becomes the expected value, so the check below
                    // always succeeds and moves on to confirmation.
                    if (this.mChangePasscode == 1) {
                        expectedPasscode = this.mPassCodeInput;
                        this.mPassCodeSave = expectedPasscode;
                    }
                    if (this.mPassCodeInput.equals(expectedPasscode)) {
                        int step = this.mChangePasscode;
                        if (step >= 2) {
                            // Each write has its own try, so a failure in the first still lets the
                            // passcode be written; apply saves in the background.
                            try {
                                SharedPreferences.Editor edit = this.settingsPref.edit();
                                edit.putInt("pass_code_size", this.mPassCodeSize);
                                edit.apply();
                            } catch (Throwable th) {
                                AppLog.e("setBooleanPreferences: %s", th.getMessage());
                            }
                            try {
                                SharedPreferences.Editor edit = this.settingsPref.edit();
                                edit.putString("pass_code_saved", this.mPassCodeSave);
                                edit.apply();
                            } catch (Throwable th) {
                                AppLog.e("setBooleanPreferences: %s", th.getMessage());
                            }
                            this.passCodeView.postDelayed(new PasscodeStepTask(this, 0), 168L);
                        } else {
                            // Step 0 or 1 matched: advance the step, then slide the prompt and
                            // dots left by one parent width over 268 ms. One animation object is
                            // shared by the views so they move together.
                            this.mChangePasscode = step + 1;
                            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                            translateAnimation.setInterpolator(new DecelerateInterpolator());
                            translateAnimation.setDuration(268L);
                            translateAnimation.setAnimationListener(new FadeAnimationListener(this, 0));
                            this.passcodeText.startAnimation(translateAnimation);
                            this.passCodeView.startAnimation(translateAnimation);
                            if (this.passcodeWarning.getVisibility() == View.VISIBLE) {
                                this.passcodeWarning.startAnimation(translateAnimation);
                                this.passcodeWarning.setVisibility(View.GONE);
                            }
                            // Failures are counted per step, so the warning count restarts.
                            this.mWrongInputCount = 0;
                            // Posted with the same delay as the slide, so it runs once the
                            // animation ends.
                            this.passCodeView.postDelayed(new PasscodeStepTask(this, 1), 268L);
                        }
                    } else {
                        // Example: a third mismatch in the same step shows the failed-attempt text
                        // with 3.
                        int wrongCount = this.mWrongInputCount + 1;
                        this.mWrongInputCount = wrongCount;
                        this.passcodeWarning.setVisibility(View.VISIBLE);
                        this.passcodeWarning.setText(getString(StringRes.failed_passcode_attempt, wrongCount));
                        // Shake the dots after a wrong passcode.
                        SpringAnimation springAnimator = new SpringAnimation(this.passCodeView, DynamicAnimation.TRANSLATION_X);
                        // A sideways start velocity with damping ratio 0.23 makes the dots
                        // overshoot back and forth around rest position 0 before settling.
                        springAnimator.setStartVelocity(6969.0f);
                        SpringForce springForce = new SpringForce();
                        springForce.setFinalPosition(0.0f);
                        springForce.setDampingRatio(0.23f);
                        springForce.setStiffness(1000.0f);
                        springAnimator.setSpring(springForce);
                        springAnimator.start();
                        this.passCodeView.postDelayed(new PasscodeStepTask(this, 2), 168L);
                    }
                }
            }
        } else if (view != null) {
            if (view.getId() == ViewIds.delete) {
                // Removes the last digit only when there is one; "123" becomes "12" and two dots
                // stay filled.
                if (this.mPassCodeInput != null && !this.mPassCodeInput.isEmpty()) {
                    this.mPassCodeInput = this.mPassCodeInput.substring(0, this.mPassCodeInput.length() - 1);
                    this.passCodeView.setFillCount(this.mPassCodeInput.length());
                }
            } else if (view.getId() == ViewIds.passcode_options) {
                // Changing the length discards the partial entry. The fill count and suppressFill
                // are set directly, and invalidate redraws the empty dots.
                this.mPassCodeInput = "";
                this.passCodeView.fillCount = 0;
                this.passCodeView.suppressFill = true;
                this.passCodeView.invalidate();
                // Toggles the length: 4 becomes 6, and any other size becomes 4.
                if (this.mPassCodeSize == 4) {
                    this.mPassCodeSize = 6;
                    this.passCodeView.setPassCodeSize(6);
                } else {
                    this.mPassCodeSize = 4;
                    this.passCodeView.setPassCodeSize(4);
                }
                this.passcodeOptions.setText(getString(StringRes.passcode_options, this.mPassCodeSize == 6 ? 4 : 6));
            }
        }
        AppLog.e("mPassCodeInput length = %s", Integer.valueOf(this.mPassCodeInput.length()));
    }
}
