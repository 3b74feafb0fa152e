package unnamed;

import android.graphics.Bitmap;

import com.solteno.activity.WallpaperActivity;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Blurs a copy of the chosen wallpaper and saves both into the app's image directory, off the main
 * thread. Returns the two files, the image and its blur (null where saving failed).
 */
public final class BitmapCallable implements Callable {
    private final WallpaperActivity activity;
    private final Bitmap bitmap;

    public BitmapCallable(WallpaperActivity activity, Bitmap bitmap, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() {
        final Bitmap blurred = activity.blurBitmap(bitmap);
        return new File[]{WallpaperActivity.saveBitmapToStorage(activity, "lock_screen_image.png", bitmap),
                WallpaperActivity.saveBitmapToStorage(activity, "lock_screen_image_blur.png", blurred)};
    }
}
