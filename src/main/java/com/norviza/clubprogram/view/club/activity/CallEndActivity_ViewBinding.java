/*
 * Butter Knife binder that fills CallEndActivity's @BindView fields from the inflated layout and
 * clears them again. The constructor looks up each view id in source and casts it to the field's
 * type. unbind nulls the same fields so the activity's views can be released. A binder may be
 * unbound only once.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.RoundImageView;

import xindong.beauty.app.R;

public class CallEndActivity_ViewBinding implements Unbinder {
  private CallEndActivity target;

  @UiThread
  public CallEndActivity_ViewBinding(CallEndActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time rather than later as
    // a null field.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", ImageView.class);
    target.swingCard = Utils.findRequiredViewAsType(source, R.id.swing_card, "field 'swingCard'", RoundImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvCallingDuration = Utils.findRequiredViewAsType(source, R.id.tv_calling_duration, "field 'tvCallingDuration'", TextView.class);
    target.tvNoMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_money, "field 'tvNoMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallEndActivity target = this.target;
    // A second unbind call is rejected instead of being silently ignored, because target was
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binder itself no longer holds the activity, even before the
    // fields are nulled.
    this.target = null;

    target.ivCover = null;
    target.ivBack = null;
    target.btnReport = null;
    target.swingCard = null;
    target.tvNick = null;
    target.tvCallingDuration = null;
    target.tvNoMoney = null;
  }
}
