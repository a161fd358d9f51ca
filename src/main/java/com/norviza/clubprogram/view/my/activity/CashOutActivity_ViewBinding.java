/*
 * Connects the cash-out screen's layout to CashOutActivity: the constructor finds each required
 * view in the given root, stores it in the activity's matching field, and attaches click handlers
 * to three views. unbind() reverses this by nulling every field it filled and detaching the
 * handlers. The binding keeps its own references to the clickable views, so unbind can still reach
 * them after the activity's fields are cleared. The constructor runs once per binding, and unbind
 * may only follow it once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class CashOutActivity_ViewBinding implements Unbinder {
  private CashOutActivity cashOutActivity;

  /**
   * Kept as a plain View only so unbind can remove its listener; the typed reference lives in
   * cashOutActivity.tvEditAliPay.
   */
  private View editAliPayView;

  /**
   * tv_cash_all has a click handler but no field in the activity, so this is the only reference to
   * it.
   */
  private View cashAllView;

  private View confirmCashOutView;

  /**
   * Each findRequiredViewAsType looks up the id under source and casts it to the given class. The
   * quoted text names the field in the error raised when the view is missing or of another type.
   * Every id listed here must exist in the layout, or construction fails.
   */
  @UiThread
  public CashOutActivity_ViewBinding(CashOutActivity cashOutActivity, View source) {
    this.cashOutActivity = cashOutActivity;
    cashOutActivity.llCashOutPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_cash_out_privilege, "field 'llCashOutPrivilege'", ViewGroup.class);
    cashOutActivity.editCashCount = Utils.findRequiredViewAsType(source, R.id.edit_cash_count, "field 'editCashCount'", EditText.class);
    cashOutActivity.etAliPayAccount = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_account, "field 'etAliPayAccount'", EditText.class);
    cashOutActivity.etAliPayAccountAgain = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_account_again, "field 'etAliPayAccountAgain'", EditText.class);
    cashOutActivity.tvAliPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay_account, "field 'tvAliPayAccount'", TextView.class);
    cashOutActivity.llAliPayEdit = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay_edit, "field 'llAliPayEdit'", LinearLayout.class);
    cashOutActivity.llAliPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay_info, "field 'llAliPayInfo'", LinearLayout.class);
    cashOutActivity.tvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'tvDiamondNumber'", TextView.class);
    cashOutActivity.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tvMoneyNumber'", TextView.class);
    cashOutActivity.tvFirstLabel = Utils.findRequiredViewAsType(source, R.id.tv_first_label, "field 'tvFirstLabel'", TextView.class);
    cashOutActivity.tvFirstDesc = Utils.findRequiredViewAsType(source, R.id.tv_first_desc, "field 'tvFirstDesc'", TextView.class);
    cashOutActivity.tvFirstCheck = Utils.findRequiredViewAsType(source, R.id.tv_first_check, "field 'tvFirstCheck'", TextView.class);
    cashOutActivity.tvSecondLabel = Utils.findRequiredViewAsType(source, R.id.tv_second_label, "field 'tvSecondLabel'", TextView.class);
    cashOutActivity.tvSecondDesc = Utils.findRequiredViewAsType(source, R.id.tv_second_desc, "field 'tvSecondDesc'", TextView.class);
    cashOutActivity.tvSecondCheck = Utils.findRequiredViewAsType(source, R.id.tv_second_check, "field 'tvSecondCheck'", TextView.class);
    cashOutActivity.tvThirdLabel = Utils.findRequiredViewAsType(source, R.id.tv_third_label, "field 'tvThirdLabel'", TextView.class);
    cashOutActivity.tvThirdDesc = Utils.findRequiredViewAsType(source, R.id.tv_third_desc, "field 'tvThirdDesc'", TextView.class);
    cashOutActivity.tvThirdCheck = Utils.findRequiredViewAsType(source, R.id.tv_third_check, "field 'tvThirdCheck'", TextView.class);
    cashOutActivity.layoutFirst = Utils.findRequiredViewAsType(source, R.id.layout_first, "field 'layoutFirst'", RelativeLayout.class);
    cashOutActivity.layoutSecond = Utils.findRequiredViewAsType(source, R.id.layout_second, "field 'layoutSecond'", RelativeLayout.class);
    cashOutActivity.layoutThird = Utils.findRequiredViewAsType(source, R.id.layout_third, "field 'layoutThird'", RelativeLayout.class);
    cashOutActivity.tv_diamond_rate = Utils.findRequiredViewAsType(source, R.id.tv_diamond_rate, "field 'tv_diamond_rate'", TextView.class);
    cashOutActivity.tv_first_withdraw = Utils.findRequiredViewAsType(source, R.id.tv_first_withdraw, "field 'tv_first_withdraw'", TextView.class);
    cashOutActivity.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
    // One local is reused for the three clickable views, and each one is copied into its own field
    // before the variable is overwritten.
    View view;
    // The view is fetched untyped first because it serves both as a field, cast to TextView below,
    // and as a listener target.
    view = Utils.findRequiredView(source, R.id.tv_edit_ali_pay, "field 'tvEditAliPay' and method 'onClick'");
    cashOutActivity.tvEditAliPay = Utils.castView(view, R.id.tv_edit_ali_pay, "field 'tvEditAliPay'", TextView.class);
    editAliPayView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly. All three
    // listeners call the same onClick(View), so the activity must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        cashOutActivity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_all, "method 'onClick'");
    cashAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        cashOutActivity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_cash_out, "method 'onClick'");
    confirmCashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        cashOutActivity.onClick(v);
      }
    });
  }

  /**
   * A second call throws, because the activity reference is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    CashOutActivity cashOutActivity = this.cashOutActivity;
    if (cashOutActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is nulled before the fields, so any repeat call hits the IllegalStateException
    // above and does not null already-cleared fields again.
    this.cashOutActivity = null;

    cashOutActivity.llCashOutPrivilege = null;
    cashOutActivity.editCashCount = null;
    cashOutActivity.etAliPayAccount = null;
    cashOutActivity.etAliPayAccountAgain = null;
    cashOutActivity.tvAliPayAccount = null;
    cashOutActivity.llAliPayEdit = null;
    cashOutActivity.llAliPayInfo = null;
    cashOutActivity.tvDiamondNumber = null;
    cashOutActivity.tvMoneyNumber = null;
    cashOutActivity.tvFirstLabel = null;
    cashOutActivity.tvFirstDesc = null;
    cashOutActivity.tvFirstCheck = null;
    cashOutActivity.tvSecondLabel = null;
    cashOutActivity.tvSecondDesc = null;
    cashOutActivity.tvSecondCheck = null;
    cashOutActivity.tvThirdLabel = null;
    cashOutActivity.tvThirdDesc = null;
    cashOutActivity.tvThirdCheck = null;
    cashOutActivity.layoutFirst = null;
    cashOutActivity.layoutSecond = null;
    cashOutActivity.layoutThird = null;
    cashOutActivity.tv_diamond_rate = null;
    cashOutActivity.tv_first_withdraw = null;
    cashOutActivity.tv_realname = null;
    cashOutActivity.tvEditAliPay = null;

    // The anonymous listeners capture cashOutActivity, so they are detached here to stop these
    // views from holding the activity after unbind.
    editAliPayView.setOnClickListener(null);
    editAliPayView = null;
    cashAllView.setOnClickListener(null);
    cashAllView = null;
    confirmCashOutView.setOnClickListener(null);
    confirmCashOutView = null;
  }
}
