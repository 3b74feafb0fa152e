/*
 * Applies system window insets to the DrawerLayout it is attached to and decides whether that
 * layout needs to draw.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    public DrawerInsetsListener() {
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The view must be a DrawerLayout, or this cast throws ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.setChildInsets(WindowInsetsCompat.toWindowInsetsCompat(windowInsets), hasTopInset);
        boolean willNotDraw = false;
        // Drawing is skipped only when both hold: a top inset of 0 and no background.
        if (!hasTopInset && drawerLayout.getBackground() == null) {
            willNotDraw = true;
        }
        drawerLayout.setWillNotDraw(willNotDraw);
        drawerLayout.requestLayout();
        // The insets are consumed so they do not reach views further down.
        return windowInsets.consumeSystemWindowInsets();
    }
}
