/*
 * Binds a RechargeDialogFragment to its layout. The constructor looks up each view by id in the
 * given root, stores it in the fragment's fields and sends taps on seven of them to the fragment's
 * onClick. The views that carry a listener are also kept here, so unbind can detach them. unbind
 * clears the fragment's fields and those listeners, and it may run only once per binding.
 */
package com.norviza.clubprogram.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class RechargeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private RechargeDialogFragment target;

  /**
   * This field and the six below hold the views that got a click listener, so unbind can remove
   * it; the fragment itself has no field for two of them.
   */
  private View viewIvClose;

  private View viewTvConfirm;

  private View viewLayoutFirstCharge;

  private View viewLayoutAliPay;

  private View viewLayoutWechatPay;

  private View viewViewBindDiscount;

  private View viewTvPayAgreement;

  /**
   * Must be called on the main thread, with the layout already inflated under source so the id
   * lookups can find their views.
   */
  @UiThread
  public RechargeDialogFragment_ViewBinding(final RechargeDialogFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView fails with an exception naming this description when the id
    // is missing from source, so a layout without the view breaks here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // castView fails the same way if the found view is not an ImageView.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_first_charge, "field 'firstChargeLayout' and method 'onClick'");
    target.firstChargeLayout = Utils.castView(view, R.id.layout_first_charge, "field 'firstChargeLayout'", FrameLayout.class);
    viewLayoutFirstCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored; they get no listener and so need no entry in the fields above.
    target.gridLayoutRecharge = Utils.findRequiredViewAsType(source, R.id.grid_layout_recharge, "field 'gridLayoutRecharge'", GridLayout.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'oldPriceTv'", TextView.class);
    target.newPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'newPriceTv'", TextView.class);
    target.priceFirstChargeTv = Utils.findRequiredViewAsType(source, R.id.tv_price_first_charge, "field 'priceFirstChargeTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ali_pay, "field 'aliPayBtn' and method 'onClick'");
    target.aliPayBtn = Utils.castView(view, R.id.layout_ali_pay, "field 'aliPayBtn'", FrameLayout.class);
    viewLayoutAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat_pay, "field 'wechatPayBtn' and method 'onClick'");
    target.wechatPayBtn = Utils.castView(view, R.id.layout_wechat_pay, "field 'wechatPayBtn'", FrameLayout.class);
    viewLayoutWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox and the two payment selection images are plain lookups too.
    target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'agreementCheckBox'", CheckBox.class);
    target.alipaySelectImg = Utils.findRequiredViewAsType(source, R.id.img_alipay_select, "field 'alipaySelectImg'", ImageView.class);
    target.wechatSelectImg = Utils.findRequiredViewAsType(source, R.id.img_wechat_select, "field 'wechatSelectImg'", ImageView.class);
    target.llAsset = Utils.findRequiredViewAsType(source, R.id.ll_asset, "field 'llAsset'", LinearLayout.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubheading = Utils.findRequiredViewAsType(source, R.id.tv_subheading, "field 'tvSubheading'", TextView.class);
    target.tvOldBindPrice = Utils.findRequiredViewAsType(source, R.id.tv_bind_old_price, "field 'tvOldBindPrice'", TextView.class);
    target.tvNewBindPrice = Utils.findRequiredViewAsType(source, R.id.tv_bind_new_price, "field 'tvNewBindPrice'", TextView.class);
    target.tvBindDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_bind_diamond_number, "field 'tvBindDiamondNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_bind_discount, "field 'viewBindDiscount' and method 'onClick'");
    target.viewBindDiscount = Utils.castView(view, R.id.view_bind_discount, "field 'viewBindDiscount'", FrameLayout.class);
    viewViewBindDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm and the agreement link have listeners but no fragment field, so only this class
    // keeps them.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_agreement, "method 'onClick'");
    viewTvPayAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialogFragment target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here lets the fragment be collected even while this binding object is
    // still held.
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to the view tree.
    target.ivClose = null;
    target.firstChargeLayout = null;
    target.gridLayoutRecharge = null;
    target.oldPriceTv = null;
    target.newPriceTv = null;
    target.priceFirstChargeTv = null;
    target.countDownTv = null;
    target.aliPayBtn = null;
    target.wechatPayBtn = null;
    target.agreementCheckBox = null;
    target.alipaySelectImg = null;
    target.wechatSelectImg = null;
    target.llAsset = null;
    target.tvAsset = null;
    target.tvTitle = null;
    target.tvSubheading = null;
    target.tvOldBindPrice = null;
    target.tvNewBindPrice = null;
    target.tvBindDiamondNumber = null;
    target.viewBindDiscount = null;

    // Listeners are removed before the references are dropped. The anonymous listeners hold the
    // fragment, so leaving them would keep it reachable through the views.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLayoutFirstCharge.setOnClickListener(null);
    viewLayoutFirstCharge = null;
    viewLayoutAliPay.setOnClickListener(null);
    viewLayoutAliPay = null;
    viewLayoutWechatPay.setOnClickListener(null);
    viewLayoutWechatPay = null;
    viewViewBindDiscount.setOnClickListener(null);
    viewViewBindDiscount = null;
    viewTvPayAgreement.setOnClickListener(null);
    viewTvPayAgreement = null;
  }
}
