/*
 * Feeds a RecyclerView of wallpaper tiles. Position 0 is a header, 1 an add-image tile, and 2 and
 * 3 two bundled default wallpapers. The user wallpapers in the list follow from position 4. Images
 * load through Glide into each tile's image view, centre-cropped with automatic disk caching.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.solteno.activity.WallpaperActivity;

import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public ArrayList wallpapers = new ArrayList();
    public final WallpaperActivity activity;
    public WallpaperActivity listener;

    public WallpaperAdapter(WallpaperActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.wallpapers;
        // Four fixed rows come first and a null list counts as empty; e.g. 3 wallpapers give 7
        // rows, and a null list gives 4.
        return (arrayList != null ? arrayList.size() : 0) + 4;
    }

    @Override
    public final int getItemViewType(int i) {
        // Only position 0 gets type 0, the header; all tiles, including the fixed ones, share type
        // 1.
        return i == 0 ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == 0) {
            // Type 0 inflates the header layout and also stores that view on the holder.
            View inflate = this.inflater.inflate(LayoutIds.wallpaper_item_header_emty_view, parent, false);
            HeaderViewHolder header = new HeaderViewHolder(inflate);
            header.headerView = inflate;
            return header;
        }
        return new WallpaperViewHolder(this, this.inflater.inflate(LayoutIds.recyclerview_wallpaper_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Header holders get no binding; only tile holders are filled.
        if (holder instanceof WallpaperViewHolder) {
            DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
            if (i <= 3) {
                // Position 1 sets a drawable resource directly, without Glide, so no crop or disk
                // cache applies to it.
                if (i == 1) {
                    ((WallpaperViewHolder) holder).imageView.setImageResource(DrawableIds.ic_add_image);
                } else if (i == 2) {
                    Glide.with(this.activity).load(DrawableIds.wallpaper_default_1).centerCrop().diskCacheStrategy(strategy).into(((WallpaperViewHolder) holder).imageView);
                } else if (i == 3) {
                    Glide.with(this.activity).load(DrawableIds.wallpaper_default_3).centerCrop().diskCacheStrategy(strategy).into(((WallpaperViewHolder) holder).imageView);
                }
            } else if (this.wallpapers != null && this.wallpapers.size() > i + -4) {
                RequestManager requests = Glide.with(this.activity);
                String path = ((WallpaperItem) this.wallpapers.get(i - 4)).path;
                RequestBuilder<Drawable> request = requests.as(Drawable.class).load(path).dontAnimate().diskCacheStrategy(strategy);
                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                transition.transition(new DrawableCrossFadeFactory.Builder().build());
                request.transition(transition).centerCrop().into(((WallpaperViewHolder) holder).imageView);
            }
        }
    }
}
