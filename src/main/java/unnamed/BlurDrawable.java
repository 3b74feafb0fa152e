/*
 * Draws the bitmap through a clamped shader into a rounded rectangle that fills the drawable's
 * bounds. Each draw rebuilds a matrix that scales the bitmap to cover the whole screen, centres
 * it, then shifts it back by offsetX/offsetY. Callers that move the card must update the offsets
 * and invalidate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Background of a card over the lock screen: the blurred wallpaper, scaled to fill the screen like
 * the wallpaper itself, of which the card shows the part behind it (offsetX/offsetY = the card's
 * position on screen), with round corners.
 */
public class BlurDrawable extends Drawable {
    public final Bitmap bitmap;
    public final float cornerRadius;
    public int offsetX, offsetY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public final RectF rect = new RectF();

    public BlurDrawable(Bitmap bitmap, int cornerRadius) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        // The cover scale is the larger ratio, so both sides reach the screen edges; for example,
        // a 1080x2400 screen and a 540x960 bitmap give max(2, 2.5) = 2.5, so the bitmap becomes
        // 1350x2400.
        float scale = Math.max(screen.widthPixels / (float) bitmap.getWidth(), screen.heightPixels / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        // In that example, centring puts the bitmap at (1080-1350)/2 = -135 px in x. Subtracting
        // the offsets then brings the screen point at the card's position to the canvas origin.
        matrix.postTranslate((screen.widthPixels - bitmap.getWidth() * scale) / 2 - offsetX,
                (screen.heightPixels - bitmap.getHeight() * scale) / 2 - offsetY);
        paint.getShader().setLocalMatrix(matrix);
        rect.set(getBounds());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
