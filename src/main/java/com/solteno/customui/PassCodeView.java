/*
 * Draws a row of passCodeLength outlined circles and fills the first fillCount of them. When
 * highlightLast is set, the final slot is filled with highlightPaint. Geometry is computed lazily
 * in onDraw and recomputed after setPassCodeSize. suppressFill hides every fill for exactly one
 * draw. A repeating ValueAnimator from 255 to 0 is built here with PassCodeAnimatorListener and
 * PassCodeUpdateListener attached.
 */
package com.solteno.customui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.AppLog;
import unnamed.DimenRes;
import unnamed.PassCodeAnimatorListener;
import unnamed.PassCodeUpdateListener;
import unnamed.StyleableIds;

public class PassCodeView extends View {

    public final Paint filledPaint;
    public final Paint highlightPaint;
    public final ValueAnimator animator;
    public final Paint outlinePaint;
    /**
     * The stroke width is in pixels and is also subtracted from the radius, so every circle is
     * drawn the same size whether outlined or filled.
     */
    public final float strokeWidth;
    public int viewWidth;
    public int viewHeight;
    public float radius;
    public float padding;
    public boolean needsLayout = false;
    public int passCodeLength = 6;
    public int fillCount = 0;
    public boolean highlightLast = false;
    public boolean suppressFill = false;

    public PassCodeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        int color = Color.WHITE;
        if (attrs != null) {
            final TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.PassCodeView);
            color = arr.getColor(StyleableIds.PassCodeView_passcodeColor, Color.WHITE);
            arr.recycle();
        }

        filledPaint = new Paint();
        filledPaint.setAntiAlias(true);
        filledPaint.setColor(color);
        filledPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(color);
        highlightPaint.setStyle(Paint.Style.FILL);

        strokeWidth = context.getResources().getDimensionPixelSize(DimenRes.stroke_pass_code);
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(color);
        outlinePaint.setStrokeCap(Paint.Cap.BUTT);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);

        // The repeat count is read only here while the length is still 6, giving 7 runs. A later
        // setPassCodeSize does not change it.
        animator = ValueAnimator.ofInt(255, 0);
        animator.setRepeatCount(passCodeLength);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new PassCodeAnimatorListener(this, 7));
        animator.addUpdateListener(new PassCodeUpdateListener(this, 3));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        AppLog.e("onDraw...");
        // Geometry is computed on the first draw with a real size, or after the length changes.
        if (viewWidth == 0 || viewHeight == 0 || needsLayout) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Example: a 350×40 view with 6 slots gives radius 20 and padding 350 / 7 = 50, so the
            // centres fall at x = 50, 100, … 300.
            radius = viewHeight / 2f;
            padding = viewWidth / (float) (passCodeLength + 1);
            needsLayout = false;
            AppLog.e("mRadius = %f, mPadding = %f", radius, padding);
        }

        // Counting from 1 leaves a gap of one padding at each end of the row.
        for (int i = 1; i <= passCodeLength; i++) {
            canvas.drawCircle(padding * i,
                    radius,
                    radius - strokeWidth,
                    outlinePaint);
            // A fillCount above passCodeLength fills every slot, and a fillCount of 0 or less
            // fills none.
            if (i <= fillCount && !suppressFill) {
                // The highlight applies only to the final slot, and only once that slot is filled.
                if (highlightLast && i == passCodeLength) {
                    canvas.drawCircle(padding * i,
                            radius,
                            radius - strokeWidth,
                            highlightPaint);
                } else {
                    canvas.drawCircle(padding * i,
                            radius,
                            radius - strokeWidth,
                            filledPaint);
                }
            }
        }

        // The flag is cleared after each draw, so a suppressed fill lasts one frame.
        suppressFill = false;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
        // invalidate schedules onDraw, which picks up the new count.
        invalidate();
    }

    public void setPassCodeSize(int count) {
        this.passCodeLength = count;
        // needsLayout makes the next onDraw recompute the radius and spacing for the new count.
        needsLayout = true;
        invalidate();
    }
}
