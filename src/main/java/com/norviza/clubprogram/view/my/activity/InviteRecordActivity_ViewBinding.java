/*
 * Connects InviteRecordActivity's four view fields to views found under the given root, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a different view
 * class fails here in the constructor rather than at first use. unbind works once; a second call
 * throws because target is already null.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class InviteRecordActivity_ViewBinding implements Unbinder {
  private InviteRecordActivity target;

  @UiThread
  public InviteRecordActivity_ViewBinding(InviteRecordActivity target, View source) {
    this.target = target;

    // The quoted field name only describes the field in the error raised when the view is absent.
    target.llUnAuth = Utils.findRequiredViewAsType(source, R.id.ll_un_auth, "field 'llUnAuth'", LinearLayout.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager2.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.llUnAuth = null;
    target.llAuth = null;
    target.vPager = null;
    target.searchImg = null;
  }
}
