package unnamed;

/**
 * What an OverScrollLayout is told about (WallpaperActivity registers itself); the app asks for no
 * callback, so it declares no method.
 */
public interface OverScrollFinishListener {
}
