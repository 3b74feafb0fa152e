package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Run on the frame after items were added to a LinearLayoutManagerWrapper list: recomputes the
 * item decorations, whose offsets depend on the positions.
 */
public final class PostLayoutTask implements Runnable {
    private final RecyclerView recyclerView;

    public PostLayoutTask(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView, int kind) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.invalidateItemDecorations();
    }
}
