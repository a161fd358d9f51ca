/*
 * Binds KTVFragment's six view fields from the inflated layout and sets them back to null on
 * unbind, so the fragment must not use them after unbinding.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class KTVFragment_ViewBinding implements Unbinder {
  private KTVFragment target;

  @UiThread
  public KTVFragment_ViewBinding(KTVFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has a different type, and
    // the quoted field name appears in the error message.
    target.applySingerView = Utils.findRequiredViewAsType(source, R.id.view_apply_singer, "field 'applySingerView'", LinearLayout.class);
    target.singerStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_singer_status, "field 'singerStatusTv'", TextView.class);
    target.ktvTalentTv = Utils.findRequiredViewAsType(source, R.id.tv_ktv_talent, "field 'ktvTalentTv'", TextView.class);
    target.ktvDynamicTv = Utils.findRequiredViewAsType(source, R.id.tv_ktv_dynamic, "field 'ktvDynamicTv'", TextView.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'maskLayout'", FrameLayout.class);
    target.failedReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_failed_reason, "field 'failedReasonTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVFragment target = this.target;
    // Guards against a double unbind: target is cleared on the first call, so a second call throws
    // IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applySingerView = null;
    target.singerStatusTv = null;
    target.ktvTalentTv = null;
    target.ktvDynamicTv = null;
    target.maskLayout = null;
    target.failedReasonTV = null;
  }
}
