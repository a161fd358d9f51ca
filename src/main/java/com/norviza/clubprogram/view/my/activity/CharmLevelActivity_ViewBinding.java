/*
 * Binds CharmLevelActivity's nickname, level and remaining-charm labels and its progress bar to
 * the activity's fields. There are no click handlers, so unbind only nulls those fields. unbind
 * may run once: clearing the activity reference makes a second call throw.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CharmLevelActivity_ViewBinding implements Unbinder {
  private CharmLevelActivity charmLevelActivity;

  /**
   * Each view must exist in the layout with the stated type, or construction fails with an error
   * naming the field.
   */
  @UiThread
  public CharmLevelActivity_ViewBinding(CharmLevelActivity charmLevelActivity, View source) {
    this.charmLevelActivity = charmLevelActivity;
    charmLevelActivity.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    charmLevelActivity.tvCharmLevel = Utils.findRequiredViewAsType(source, R.id.tv_charm_level, "field 'tvCharmLevel'", TextView.class);
    charmLevelActivity.tvNextLevelRemain = Utils.findRequiredViewAsType(source, R.id.tv_next_level_remain, "field 'tvNextLevelRemain'", TextView.class);
    charmLevelActivity.progressBarCrowdFund = Utils.findRequiredViewAsType(source, R.id.progress_bar_crowd_fund, "field 'progressBarCrowdFund'", ProgressBar.class);
  }

  /**
   * Throws if called again after the fields were cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CharmLevelActivity charmLevelActivity = this.charmLevelActivity;
    if (charmLevelActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.charmLevelActivity = null;

    charmLevelActivity.tvNickname = null;
    charmLevelActivity.tvCharmLevel = null;
    charmLevelActivity.tvNextLevelRemain = null;
    charmLevelActivity.progressBarCrowdFund = null;
  }
}
