/*
 * Hands the ViewPager one ImageView per page, created and filled by Glide in instantiateItem and
 * removed in destroyItem. The page view itself serves as the key object, so isViewFromObject
 * matches it by identity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solteno.activity.WallpaperActivity;

/**
 * The pages of the lock-screen preview: pages 0 and 1 show wallpaper_default_1, page 2
 * wallpaper_default_3, later pages the further wallpapers (wallpaperItems from index 0).
 */
public final class WallpaperPagerAdapter extends PagerAdapter {
    private final WallpaperActivity activity;

    public WallpaperPagerAdapter(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The three fixed pages come first, so with two further wallpapers the count is 5, and
        // positions 3 and 4 load wallpaperItems 0 and 1.
        return 3 + activity.wallpaperItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        final RequestManager glide = Glide.with(activity);
        (position >= 3 ? glide.load(((WallpaperItem) activity.wallpaperItems.get(position - 3)).path)
                : glide.load(position == 2 ? DrawableIds.wallpaper_default_3 : DrawableIds.wallpaper_default_1)).into(page);
        container.addView(page);
        // Returning the view as the page key is why destroyItem can cast the object straight back
        // to a View.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
