package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.WallpaperActivity;

/**
 * Redraws the blurred top bar of the wallpaper screen while the grid scrolls under it.
 */
public final class ScrollHandler extends RecyclerView.OnScrollListener {
    private final WallpaperActivity activity;

    public ScrollHandler(WallpaperActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.blurView.invalidate();
    }
}
