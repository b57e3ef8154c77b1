/*
 * Keeps a separately supplied empty view in step with the adapter's item count. setAdapter moves
 * one shared data observer from the old adapter to the new one. That observer, setAdapter and
 * setEmptyView all call checkIfEmpty, which shows the empty view when there is no adapter or zero
 * items and sets it GONE otherwise. The image and text views are only held for setEmptyImage, and
 * visibility switching touches the empty view alone.
 */
package com.dalritix.bkkbn.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view (with an optional image and text) while its adapter has
 * no items, and hides it as soon as items arrive.
 */
public class MyRecyclerView extends RecyclerView {
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    /**
     * Covers full changes, inserts and removes; range changes and moves leave the item count as it
     * was, so they need no check.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering from the old adapter first stops its later updates from toggling the empty
        // view for a list it no longer shows.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setEmptyImageView(ImageView emptyImageView) {
        this.emptyImageView = emptyImageView;
    }

    public void setEmptyTextView(TextView emptyTextView) {
        this.emptyTextView = emptyTextView;
    }

    /**
     * Does nothing until setEmptyImageView has been called.
     */
    public void setEmptyImage(int resId) {
        if (emptyImageView != null) {
            emptyImageView.setImageResource(resId);
        }
    }

    private void checkIfEmpty() {
        if (emptyView == null) return;
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
