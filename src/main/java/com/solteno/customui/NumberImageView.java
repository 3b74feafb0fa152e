/*
 * Draws a number, and optionally a smaller caption, centred over the image, with both strings, the
 * colour and animation coming from XML attributes. When animation is on, the view starts at scale
 * 0. Becoming visible scales it up after a delay chosen by its digit, and becoming non-visible
 * snaps it back to 0. startHideAnimation gives callers a quick shrink.
 */
package com.solteno.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Objects;

import unnamed.AppLog;
import unnamed.StyleableIds;

public class NumberImageView extends AppCompatImageView {

    public final Paint paint;
    public final Rect textBounds;
    /**
     * The constructor replaces these defaults with getString results when attrs is non-null, and
     * getString returns null for a missing attribute. That is why onDraw checks for null.
     */
    public String numberCount = "";
    public String numberText = "";
    public int viewHeight;
    public boolean animated = true;
    public int viewWidth = 0;

    public NumberImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        int tempNumberCountColor = Color.WHITE;
        if (attrs != null) {
            final TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.NumberImageView);
            numberCount = arr.getString(StyleableIds.NumberImageView_number_count);
            numberText = arr.getString(StyleableIds.NumberImageView_number_text);
            tempNumberCountColor = arr.getColor(StyleableIds.NumberImageView_number_color, Color.WHITE);
            animated = arr.getBoolean(StyleableIds.NumberImageView_number_anim, true);
            arr.recycle();
        }
        Typeface textTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf");

        textBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(tempNumberCountColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTypeface(textTypeface);
        paint.setTextAlign(Paint.Align.CENTER);

        // The view starts collapsed so that the first VISIBLE change can grow it in.
        if (animated) {
            setScaleX(0f);
            setScaleY(0f);
        }
    }

    /**
     * The delay is in milliseconds, and the scale-up eases out over 333 ms.
     */
    public final void startShowAnimation(int delay) {
        animate().scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(333L)
                .setStartDelay(delay)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    public final void startHideAnimation() {
        AppLog.e("startHideAnimation...");
        // The start delay is reset to 0 because ViewPropertyAnimator keeps the last delay set,
        // which could otherwise be a show delay of up to 440 ms.
        animate().scaleX(0f)
                .scaleY(0f)
                .setDuration(136L)
                .setStartDelay(0)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    public String getNumber() {
        return numberCount;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        AppLog.e("onDraw...");

        viewWidth = getWidth();
        viewHeight = getHeight();
        final int xPos = viewWidth / 2;
        if (numberCount != null) {
            // The number is 55% of the height, so a 100 px view uses 55 px text.
            paint.setTextSize((float) (viewHeight * 0.55));
            paint.getTextBounds(numberCount, 0, numberCount.length(), textBounds);
            int textHeight = textBounds.height();
            // A "0" is centred vertically: with h = 100 and text height 40, the baseline is 100 −
            // 30 = 70. Other numbers sit higher, at 40 + 20 = 60, which leaves room for the
            // caption.
            if (numberCount.equals("0")) {
                canvas.drawText(numberCount, xPos, viewHeight - (viewHeight - textHeight) / 2, paint);
            } else {
                canvas.drawText(numberCount, xPos, textHeight + viewHeight / 5, paint);
            }
        }
        if (numberText != null && !numberText.isEmpty()) {
            textBounds.setEmpty();
            // The caption is one eighth of the height (12.5 px for h = 100) and its baseline sits
            // at 80% of the height.
            paint.setTextSize(viewHeight / 8f);
            paint.getTextBounds(numberText, 0, numberText.length(), textBounds);
            canvas.drawText(numberText, xPos, viewHeight * 4 / 5f, paint);
        }
    }

    @Override
    public final void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // With animation off, visibility changes leave the scale untouched.
        if (animated) {
            Objects.toString(changedView);
            if (visibility == View.VISIBLE) {
                // A null or empty number_count counts as no digit. parseInt throws if it is not
                // numeric. Values outside 0–9 get no animation and stay at scale 0.
                int count = numberCount == null || numberCount.isEmpty() ? -1 : Integer.parseInt(numberCount);
                if (count == 0) {
                    startShowAnimation(100);
                } else if (count == 7 || count == 8 || count == 9) {
                    // The delays stagger the groups so they appear in order: 0 at 100 ms, then
                    // 7–9, then 4–6, and 1–3 last at 440 ms.
                    startShowAnimation(220);
                } else if (count == 4 || count == 5 || count == 6) {
                    startShowAnimation(330);
                } else if (count == 1 || count == 2 || count == 3) {
                    startShowAnimation(440);
                }
            } else {
                // Any non-visible state collapses the view, so the next show animates again.
                setScaleX(0f);
                setScaleY(0f);
            }
        }
    }
}
