package unnamed;

import androidx.core.util.Consumer;

import com.solteno.activity.WallpaperActivity;

import java.io.File;

/**
 * Takes the files BitmapCallable saved: stores their paths in lock_screen_image and
 * lock_screen_image_blur (when both were saved), hides the spinner and closes the wallpaper screen.
 */
public final class ResultConsumer implements Consumer {
    private final WallpaperActivity activity;

    public ResultConsumer(WallpaperActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void accept(Object saved) {
        final File[] files = (File[]) saved;
        if (files[0] != null && files[1] != null) {
            WallpaperActivity.saveString(activity, "lock_screen_image", files[0].getAbsolutePath());
            WallpaperActivity.saveString(activity, "lock_screen_image_blur", files[1].getAbsolutePath());
        }
        new WallpaperTask(activity, 1).run();
        activity.finish();
    }
}
