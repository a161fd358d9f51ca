/*
 * Looks up the fragment's recycler view, refresh layout and empty-data layout by id and assigns
 * them to its fields. Each lookup is required and typed, and unbind sets all three fields back to
 * null.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CallSquareFragment_ViewBinding implements Unbinder {
    private CallSquareFragment target;

    @UiThread
    public CallSquareFragment_ViewBinding(CallSquareFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallSquareFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.noDataLayout = null;
    }
}
