/*
 * Binds the six views of the level-up dialog by resource id into the fragment's fields, and clears
 * them again when unbind is called. The constructor must run on the UI thread, with the inflated
 * dialog layout as its source.
 */
package com.norviza.clubprogram.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class LevelUpExDialogFragment_ViewBinding implements Unbinder {
  private LevelUpExDialogFragment target;

  @UiThread
  public LevelUpExDialogFragment_ViewBinding(LevelUpExDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change fails at bind time rather than as a later null.
    target.actionTv = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTv'", TextView.class);
    target.timeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_time_content, "field 'timeContentTv'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'contentView'", FrameLayout.class);
    target.levelTwoTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_level_two_title, "field 'levelTwoTitleTv'", TextView.class);
    target.levelTwoDetailOneTv = Utils.findRequiredViewAsType(source, R.id.tv_level_two_detail_one, "field 'levelTwoDetailOneTv'", TextView.class);
    target.levelTwoDetailTwoTv = Utils.findRequiredViewAsType(source, R.id.tv_level_two_detail_two, "field 'levelTwoDetailTwoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpExDialogFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without keeping them reachable.
    target.actionTv = null;
    target.timeContentTv = null;
    target.contentView = null;
    target.levelTwoTitleTv = null;
    target.levelTwoDetailOneTv = null;
    target.levelTwoDetailTwoTv = null;
  }
}
