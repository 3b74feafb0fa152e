/*
 * Collects a numeric passcode from ten digit buttons and compares it with a saved code once the
 * typed digits reach that code's length. Each accepted digit tap appends the button's number to
 * passCodeInput and updates the filled count of passCodeView. A match posts a delayed action. A
 * mismatch notifies the listener, shakes the lock icon and code view with one shared spring, and
 * posts a different delayed action. The delete/cancel button removes the last digit, or fades the
 * screen out when nothing is typed. Until setPassCodeSaved is called, the length stays 6 and the
 * saved code is empty, so no input can match.
 */
package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.solteno.customui.NumberImageView;
import com.solteno.customui.PassCodeView;
import com.solteno.customui.TextViewCustomFont;

import java.util.Objects;

import unnamed.AppLog;
import unnamed.DelayedAction;
import unnamed.FadeAnimationListener;
import unnamed.LayoutIds;
import unnamed.LockScreenView;
import unnamed.OnWrongPassListener;
import unnamed.StringRes;
import unnamed.ViewIds;

public class PassCodeScreen extends ConstraintLayout implements
		View.OnClickListener {
	
	/**
	 * Optional, and null skips the notification; onClick casts it to LockScreenView, so any
	 * listener passed in must be of that class.
	 */
	public OnWrongPassListener wrongPassListener;

	/**
	 * Caps how many digits are accepted and marks the tap that triggers the comparison.
	 */
	public int passCodeLength = 6;
	public String passCodeInput = "";
	public String passCodeSaved = "";
	
	public final NumberImageView digitButton0;
	public final NumberImageView digitButton1;
	public final NumberImageView digitButton2;
	public final NumberImageView digitButton3;
	public final NumberImageView digitButton4;
	public final NumberImageView digitButton5;
	public final NumberImageView digitButton6;
	public final NumberImageView digitButton7;
	public final NumberImageView digitButton8;
	public final NumberImageView digitButton9;
	public final TextViewCustomFont deleteCancelButton;
	
	public final PassCodeView passCodeView;
	
	public final AppCompatImageView lockIcon;
	public final AlphaAnimation fadeAnimation = new AlphaAnimation (1.0f, 0.0f);
	public final SpringForce springForce = new SpringForce ();
	
	public PassCodeScreen (Context context, AttributeSet attrs) {
		super (context, attrs);
		try {
			// Clears any existing children and detaches from a parent so the inflated layout is
			// the only content; failures are only logged.
			removeAllViews ();
			if (getParent () != null) ((ViewGroup)getParent ()).removeView (this);
		} catch (Throwable e) {
			AppLog.e ("removeAllViews: %s", e.getMessage ());
		}
		
		// With attachToRoot set to true, the layout's views become children of this view, so the
		// lookups below find them; a missing id or wrong view type fails the final field
		// assignments.
		LayoutInflater.from (context).inflate (LayoutIds.pass_code_view, this, true);
		
		digitButton0 = findViewById (ViewIds.button_0);
		digitButton0.setOnClickListener (this);
		digitButton1 = findViewById (ViewIds.button_1);
		digitButton1.setOnClickListener (this);
		digitButton2 = findViewById (ViewIds.button_2);
		digitButton2.setOnClickListener (this);
		digitButton3 = findViewById (ViewIds.button_3);
		digitButton3.setOnClickListener (this);
		digitButton4 = findViewById (ViewIds.button_4);
		digitButton4.setOnClickListener (this);
		digitButton5 = findViewById (ViewIds.button_5);
		digitButton5.setOnClickListener (this);
		digitButton6 = findViewById (ViewIds.button_6);
		digitButton6.setOnClickListener (this);
		digitButton7 = findViewById (ViewIds.button_7);
		digitButton7.setOnClickListener (this);
		digitButton8 = findViewById (ViewIds.button_8);
		digitButton8.setOnClickListener (this);
		digitButton9 = findViewById (ViewIds.button_9);
		digitButton9.setOnClickListener (this);
		
		lockIcon = findViewById (ViewIds.icon_lock);
		
		passCodeView = findViewById (ViewIds.pass_code_view);
		deleteCancelButton = findViewById (ViewIds.delete_cancel);
		deleteCancelButton.setOnClickListener (this);
		
		// Fades from full opacity to zero, accelerating, when cancel is tapped with no digits
		// typed.
		fadeAnimation.setDuration (286);
		fadeAnimation.setInterpolator (new AccelerateInterpolator ());
		fadeAnimation.setAnimationListener (new FadeAnimationListener (this, 2));
		
		// Starts transparent; onVisibilityChanged fades it in.
		setAlpha (0f);
		
		// Shared by both shake animators in onClick. Stiffness 1000 is a natural frequency of
		// sqrt(1000), about 31.62.
		SpringForce spring = springForce;
		spring.setFinalPosition (0.0f);
		spring.setDampingRatio (0.23f);
		spring.setStiffness (1000.0f);
	}
	
	/**
	 * Returns the same instance both shake animators use, so changes to it affect later shakes.
	 */
	public SpringForce getSpringForce () {
		return this.springForce;
	}
	
	public void onClick (View view) {
		if (view instanceof NumberImageView) {
			// Once the input is full, further digit taps are ignored.
			if (passCodeInput.length () < passCodeLength) {
				deleteCancelButton.setText (StringRes.delete);
				NumberImageView imageView = (NumberImageView) view;
				passCodeInput = passCodeInput + imageView.getNumber ();
				passCodeView.setFillCount (passCodeInput.length ());
				// The comparison runs only on the tap that reaches the exact length: with saved
				// "1234", taps 1,2,3,4 post the match action after 268 ms, while 1,2,3,5 take the
				// mismatch branch.
				if (passCodeInput.length () == passCodeLength) {
					if (passCodeInput.equals (passCodeSaved)) {
						postDelayed (new DelayedAction (this, 0), 268);
					} else {
						if (wrongPassListener != null)
							((LockScreenView) wrongPassListener).onWrongPassCode ();
						
						// With a damping ratio of 0.23, below 1, the spring overshoots and
						// oscillates around final position 0 before settling, which produces the
						// shake.
						SpringAnimation allAnimator = new SpringAnimation (lockIcon, DynamicAnimation.TRANSLATION_X);
						allAnimator.setStartVelocity (6969f);
						allAnimator.setSpring (springForce);
						allAnimator.start ();
						
						allAnimator = new SpringAnimation (passCodeView, DynamicAnimation.TRANSLATION_X);
						allAnimator.setStartVelocity (6969f);
						allAnimator.setSpring (springForce);
						allAnimator.start ();
						
						postDelayed (new DelayedAction (this, 1), 168);
					}
				}
			}
		} else if (view != null && (view.getId () == ViewIds.delete_cancel)) {
			if (passCodeInput != null) {
				// Empty input makes this button act as cancel.
				if (passCodeInput.length () <= 0) {
					startAnimation (fadeAnimation);
				} else {
					// Drops the last digit, so "123" becomes "12" and the fill count becomes 2.
					passCodeInput = passCodeInput.substring (0, passCodeInput.length () - 1);
					passCodeView.setFillCount (passCodeInput.length ());
					
					// Restores the cancel label, so the next tap on this button fades the screen
					// out.
					if (passCodeInput.length () <= 0)
						deleteCancelButton.setText (android.R.string.cancel);
				}
			}
		}
		AppLog.e ("mPassCodeInput length = %d", passCodeInput == null ? 0 : passCodeInput.length ());
	}
	
	public final void onVisibilityChanged (View changedView, int visibility) {
		super.onVisibilityChanged (changedView, visibility);
		Objects.toString (changedView);
		if (visibility == View.VISIBLE) {
			// Restores alpha to 1 and translationY to 0 over 500 ms; this also runs when an
			// ancestor's visibility changes.
			animate ().alpha (1f).translationY (0).setStartDelay (0).setDuration (500).setInterpolator (new DecelerateInterpolator ()).start ();
		} else setAlpha (0f);
	}
	
	public void setOnWrongPassListener (OnWrongPassListener listener) {
		wrongPassListener = listener;
	}
	
	/**
	 * passCode must not be null; its length becomes both the input cap and the indicator size, and
	 * an empty code leaves length 0, so no digit is accepted.
	 */
	public void setPassCodeSaved (String passCode) {
		passCodeSaved = passCode;
		passCodeLength = passCode.length ();
		passCodeView.setPassCodeSize (passCodeLength);
	}
}
