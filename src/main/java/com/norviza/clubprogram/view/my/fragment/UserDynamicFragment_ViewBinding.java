/*
 * Connects UserDynamicFragment's recycler view to the view with id recycler_view in the source,
 * failing with the field name if it is missing. unbind nulls the field once and throws on any
 * later call.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class UserDynamicFragment_ViewBinding implements Unbinder {
  private UserDynamicFragment target;

  @UiThread
  public UserDynamicFragment_ViewBinding(UserDynamicFragment target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
