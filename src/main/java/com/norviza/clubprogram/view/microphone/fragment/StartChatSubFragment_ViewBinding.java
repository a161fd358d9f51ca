/*
 * Binds the list, swipe container and tip text of the sub-fragment's layout into its fields, and
 * nulls them again on the single allowed unbind.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class StartChatSubFragment_ViewBinding implements Unbinder {
  private StartChatSubFragment target;

  @UiThread
  public StartChatSubFragment_ViewBinding(StartChatSubFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the layout lacks the id or holds a
    // different widget class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartChatSubFragment target = this.target;
    // Throws on a second call, since the first one already cleared `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.tvTip = null;
  }
}
