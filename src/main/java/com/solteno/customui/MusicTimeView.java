/*
 * Draws a track's elapsed time at the left edge and its remaining time, with a minus sign, at the
 * right edge. setTimes stores both values and restarts a TimeCountDownTimer from the remaining
 * time when playback is running. Each onDraw also pushes the elapsed seconds into the
 * MusicPlayerView seek bar. onLayout caches the size and derives the text size from the height.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.solteno.view.MusicPlayerView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppLog;
import unnamed.MusicTimeUpdateListener;
import unnamed.TimeCountDownTimer;

public class MusicTimeView extends View {

    public final Paint paint;
    public MusicTimeUpdateListener timeUpdateListener;
    public long currentTime = 0;
    public long totalTime = 0;
    public long remainingTime = 0;
    public int viewWidth;
    public int viewHeight;
    public final Rect textBounds = new Rect();
    public CountDownTimer timer;

    public MusicTimeView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        Typeface textTimeTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/SFProTextLight.otf");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x99FFFFFF);
        paint.setTypeface(textTimeTypeface);
    }

    /**
     * The method is synchronized, and it cancels any old timer before making a new one, so at most
     * one countdown feeds this view. Example: current 30000 and total 200000 give a remaining time
     * of 170000 ms.
     */
    public final synchronized void setTimes(long current, long total, boolean startCountDownTime) {
        AppLog.e("setTimes...currentTime = %d, totalTime = %d, isPlaying = %b",
                current, total, startCountDownTime);
        this.currentTime = current;
        this.totalTime = total;
        this.remainingTime = totalTime - currentTime;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (startCountDownTime) {
            this.timer = new TimeCountDownTimer(this, remainingTime);
            this.timer.start();
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        AppLog.e("onDraw...");
        // Minutes, then the seconds left over. For example, 125000 ms gives 2 minutes and 125 −
        // 120 = 5 seconds, which prints as "02:05".
        final String currentTimeText = String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(currentTime),
                TimeUnit.MILLISECONDS.toSeconds(currentTime)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentTime)));
        // A baseline one pixel above the bottom keeps the glyphs inside the view.
        canvas.drawText(currentTimeText, 0, viewHeight - 1, paint);
        textBounds.setEmpty();
        // The width comes from the fixed template "-00:00", not from the live text, so the
        // right-hand text starts at viewWidth minus that width minus 1.
        paint.getTextBounds("-00:00", 0, 6, textBounds);
        final String remainingTimeText = String.format(Locale.ENGLISH, "-%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(remainingTime),
                TimeUnit.MILLISECONDS.toSeconds(remainingTime)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)));
        canvas.drawText(remainingTimeText, viewWidth - textBounds.width() - 1, viewHeight - 1, paint);
        if (timeUpdateListener != null) {
            // The listener must be a MusicPlayerView, or this cast throws.
            ProgressBar progressBar = ((MusicPlayerView) timeUpdateListener).timeSeekBar;
            if (progressBar != null) {
                // Progress is in whole seconds, so 170500 ms sets 170.
                progressBar.setProgress((int) (currentTime / 1000L));
            }
        }
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Text fills the height minus 2 px, so a 30 px tall view draws 28 px text.
        paint.setTextSize(viewHeight - 2);
    }

    public void setOnMusicTimeUpdate(final MusicTimeUpdateListener listener) {
        this.timeUpdateListener = listener;
    }
}
