/*
 * Binds UnregisterActivity to its layout. etCode and tvMobileNum are assigned as fields, tvGetCode
 * is assigned and given a click listener, and tv_confirm gets only a listener. Both listeners
 * forward to onClick, which tells them apart by id.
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

public class UnregisterActivity_ViewBinding implements Unbinder {
  private UnregisterActivity target;

  private View getCodeView;

  private View confirmView;

  @UiThread
  public UnregisterActivity_ViewBinding(final UnregisterActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    // This id is both a field and a click source, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_confirm has no activity field, so this stored View is the only reference unbind can use
    // to detach its listener.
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
    UnregisterActivity target = this.target;
    // A second unbind throws here instead of dereferencing the View fields below, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvMobileNum = null;
    target.tvGetCode = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
