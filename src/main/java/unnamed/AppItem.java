package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An installed app on the notifications screen; hidden keeps its notifications off the lock screen.
 */
public final class AppItem {
    public final String packageName;
    public final String name;
    public final Drawable icon;
    public boolean hidden;

    public AppItem(String packageName, String name, Drawable icon, boolean hidden) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.hidden = hidden;
    }
}
