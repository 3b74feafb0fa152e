package com.solteno.customsettings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SwitchChangeListener;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob. A tap
 * slides it over and tells the listener; setOpened and switchTo change it without telling.
 */
public class SwitchView extends View {
    public boolean opened;
    private float position;
    private SwitchChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchChangeListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the state at once. */
    public void setOpened(boolean opened) {
        this.opened = opened;
        position = opened ? 1f : 0f;
        invalidate();
    }

    /** Slides the knob to the new state. */
    public void switchTo(boolean opened) {
        this.opened = opened;
        ValueAnimator animator = ValueAnimator.ofFloat(position, opened ? 1f : 0f).setDuration(200L);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean performClick() {
        switchTo(!opened);
        if (listener != null) listener.onSwitchChanged(opened);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(position > 0.5f ? 0xFF4CD964 : 0xFFD1D1D6);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(r + position * (w - h), r, r - 2, paint);
    }
}
