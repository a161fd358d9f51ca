/*
 * Finds the fragment's swipe layout and list in the inflated view and assigns them to its fields;
 * unbind clears both fields again.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class MySongOrderOutFragment_ViewBinding implements Unbinder {
  private MySongOrderOutFragment target;

  @UiThread
  public MySongOrderOutFragment_ViewBinding(MySongOrderOutFragment target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or holds a view of another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySongOrderOutFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
