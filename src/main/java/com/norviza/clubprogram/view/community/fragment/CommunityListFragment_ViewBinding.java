/*
 * Binds the four views CommunityListFragment uses (list, swipe-refresh container, banner and app
 * bar) from an inflated layout into the fragment's fields, and clears them on unbind. The
 * constructor must run before the fragment touches those fields, and unbind after it stops using
 * them.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

import xindong.beauty.app.R;

public class CommunityListFragment_ViewBinding implements Unbinder {
    private CommunityListFragment target;

    @UiThread
    public CommunityListFragment_ViewBinding(CommunityListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent from
        // source or the view has another type, so a layout change fails here instead of as a later
        // null.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityListFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;
        target.banner = null;
        target.appBarLayout = null;
    }
}
