/*
 * Binds the verification screen's views and click handlers by id, and clears them again on unbind.
 * The get-code view is both stored in a field and given a click handler, while confirm only gets a
 * handler. Both handlers forward to the activity's single onClick, which tells them apart by view
 * id.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CheckChangeAliPayActivity_ViewBinding implements Unbinder {
  private CheckChangeAliPayActivity target;

  private View viewGetCode;

  private View viewConfirm;

  @UiThread
  public CheckChangeAliPayActivity_ViewBinding(final CheckChangeAliPayActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckChangeAliPayActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvMobileNum = null;
    target.tvGetCode = null;

    // Listeners are detached as well as fields cleared, so the views no longer hold a reference
    // back to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
