package unnamed;

import com.solteno.lockscreennotificationsios.MainActivity;

/**
 * The main screen's listener on its settings list (an OverScrollLayout). Like WallpaperActivity's,
 * it asks for no callback.
 */
public final class OverScrollHandler implements OverScrollFinishListener {
    public OverScrollHandler(MainActivity activity) {
    }
}
