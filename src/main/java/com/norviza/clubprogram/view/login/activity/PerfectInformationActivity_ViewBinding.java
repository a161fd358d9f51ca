/*
 * Connects a PerfectInformationActivity to its layout. The constructor finds eleven required views
 * by id and casts each into the matching activity field. It also attaches debouncing click
 * handlers to four more views, all forwarding to the activity's onViewClicked. unbind clears those
 * fields and listeners so the released views no longer reach the activity. It runs on the UI
 * thread, and unbind may run only once.
 */
package com.norviza.clubprogram.view.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind checks this and throws.
   */
  private PerfectInformationActivity target;

  /**
   * The four click views are held here, not on the activity, so unbind can detach their listeners.
   */
  private View tvConfirmView;

  private View imgCloseView;

  private View layoutChooseMaleView;

  private View layoutChooseFemaleView;

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view has another
    // type, so a layout change surfaces at binding time instead of as a null field later.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_code, "field 'tvErrorCode'", TextView.class);
    target.tvErrorSex = Utils.findRequiredViewAsType(source, R.id.tv_error_sex, "field 'tvErrorSex'", TextView.class);
    target.tvSexNotice = Utils.findRequiredViewAsType(source, R.id.tv_sex_notice, "field 'tvSexNotice'", TextView.class);
    target.tvFixedCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_for_fixed_code, "field 'tvFixedCodeTip'", TextView.class);
    target.layoutInviteResultInfo = Utils.findRequiredViewAsType(source, R.id.layout_invite_result_info, "field 'layoutInviteResultInfo'", FrameLayout.class);
    target.tvInviteName = Utils.findRequiredViewAsType(source, R.id.tv_invite_name, "field 'tvInviteName'", TextView.class);
    target.imgMaleStatus = Utils.findRequiredViewAsType(source, R.id.img_male_status, "field 'imgMaleStatus'", ImageView.class);
    target.tvMaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_male_status, "field 'tvMaleStatus'", TextView.class);
    target.imgFemaleStatus = Utils.findRequiredViewAsType(source, R.id.img_female_status, "field 'imgFemaleStatus'", ImageView.class);
    target.tvFemaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_female_status, "field 'tvFemaleStatus'", TextView.class);
    // Confirm, close and the two sex layouts share onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // Debouncing drops a click that comes too soon after the last one, so a double tap on confirm
    // sends one invite check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_male, "method 'onViewClicked'");
    layoutChooseMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_female, "method 'onViewClicked'");
    layoutChooseFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // Guards against a repeat call, when this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvErrorCode = null;
    target.tvErrorSex = null;
    target.tvSexNotice = null;
    target.tvFixedCodeTip = null;
    target.layoutInviteResultInfo = null;
    target.tvInviteName = null;
    target.imgMaleStatus = null;
    target.tvMaleStatus = null;
    target.imgFemaleStatus = null;
    target.tvFemaleStatus = null;

    // Removing the listeners drops the anonymous listeners that hold the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    layoutChooseMaleView.setOnClickListener(null);
    layoutChooseMaleView = null;
    layoutChooseFemaleView.setOnClickListener(null);
    layoutChooseFemaleView = null;
  }
}
