/*
 * Binds CertificationCardActivity's four views and its confirm button to the activity's fields.
 * The button's clicks go through a debouncing listener to onViewClicked. unbind nulls those
 * fields, removes the listener, and may be called only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CertificationCardActivity_ViewBinding implements Unbinder {
  private CertificationCardActivity certificationCardActivity;

  private View tvConfirmView;

  @UiThread
  public CertificationCardActivity_ViewBinding(CertificationCardActivity certificationCardActivity,
      View source) {
    this.certificationCardActivity = certificationCardActivity;
    certificationCardActivity.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    certificationCardActivity.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    certificationCardActivity.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    certificationCardActivity.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
    View view;
    // tv_confirm is both a field and a click target, so it is fetched once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    certificationCardActivity.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The handler calls the no-argument onViewClicked, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        certificationCardActivity.onViewClicked();
      }
    });
  }

  /**
   * Clearing the activity reference first makes a repeat call throw instead of nulling the fields
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CertificationCardActivity certificationCardActivity = this.certificationCardActivity;
    if (certificationCardActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.certificationCardActivity = null;

    certificationCardActivity.tvStatus = null;
    certificationCardActivity.etName = null;
    certificationCardActivity.etAccount = null;
    certificationCardActivity.layoutDesc = null;
    certificationCardActivity.tvConfirm = null;

    // Removing the listener drops the view's reference to the activity captured by the anonymous
    // class.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
