/*
 * Draws the current date near the top, with the current time below it, both centered horizontally
 * and sized from the view height. The constructor chooses a locale, builds the formats, loads two
 * asset fonts and sets the colors and an emboss filter on the time paint. The view uses a software
 * layer, which draws mask filters such as the emboss. Attaching registers screenOnReceiver for
 * screen-on broadcasts, and detaching starts a thread running a ViewRunnable. Preferences come
 * from one instance shared through PreferencesHolder.
 */
package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.os.ConfigurationCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.DimenRes;
import unnamed.FileCache;
import unnamed.FileCacheHolder;
import unnamed.Preferences;
import unnamed.PreferencesHolder;
import unnamed.ReceiverCompat;
import unnamed.ScreenOnReceiver;
import unnamed.ViewRunnable;

public class TimeView extends View {
	
	public final Context context;
	public final Preferences preferences;
	
	/**
	 * Its pattern is reapplied on each draw from the 24-hour setting.
	 */
	public final SimpleDateFormat timeFormat;
	/**
	 * Not final because the Vietnamese locale replaces it.
	 */
	public SimpleDateFormat dateFormat;
	
	public final Paint timePaint = new Paint (Paint.ANTI_ALIAS_FLAG);
	public final Paint datePaint = new Paint (Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Reused across draws; the date bounds' height also places the time's baseline.
	 */
	public final Rect dateBounds = new Rect ();
	public final Rect timeBounds = new Rect ();
	
	public final static int DEFAULT_FLAGS = 0;
	
	public final ScreenOnReceiver screenOnReceiver = new ScreenOnReceiver (this, 5);
	
	public TimeView (Context context, AttributeSet attrs) {
		super (context, attrs);
		new Matrix ();
		new Path ();

		setLayerType (View.LAYER_TYPE_SOFTWARE, null);
		this.context = context;
		// Creates the shared Preferences on first use so every TimeView reads the same instance.
		if (PreferencesHolder.instance == null) PreferencesHolder.instance = new Preferences (context);
		preferences = PreferencesHolder.instance;
		getBlurImagePath ();
		final Configuration config = getResources ().getConfiguration ();
		// Uses the first configured locale and falls back to English when it is null.
		Locale locale = ConfigurationCompat.getLocales (config).get (0);
		if (locale == null) locale = Locale.ENGLISH;
		final String t = "HH:mm", d = "EEEE, MMMM d";
		timeFormat = new SimpleDateFormat (t, locale);
		dateFormat = new SimpleDateFormat (d, locale);

		AppLog.e ("getLanguage = %s", locale.getLanguage ());
		// Vietnamese puts the day number before the month name.
		if ("vi".equals (locale.getLanguage ())) dateFormat = new SimpleDateFormat ("EEEE, d MMMM", locale);

		// createFromAsset throws when the asset is missing, which fails construction.
		Typeface typeface = Typeface.createFromAsset (context.getAssets (), "fonts/SFProTextMedium.otf");
		datePaint.setColor (0xFFFFFFFF);
		datePaint.setTypeface (typeface);

		typeface = Typeface.createFromAsset (context.getAssets (), "fonts/TestFont.otf");
		// Alpha 0xDB makes the time slightly translucent white, while the date stays opaque.
		timePaint.setColor (0xDBFFFFFF);
		timePaint.setTypeface (typeface);

		getResources ().getDimensionPixelSize (DimenRes.time_view_height);
		// Light direction {1, 0.5, 0.38}, ambient 0.68, specular 1 and blur radius 3 px give the
		// time digits a raised look.
		timePaint.setMaskFilter (new EmbossMaskFilter (new float [] { 1.0F, 0.5F, 0.38F },
				0.68F, 1.0F, 3.0F));
	}
	
	/**
	 * Reads the stored path with an empty default, and any throwable yields an empty string.
	 */
	public final String getBlurImagePath () {
		try {
			final String result = preferences.getString ("lock_screen_image_blur", "");
			AppLog.e ("Value getStringPreferences: key = %s, value = %s", "lock_screen_image_blur", result);
			return result;
		} catch (Throwable e) {}
		
		return "";
	}
	
	@Override
	public final void onAttachedToWindow () {
		super.onAttachedToWindow ();
		
		try {
			// From API 33 registration goes through ReceiverCompat; older versions call
			// registerReceiver directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				ReceiverCompat.registerReceiver (context, screenOnReceiver, new IntentFilter (Intent.ACTION_SCREEN_ON));
			} else context.registerReceiver (screenOnReceiver, new IntentFilter (Intent.ACTION_SCREEN_ON));
			
			final String path = getBlurImagePath ();
			FileCache fileCache = FileCacheHolder.fileCache;
			File imageFile = new File (path);
			if (imageFile.exists ()) {
				imageFile.lastModified ();
			}
		} catch (Throwable e) {
			// Any failure, including registration, is only logged and attachment continues.
			AppLog.e ("onAttachedToWindow: %s", e.getMessage ());
		}
	}
	
	@Override
	public final void onDetachedFromWindow () {
		super.onDetachedFromWindow ();
		
		if (screenOnReceiver != null) new Thread (new ViewRunnable (this, 16)).start ();
	}
	
	@Override
	public final void onDraw (Canvas canvas) {
		final Context context = this.context;
		final SimpleDateFormat timeFormat = this.timeFormat;
		
		AppLog.e ("onDraw...");
		try {
			// Checked on every draw so a settings change shows on the next redraw; 14:05 renders
			// as "14:05" or "2:05", and "h:mm" has no AM/PM marker.
			boolean is24h = DateFormat.is24HourFormat (context);
			AppLog.e ("is24h = %b", is24h);
			if (is24h) timeFormat.applyPattern ("HH:mm");
			else timeFormat.applyPattern ("h:mm");
		} catch (Throwable e) {
			AppLog.e ("onDraw: %s", e.getMessage ());
		}
		
		final int width = getWidth ();
		final int height = getHeight ();
		final Paint timePaint = this.timePaint;
		
		// With height 200, the time text size is 180 and the date text size is 20.
		final float timeFontHeight = height * 0.9f;
		timePaint.setTextSize (timeFontHeight);
		
		final Paint datePaint = this.datePaint;
		final float dateFontHeight = height * 0.1f;
		datePaint.setTextSize (dateFontHeight);
		
		Calendar calendar = Calendar.getInstance ();
		Date time = calendar.getTime ();
		final String timeStr = timeFormat.format (time);
		final String dateTimeStr = dateFormat.format (time);
		
		Rect dateRect = dateBounds;
		dateRect.setEmpty ();
		datePaint.getTextBounds (dateTimeStr, 0, dateTimeStr.length (), dateRect);
		// Centering uses measured bounds: width 1000 and date width 300 give x = 350, and the
		// baseline at height plus 1 keeps the date at the top.
		final float textDateX = width / 2.0f - dateRect.width () / 2.0f;
		final float textDateY = dateRect.height () + 1;
		canvas.drawText (dateTimeStr, textDateX, textDateY, datePaint);
		
		Rect r = timeBounds;
		r.setEmpty ();
		timePaint.getTextBounds (timeStr, 0, timeStr.length (), r);
		final float textTimeX = width / 2.0f - r.width () / 2.0f;
		// The time baseline sits at its own bounds height plus 1.6 times the date height, so 130
		// and 15 give 154, below the date.
		final float textTimeY = r.height () + 1.6f * dateRect.height ();
		canvas.drawText (timeStr, textTimeX, textTimeY, timePaint);
	}
}
