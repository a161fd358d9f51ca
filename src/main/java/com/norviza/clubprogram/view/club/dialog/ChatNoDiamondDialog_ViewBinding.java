/*
 * Connects ChatNoDiamondDialog to its inflated layout. The constructor looks up six views and
 * assigns them to the dialog's fields. It also attaches debounced click listeners to the confirm
 * and cancel views, and both forward to the dialog's onClick. unbind reverses this exactly once:
 * it nulls the fields, detaches both listeners and clears the target.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.RoundImageView;

import xindong.beauty.app.R;

public class ChatNoDiamondDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it to detect a second call.
   */
  private ChatNoDiamondDialog target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public ChatNoDiamondDialog_ViewBinding(ChatNoDiamondDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the source view or has a different
    // type, so the layout must contain all six views.
    target.ivTargetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_target_avatar, "field 'ivTargetAvatar'", RoundImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    target.tvFirstContent = Utils.findRequiredViewAsType(source, R.id.tv_first_content, "field 'tvFirstContent'", TextView.class);
    target.tvSecondContent = Utils.findRequiredViewAsType(source, R.id.tv_second_content, "field 'tvSecondContent'", TextView.class);
    target.tvThirdContent = Utils.findRequiredViewAsType(source, R.id.tv_third_content, "field 'tvThirdContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    // A debouncing listener suppresses rapid repeat taps, so the dialog's onClick is not
    // re-entered by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNoDiamondDialog target = this.target;
    // A second unbind fails fast instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTargetAvatar = null;
    target.ivAvatar = null;
    target.ivVipIcon = null;
    target.tvFirstContent = null;
    target.tvSecondContent = null;
    target.tvThirdContent = null;

    // Detaching the listeners stops any later tap from reaching the released dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
