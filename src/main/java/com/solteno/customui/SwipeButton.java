/*
 * Draws a 90%-opaque white pill near the bottom of the view: from 2/15 to 13/15 of the width and
 * from 12/15 to 13/15 of the height. The corner radii are half the view height. onLayout caches
 * the size that onDraw uses.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SwipeButton extends View {

    public final Paint paint;
    public int viewWidth;
    public int viewHeight;

    public SwipeButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E6FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Example: a 150×150 view draws a bar from x 20 to 130 and y 120 to 130, with corner radii
        // of 75.
        canvas.drawRoundRect(
                viewWidth * 2 / 15f, viewHeight * 12 / 15f,
                viewWidth * 13 / 15f, viewHeight * 13 / 15f,
                viewHeight / 2f, viewHeight / 2f, paint);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout both values are 0, so onDraw draws an empty rectangle.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
