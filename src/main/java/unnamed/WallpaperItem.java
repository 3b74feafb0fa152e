package unnamed;

/**
 * A further wallpaper of the wallpaper screen: path is where its image loads from.
 */
public final class WallpaperItem {
    public String path;
}
