package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.solteno.activity.WallpaperActivity;

/**
 * Receives the image picked in the gallery: keeps its Uri and shows it in wallpaper_pick_preview.
 * A cancelled pick (null) changes nothing.
 */
public final class LauncherCallback implements ActivityResultCallback<Uri> {
    private final WallpaperActivity activity;

    public LauncherCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri != null) {
            activity.pickedUri = uri;
            Glide.with(activity).load(uri).centerCrop().into(activity.imagePickView);
            WallpaperViewHolder.show(activity.wallpaperPickPreview);
        }
    }
}
