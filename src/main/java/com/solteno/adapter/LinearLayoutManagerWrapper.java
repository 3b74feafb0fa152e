package com.solteno.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutObserver;
import unnamed.PostLayoutTask;
import unnamed.BaseRecyclerAdapter;

/**
 * Layout manager that adds adapter observer registration and a post-frame task on top of
 * LinearLayoutManager.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void Q(BaseRecyclerAdapter adapter) {
        // The observer is registered on every call, so calling this twice with the same adapter
        // registers two observers.
        LayoutObserver observer = new LayoutObserver(this, 1);
        adapter.observable.registerObserver(observer);
        for (int i = v() - 1; i >= 0; i--) {
            a.j(i);
        }
    }

    @Override
    public final void b0(RecyclerView recyclerView, int position, int count) {
        PostLayoutTask task = new PostLayoutTask(this, recyclerView, 12);
        View root = this.b;
        // With no root view the task is dropped, not deferred.
        if (root != null) {
            root.postOnAnimation(task);
        }
    }
}
