/*
 * Backs the notifications screen's RecyclerView with a SortedList of AppItem. The list's callback
 * is bound to this adapter, so adding items sends the insert and change notices on its own, and
 * each row's binding receives its item when bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

/**
 * The installed apps on the notifications screen, one item_app row each: icon, name and a switch
 * that hides the app's notifications. items stays sorted by name, one entry per package.
 */
public final class NotificationAppAdapter extends RecyclerView.Adapter<NotificationAppAdapter.Holder> {
    public final SortedList<AppItem> items = new SortedList<>(AppItem.class, new SortedListAdapterCallback<AppItem>(this) {
        @Override
        public int compare(AppItem a, AppItem b) {
            // Sorts by name without regard to case, with the package name as tie-break so apps
            // sharing a label keep a fixed order; "maps" and "Maps" are ordered by package.
            final int byName = a.name.compareToIgnoreCase(b.name);
            return byName != 0 ? byName : a.packageName.compareTo(b.packageName);
        }

        @Override
        public boolean areContentsTheSame(AppItem a, AppItem b) {
            // A row redraws only when the hidden flag or the name differs, so a change to the icon
            // alone goes unnoticed.
            return a.hidden == b.hidden && a.name.equals(b.name);
        }

        @Override
        public boolean areItemsTheSame(AppItem a, AppItem b) {
            // The same package means the same item, so adding an app again replaces its row.
            return a.packageName.equals(b.packageName);
        }
    });
    private final LayoutInflater inflater;

    public NotificationAppAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new ItemAppBinding(inflater.inflate(LayoutIds.item_app, parent, false)));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.binding.setItem(items.get(position));
    }

    /** One row and its binding. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ItemAppBinding binding;

        public Holder(ItemAppBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
