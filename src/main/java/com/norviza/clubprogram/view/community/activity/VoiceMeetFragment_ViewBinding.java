/*
 * Connects the fragment's eight view fields to their views by id when constructed, and sets all
 * eight back to null on unbind.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class VoiceMeetFragment_ViewBinding implements Unbinder {
  private VoiceMeetFragment target;

  @UiThread
  public VoiceMeetFragment_ViewBinding(VoiceMeetFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type, so the layout must contain all eight views.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.callTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'callTitleTv'", TextView.class);
    target.callLineTv = Utils.findRequiredViewAsType(source, R.id.line_call, "field 'callLineTv'", TextView.class);
    target.ktvTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ktv, "field 'ktvTitleTv'", TextView.class);
    target.ktvLineTv = Utils.findRequiredViewAsType(source, R.id.line_ktv, "field 'ktvLineTv'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'callLayout'", LinearLayout.class);
    target.ktvLayout = Utils.findRequiredViewAsType(source, R.id.layout_ktv, "field 'ktvLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMeetFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.viewpager = null;
    target.callTitleTv = null;
    target.callLineTv = null;
    target.ktvTitleTv = null;
    target.ktvLineTv = null;
    target.callLayout = null;
    target.ktvLayout = null;
  }
}
