package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded blurred image behind the pass code screen and, while the music card is bound, behind
 * the card too. kind 1 (the stored blurred image) falls back to blur_default when the file can't be
 * loaded; kind 0 is that default. It loads at full size, as the pass code view is gone (unsized)
 * until it shows; like a view target, a new load for the view clears the one before.
 */
public final class BlurImageTarget extends CustomTarget<Bitmap> {
    public final LockScreenView owner;
    public final View view;
    public final int kind;

    public BlurImageTarget(LockScreenView owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
        final Object previous = view.getTag(ViewIds.pass_code_background);
        if (previous != null) Glide.with(owner.viewContext).clear((BlurImageTarget) previous);
        view.setTag(ViewIds.pass_code_background, this);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        view.setBackground(new BitmapDrawable(owner.getResources(), resource));
        if (owner.musicPlayerView != null) owner.musicPlayerView.setBlurBitmap(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (kind == 1) {
            view.setBackgroundResource(DrawableIds.blur_default);
        }
    }

    /** The bitmap goes back to Glide, so neither view may draw it any longer. */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setBackground(placeholder);
        if (owner.musicPlayerView != null) owner.musicPlayerView.setBackgroundResource(DrawableIds.music_background);
    }
}
