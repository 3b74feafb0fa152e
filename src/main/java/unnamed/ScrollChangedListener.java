package unnamed;

import android.view.ViewTreeObserver;

import com.solteno.view.MusicPlayerView;

/**
 * Follows the player card when its list scrolls: the blurred background is moved with the card.
 */
public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MusicPlayerView view;

    public ScrollChangedListener(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        new BlurRefreshTask(view, 15).run();
    }
}
