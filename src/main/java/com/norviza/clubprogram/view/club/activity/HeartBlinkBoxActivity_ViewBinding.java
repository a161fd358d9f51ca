/*
 * Butter Knife binder that fills HeartBlinkBoxActivity's three @BindView fields from the layout
 * and nulls them in unbind. The background image, the draw button and the back text are looked up
 * by id and cast to their field types.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class HeartBlinkBoxActivity_ViewBinding implements Unbinder {
  private HeartBlinkBoxActivity target;

  @UiThread
  public HeartBlinkBoxActivity_ViewBinding(HeartBlinkBoxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so these three ids must
    // stay in activity_heart_blink_box.
    target.imgBgBlinkBox = Utils.findRequiredViewAsType(source, R.id.img_bg_blink_box, "field 'imgBgBlinkBox'", ImageView.class);
    target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'backTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBlinkBoxActivity target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBgBlinkBox = null;
    target.tvGoAndGet = null;
    target.backTv = null;
  }
}
