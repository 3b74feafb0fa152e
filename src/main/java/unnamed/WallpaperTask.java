package unnamed;

import android.view.View;

import com.solteno.activity.WallpaperActivity;

/**
 * Jobs posted on WallpaperActivity's handler. 0 (initRunnable): hands wallpaperItems to the grid
 * and refreshes the grid and the preview pages. 1: stops and hides the saving spinner.
 */
public final class WallpaperTask implements Runnable {
    private final WallpaperActivity activity;
    private final int kind;

    public WallpaperTask(WallpaperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.wallpaperAdapter.wallpapers = activity.wallpaperItems;
                activity.wallpaperAdapter.notifyDataSetChanged();
                activity.pagerAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.progressView.clearAnimation();
                activity.progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
