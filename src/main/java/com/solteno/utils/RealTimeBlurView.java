package com.solteno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a frosted copy of the part of another view (a sibling drawn before it) that lies under
 * this one: the view is drawn at 1/16 size and stretched back with filtering, under a light veil.
 * Call invalidate() when the blurred view's content moves.
 */
public class RealTimeBlurView extends View {
    private static final int DOWNSAMPLE = 16;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private Bitmap bitmap;

    public RealTimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null && getWidth() > 0 && getHeight() > 0) {
            final int width = (getWidth() + DOWNSAMPLE - 1) / DOWNSAMPLE;
            final int height = (getHeight() + DOWNSAMPLE - 1) / DOWNSAMPLE;
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            final Canvas small = new Canvas(bitmap);
            small.drawColor(0xFFFFFFFF);
            small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            small.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
            blurredView.draw(small);
            canvas.save();
            canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
            canvas.drawBitmap(bitmap, 0f, 0f, paint);
            canvas.restore();
        }
        canvas.drawColor(0xB3F7F7F7);
    }
}
