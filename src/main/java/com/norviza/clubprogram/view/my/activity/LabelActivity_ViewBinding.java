/*
 * Fills LabelActivity's back button, save text and two tag lists from views found under the given
 * root, and clears them on unbind. Each lookup is required and checks the view class, so a layout
 * change that removes or retypes one of these ids fails at binding. Calling unbind a second time
 * throws, because the first call clears target.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to describe a failed lookup.
    target.rlBtnBack = Utils.findRequiredViewAsType(source, R.id.rl_btn_back, "field 'rlBtnBack'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvOwnLabel = Utils.findRequiredViewAsType(source, R.id.rv_own_label, "field 'rvOwnLabel'", RecyclerView.class);
    target.rvInterestLabel = Utils.findRequiredViewAsType(source, R.id.rv_interest_label, "field 'rvInterestLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes the guard above reject a second unbind.
    this.target = null;

    target.rlBtnBack = null;
    target.tvRight = null;
    target.rvOwnLabel = null;
    target.rvInterestLabel = null;
  }
}
