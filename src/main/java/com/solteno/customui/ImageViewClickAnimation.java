/*
 * Implements an image view that gives press feedback: on touch down it fades to 60% alpha and
 * scales by a factor set in XML, and on release or cancel it animates back to normal over 268 ms.
 * Touch handling then continues in the superclass, so clicks still work.
 */
package com.solteno.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AppLog;
import unnamed.FileCacheHolder;
import unnamed.StyleableIds;

public class ImageViewClickAnimation extends AppCompatImageView {

    /**
     * The constructor always overwrites this with the XML attribute or its default of 1.1, so 1.5
     * never survives construction.
     */
    public float pressScale = 1.5f;

    public ImageViewClickAnimation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.ImageViewClickAnimation);
        pressScale = arr.getFloat(StyleableIds.ImageViewClickAnimation_animationValue, 1.1f);
        arr.recycle();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        AppLog.e("onTouchEvent...");
        if (motionEvent != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ViewPropertyAnimator starts on its own at the next frame, so no start() call
                    // is needed here or in the down branch.
                    animate().alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(268L)
                            .setInterpolator(FileCacheHolder.interpolator);
                    break;

                case MotionEvent.ACTION_DOWN:
                    animate().alpha(0.6f)
                            .scaleX(pressScale)
                            .scaleY(pressScale)
                            .setDuration(268L)
                            .setInterpolator(FileCacheHolder.interpolator);
                    break;
            }
        }
        // The superclass result is returned, so the animation does not consume the event and click
        // listeners still fire.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setImageResource(final int resId) {
        // If the normal resource load throws, the drawable is fetched directly from Resources as a
        // fallback.
        try {
            super.setImageResource(resId);
        } catch (final Throwable e) {
            setImageDrawable(getResources().getDrawable(resId));
        }
    }
}
