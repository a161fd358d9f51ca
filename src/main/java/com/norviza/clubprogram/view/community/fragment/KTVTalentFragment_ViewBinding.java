/*
 * Binds the fragment's three view fields by id when it is constructed and clears them again on
 * unbind. Each lookup is required, so a layout missing any of these ids fails at bind time with
 * the field name in the message. unbind may run only once and throws if called again.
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

public class KTVTalentFragment_ViewBinding implements Unbinder {
  private KTVTalentFragment target;

  @UiThread
  public KTVTalentFragment_ViewBinding(KTVTalentFragment target, View source) {
    this.target = target;

    // Each found view is cast to the field's type, so the layout must use a compatible view class
    // for that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVTalentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.noDataLayout = null;
  }
}
