/*
 * Binds ChangeAliPayActivity's real-name label, the two account inputs and the confirm button to
 * the activity's fields. The confirm button's clicks go through a debouncing listener to the
 * activity's onClick(View). unbind clears those fields and the listener, and a second call throws.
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

public class ChangeAliPayActivity_ViewBinding implements Unbinder {
  private ChangeAliPayActivity changeAliPayActivity;

  private View tvConfirmView;

  @UiThread
  public ChangeAliPayActivity_ViewBinding(ChangeAliPayActivity changeAliPayActivity, View source) {
    this.changeAliPayActivity = changeAliPayActivity;
    changeAliPayActivity.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
    changeAliPayActivity.etAliPayAccount = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_account, "field 'etAliPayAccount'", EditText.class);
    changeAliPayActivity.etAliPayAccountAgain = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_account_again, "field 'etAliPayAccountAgain'", EditText.class);
    View view;
    // The confirm view is fetched once, cast for the tvConfirm field, and kept untyped so unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    changeAliPayActivity.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The clicked view is passed on because the activity's onClick picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        changeAliPayActivity.onClick(v);
      }
    });
  }

  /**
   * The activity reference is nulled first, so a later call fails with IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeAliPayActivity changeAliPayActivity = this.changeAliPayActivity;
    if (changeAliPayActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.changeAliPayActivity = null;

    changeAliPayActivity.tv_realname = null;
    changeAliPayActivity.etAliPayAccount = null;
    changeAliPayActivity.etAliPayAccountAgain = null;
    changeAliPayActivity.tvConfirm = null;

    // Detaching the listener stops the button from holding the activity through the anonymous
    // class.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
