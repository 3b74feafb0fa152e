package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.WallpaperActivity;

/**
 * A tile of the wallpaper grid. Tapping the add-image tile (position 1) opens the gallery picker;
 * tapping a wallpaper shows the lock-screen preview on its pager page (grid position - 1).
 */
public final class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView imageView;
    private final WallpaperAdapter adapter;

    public WallpaperViewHolder(WallpaperAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = view.findViewById(ViewIds.imageview_wallpaper_item);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final WallpaperActivity activity = adapter.listener;
        final int position = getAdapterPosition();
        if (position == 1) {
            activity.activityLauncher.launch("image/*");
        } else if (position > 1) {
            activity.viewPager.setCurrentItem(position - 1, false);
            show(activity.lockScreenPreviewLayout);
        }
    }

    /** Fades a preview layout in; WallpaperActivity.hideLayout fades it out again. */
    public static void show(View layout) {
        layout.setAlpha(0f);
        layout.setVisibility(View.VISIBLE);
        layout.animate().alpha(1f).setDuration(268L).start();
    }
}
