package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of one further notification of an expanded group (data-bound layout child); its view and
 * clear buttons report to the adapter's click listener with the bound child.
 */
public final class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    public final ChildBinding binding;

    public ChildViewHolder(NotificationListAdapter adapter, ChildBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.viewButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.onNotificationClick(view.getId(), binding.child);
    }
}
