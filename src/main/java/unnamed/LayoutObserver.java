package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the adapter of a LinearLayoutManagerWrapper: a whole-set change lays the list out again.
 */
public final class LayoutObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.LayoutManager layoutManager;

    public LayoutObserver(RecyclerView.LayoutManager layoutManager, int kind) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChanged() {
        layoutManager.requestLayout();
    }
}
