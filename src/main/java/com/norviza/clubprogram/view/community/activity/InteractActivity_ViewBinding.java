/*
 * Attaches the RecyclerView with id recycleView in the given view to the activity's recycleView
 * field, and clears that field again on unbind.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class InteractActivity_ViewBinding implements Unbinder {
  private InteractActivity target;

  @UiThread
  public InteractActivity_ViewBinding(InteractActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
