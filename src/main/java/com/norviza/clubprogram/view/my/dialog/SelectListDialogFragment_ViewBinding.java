/*
 * Binds a SelectListDialogFragment to its inflated view. The constructor looks up the title text
 * view and routes taps on the cancel and confirm views to the fragment's single onClick through
 * debounced listeners. A matching unbind detaches those listeners and clears the title, and it can
 * run only once.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class SelectListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private SelectListDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener attached here; the fragment itself never
   * sees this reference.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public SelectListDialogFragment_ViewBinding(final SelectListDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tv_title or that view is not a TextView; the quoted text names
    // the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both views share the fragment's one onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectListDialogFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
