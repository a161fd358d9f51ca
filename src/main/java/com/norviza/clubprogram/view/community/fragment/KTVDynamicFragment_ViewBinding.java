/*
 * Binds KTVDynamicFragment's three view fields from the root view and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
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

public class KTVDynamicFragment_ViewBinding implements Unbinder {
  private KTVDynamicFragment target;

  @UiThread
  public KTVDynamicFragment_ViewBinding(KTVDynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVDynamicFragment target = this.target;
    // A second unbind throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.noDataLayout = null;
  }
}
