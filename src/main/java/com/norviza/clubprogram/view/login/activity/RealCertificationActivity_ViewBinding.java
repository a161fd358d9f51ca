/*
 * Connects RealCertificationActivity's confirm and skip views to its onViewClicked through
 * debouncing click listeners, and unbind detaches both. The activity has no bound fields, so only
 * the listeners are cleared.
 */
package com.norviza.clubprogram.view.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class RealCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind throws.
   */
  private RealCertificationActivity target;

  private View tvConfirmView;

  private View tvSkipView;

  @UiThread
  public RealCertificationActivity_ViewBinding(final RealCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing tv_confirm or tv_skip id throws here with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing each listener drops the captured activity reference from the views.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
