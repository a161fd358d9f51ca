/*
 * Connects RefundMyInfoActivity's @BindView fields to views found under a root view and clears
 * them again in unbind. Every lookup uses Utils.findRequiredViewAsType, which fails when the id is
 * absent or the view is not of the expected class, and the quoted field name goes into that error
 * message. The binding keeps a reference to its target until unbind sets it to null.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.AvatarFrameView;

import xindong.beauty.app.R;

public class RefundMyInfoActivity_ViewBinding implements Unbinder {
  /**
   * This field is null once unbind has run, and that null is how the binding knows it is used up.
   */
  private RefundMyInfoActivity target;

  @UiThread
  public RefundMyInfoActivity_ViewBinding(RefundMyInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.avatarFrameView = Utils.findRequiredViewAsType(source, R.id.view_avatar, "field 'avatarFrameView'", AvatarFrameView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_refund_service, "field 'tvService'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvStatus'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_refund_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundMyInfoActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvVipLevel = null;
    target.tvId = null;
    target.avatarFrameView = null;
    target.tvService = null;
    target.tvStatus = null;
    target.tvLogout = null;

    this.target = null;
  }
}
