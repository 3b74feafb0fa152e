package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded lock-screen image behind the lock view. kind 1 (the stored image) falls back to
 * the default wallpaper when the file can't be loaded; kind 0 is that default.
 */
public final class LockImageTarget extends CustomViewTarget<View, Drawable> {
    public final int kind;

    public LockImageTarget(View view, int kind) {
        super(view);
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (kind == 1) {
            view.setBackgroundResource(DrawableIds.wallpaper_default_1);
        }
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setBackground(placeholder);
    }
}
