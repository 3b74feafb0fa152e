package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded blurred image behind the pass code screen. kind 1 (the stored blurred image)
 * falls back to blur_default when the file can't be loaded; kind 0 is that default.
 */
public final class BlurImageTarget extends CustomViewTarget<View, Bitmap> {
    public final LockScreenView owner;
    public final int kind;

    public BlurImageTarget(LockScreenView owner, View view, int kind) {
        super(view);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        view.setBackground(new BitmapDrawable(owner.getResources(), resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (kind == 1) {
            view.setBackgroundResource(DrawableIds.blur_default);
        }
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setBackground(placeholder);
    }
}
