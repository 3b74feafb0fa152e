/*
 * Extends LinearLayoutManager with two hooks: when the adapter is replaced it registers a
 * LayoutObserver, built from this manager, on the new adapter and then detaches every current
 * child view; when items are added it posts a PostLayoutTask to run on the RecyclerView's next
 * animation frame.
 */
package com.solteno.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutObserver;
import unnamed.PostLayoutTask;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter adapter) {
        LayoutObserver observer = new LayoutObserver(this, 1);
        adapter.registerAdapterDataObserver(observer);
        // Walks from the last child down, so each removal leaves the indices still to be visited
        // unchanged.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            removeViewAt(i);
        }
    }

    @Override
    public final void onItemsAdded(RecyclerView recyclerView, int position, int count) {
        PostLayoutTask task = new PostLayoutTask(this, recyclerView, 12);
        View root = recyclerView;
        if (root != null) {
            root.postOnAnimation(task);
        }
    }
}
