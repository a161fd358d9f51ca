/*
 * Binds fourteen views from the fragment's inflated layout into its fields when constructed, and
 * clears those same fields when unbound. The constructor must run on the inflated root, and
 * `unbind` may run once per instance.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class StartChatFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until `unbind`; null here marks the bindings as already
   * cleared.
   */
  private StartChatFragment target;

  @UiThread
  public StartChatFragment_ViewBinding(StartChatFragment target, View source) {
    // Stored first so that `unbind` can later reach the same fragment whose fields are filled
    // below.
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent from `source` or the
    // view is not of the given class. The layout must therefore contain all fourteen ids with
    // matching widget types, or construction stops at the first mismatch.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.newTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_new_title, "field 'newTitleTv'", TextView.class);
    target.newLineTv = Utils.findRequiredViewAsType(source, R.id.tv_new_line, "field 'newLineTv'", TextView.class);
    target.oldTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_old_title, "field 'oldTitleTv'", TextView.class);
    target.oldLineTv = Utils.findRequiredViewAsType(source, R.id.tv_old_line, "field 'oldLineTv'", TextView.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.view_new, "field 'newLayout'", LinearLayout.class);
    target.oldLayout = Utils.findRequiredViewAsType(source, R.id.view_old, "field 'oldLayout'", LinearLayout.class);
    target.refreshImg = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'refreshImg'", ImageView.class);
    target.tvAccostTime = Utils.findRequiredViewAsType(source, R.id.tv_accost_time, "field 'tvAccostTime'", TextView.class);
    target.viewNewNew = Utils.findRequiredViewAsType(source, R.id.view_new_new, "field 'viewNewNew'", LinearLayout.class);
    target.tvNewNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_new_title, "field 'tvNewNewTitle'", TextView.class);
    target.tvNewNewLine = Utils.findRequiredViewAsType(source, R.id.tv_new_new_line, "field 'tvNewNewLine'", TextView.class);
    target.tvOneClickAccost = Utils.findRequiredViewAsType(source, R.id.tv_one_click_accost, "field 'tvOneClickAccost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartChatFragment target = this.target;
    // A second `unbind` call throws instead of silently doing nothing, because the first call
    // already nulled `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above even though the
    // local `target` is still used below.
    this.target = null;

    // Nulling every bound field leaves the fragment holding no references to the views of the
    // layout it was bound from.
    target.layoutTitle = null;
    target.viewpager = null;
    target.newTitleTv = null;
    target.newLineTv = null;
    target.oldTitleTv = null;
    target.oldLineTv = null;
    target.newLayout = null;
    target.oldLayout = null;
    target.refreshImg = null;
    target.tvAccostTime = null;
    target.viewNewNew = null;
    target.tvNewNewTitle = null;
    target.tvNewNewLine = null;
    target.tvOneClickAccost = null;
  }
}
