package unnamed;

import com.solteno.view.MusicPlayerView;

/**
 * Moves the player card's blurred background to where the card now is on screen, so it shows the
 * part of the blurred wallpaper behind the card. kind is the selector its callers pass (15); it is
 * not read.
 */
public class BlurRefreshTask implements Runnable {
    public final MusicPlayerView view;
    public final int kind;

    public BlurRefreshTask(MusicPlayerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        BlurDrawable drawable = view.blurDrawable;
        int[] location = view.locationOnScreen;
        view.getLocationOnScreen(location);
        if (drawable == null || (location[0] == view.locationX && location[1] == view.locationY)) return;
        drawable.offsetX = view.locationX = location[0];
        drawable.offsetY = view.locationY = location[1];
        drawable.invalidateSelf();
    }
}
