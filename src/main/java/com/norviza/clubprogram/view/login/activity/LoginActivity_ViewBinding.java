/*
 * Connects a LoginActivity to its inflated layout. The constructor finds each required view by id,
 * casts it into the activity's fields, and attaches click handlers that all forward to the
 * activity's onViewClicked; unbind later reverses this. Four clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners even though two of them are never
 * stored on the activity. The constructor runs on the UI thread once the layout is present, and
 * unbind may run only once.
 */
package com.norviza.clubprogram.view.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as released, and a second unbind then fails.
   */
  private LoginActivity target;

  private View imCheckMobileView;

  private View tvCountdownView;

  private View tvUserAgreementView;

  private View tvUserSecretView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    View view;
    // The description string only feeds the error raised when the id is missing or has the wrong
    // type, so a broken layout fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.im_check_mobile, "field 'imCheckMobile' and method 'onViewClicked'");
    target.imCheckMobile = Utils.castView(view, R.id.im_check_mobile, "field 'imCheckMobile'", ImageView.class);
    imCheckMobileView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // reaches onViewClicked once. The activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown' and method 'onViewClicked'");
    target.tvCountdown = Utils.castView(view, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.ivLoginLeft = Utils.findRequiredViewAsType(source, R.id.iv_login_left, "field 'ivLoginLeft'", ImageView.class);
    target.ivLoginRight = Utils.findRequiredViewAsType(source, R.id.iv_login_right, "field 'ivLoginRight'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // This view has a click handler but no activity field, so tvUserAgreementView is the only
    // lasting reference to it.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_secret, "method 'onViewClicked'");
    tvUserSecretView = view;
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
    LoginActivity target = this.target;
    // Guards against a second call, when every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.imCheckMobile = null;
    target.etCode = null;
    target.tvCountdown = null;
    target.layoutCode = null;
    target.ivLoginLeft = null;
    target.ivLoginRight = null;
    target.checkBox = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // capture the activity.
    imCheckMobileView.setOnClickListener(null);
    imCheckMobileView = null;
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvUserSecretView.setOnClickListener(null);
    tvUserSecretView = null;
  }
}
