/*
 * Wires a SecretDialogFragment to its layout: the constructor fills the fragment's content text
 * field and routes clicks on both the cancel and the confirm view to the one onViewClicked(View)
 * method. It keeps both views so unbind can later detach them.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class SecretDialogFragment_ViewBinding implements Unbinder {
  private SecretDialogFragment target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SecretDialogFragment_ViewBinding(final SecretDialogFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a TextView, and names the field
    // in the message.
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    SecretDialogFragment target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;

    // Removes the listeners so the views no longer reach the fragment after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
