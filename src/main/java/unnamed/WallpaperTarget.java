package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solteno.activity.WallpaperActivity;

/**
 * Receives the chosen wallpaper loaded at screen size (kind 0: a further wallpaper, 1: the picked
 * image, 2: a bundled one; all alike) and hands it to WallpaperActivity.subscribeBitmap, which
 * blurs, saves and stores it. A failed load hides the spinner and says so.
 */
public final class WallpaperTarget extends CustomTarget<Bitmap> {
    private final WallpaperActivity activity;

    public WallpaperTarget(WallpaperActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        WallpaperActivity.subscribeBitmap(activity, bitmap);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        new WallpaperTask(activity, 1).run();
        Toast.makeText(activity, StringRes.failed_download_image, Toast.LENGTH_SHORT).show();
    }

    /** The bitmap is only handed on, never kept, so there is nothing to let go of. */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
