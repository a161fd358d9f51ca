/*
 * Connects RefundStatusActivity's four @BindView fields to required views under the root view and
 * sets them back to null in unbind. A missing id or a view of the wrong class makes
 * Utils.findRequiredViewAsType fail at bind time, and the quoted field name appears in that error.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class RefundStatusActivity_ViewBinding implements Unbinder {
  /**
   * This reference is held until unbind and is null afterwards.
   */
  private RefundStatusActivity target;

  @UiThread
  public RefundStatusActivity_ViewBinding(RefundStatusActivity target, View source) {
    this.target = target;

    target.imgRefundStatus = Utils.findRequiredViewAsType(source, R.id.img_refund_status, "field 'imgRefundStatus'", ImageView.class);
    target.tvReRefund = Utils.findRequiredViewAsType(source, R.id.tv_re_refund, "field 'tvReRefund'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundStatusActivity target = this.target;
    // Calling unbind twice throws here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRefundStatus = null;
    target.tvReRefund = null;
    target.tvRefundReason = null;
    target.tvRefundStatus = null;

    this.target = null;
  }
}
