package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteno.activity.WallpaperActivity;

import java.util.ArrayList;

public final class WallpaperAdapter extends BaseRecyclerAdapter {
    public final LayoutInflater inflater;
    public ArrayList wallpapers = new ArrayList();
    public final WallpaperActivity activity;
    public WallpaperActivity selectedItem;

    public WallpaperAdapter(WallpaperActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.wallpapers;
        return (arrayList != null ? arrayList.size() : 0) + 4;
    }

    @Override
    public final int getItemViewType(int i) {
        return i == 0 ? 0 : 1;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == 0) {
            View inflate = this.inflater.inflate(LayoutIds.wallpaper_item_header_emty_view, parent, false);
            HeaderViewHolder header = new HeaderViewHolder(inflate);
            header.headerView = inflate;
            return header;
        }
        return new WallpaperViewHolder(this, this.inflater.inflate(LayoutIds.recyclerview_wallpaper_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        if (holder instanceof WallpaperViewHolder) {
            CacheStrategy strategy = CacheStrategy.DEFAULT;
            if (i <= 3) {
                if (i == 1) {
                    ((WallpaperViewHolder) holder).imageView.setImageResource(DrawableIds.ic_add_image);
                } else if (i == 2) {
                    ((ImageRequests) com.bumptech.glide.a.d(this.activity)).loadResource(DrawableIds.wallpaper_default_1).applyDisplayOptions().withCacheStrategy(strategy).into(((WallpaperViewHolder) holder).imageView);
                } else if (i == 3) {
                    ((ImageRequests) com.bumptech.glide.a.d(this.activity)).loadResource(DrawableIds.wallpaper_default_3).applyDisplayOptions().withCacheStrategy(strategy).into(((WallpaperViewHolder) holder).imageView);
                }
            } else if (this.wallpapers != null && this.wallpapers.size() > i + -4) {
                ImageRequests requests = (ImageRequests) com.bumptech.glide.a.d(this.activity);
                String path = ((WallpaperItem) this.wallpapers.get(i - 4)).path;
                ImageRequest request = requests.asType(Drawable.class).loadModel(path).applyBaseOptions().withCacheStrategy(strategy);
                ImageTransitionOptions transition = new ImageTransitionOptions();
                transition.transitionFactory = new ImageTransitionFactory();
                request.withTransition(transition).applyDisplayOptions().into(((WallpaperViewHolder) holder).imageView);
            }
        }
    }
}
