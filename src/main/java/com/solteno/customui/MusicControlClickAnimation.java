/*
 * Implements an image view for music controls that shrinks to 80% size and alpha while pressed and
 * animates back to full size on release or cancel. The superclass still handles every touch, so
 * click listeners keep working.
 */
package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.FileCacheHolder;

public class MusicControlClickAnimation extends AppCompatImageView {

    public MusicControlClickAnimation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        if (motionEvent != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(268L)
                            .setInterpolator(FileCacheHolder.interpolator);
                    break;

                case MotionEvent.ACTION_DOWN:
                    // Unlike ImageViewClickAnimation, the scale here is fixed at 0.8, which
                    // shrinks the icon rather than enlarging it.
                    animate().alpha(0.8f)
                            .scaleX(0.8f)
                            .scaleY(0.8f)
                            .setDuration(268L)
                            .setInterpolator(FileCacheHolder.interpolator);
                    break;
            }
        }
        // Returning the superclass result keeps normal click handling intact.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setImageResource(final int resId) {
        // If loading the resource throws, the drawable is set straight from Resources instead.
        try {
            super.setImageResource(resId);
        } catch (final Throwable e) {
            setImageDrawable(getResources().getDrawable(resId));
        }
    }

}
