/*
 * Binds and releases SearchUserFragment's two view fields. The constructor looks up recycler_view
 * and main_swipe in the given view and fails if either is missing or of the wrong type. unbind
 * nulls both fields and the target. A second unbind throws IllegalStateException, because the
 * target is already cleared.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class SearchUserFragment_ViewBinding implements Unbinder {
    private SearchUserFragment target;

    public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipe = null;
    }
}
