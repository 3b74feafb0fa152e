package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The wallpaper grid's first row: an empty full-width header that keeps the tiles clear of the top bar.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public View headerView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
