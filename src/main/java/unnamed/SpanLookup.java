package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solteno.activity.WallpaperActivity;

/**
 * Span sizes of the wallpaper grid: the header spans the full width, each tile one column.
 */
public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    private final WallpaperActivity activity;
    private final GridLayoutManager layoutManager;

    public SpanLookup(WallpaperActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.wallpaperAdapter.getItemViewType(position) == 0 ? layoutManager.getSpanCount() : 1;
    }
}
