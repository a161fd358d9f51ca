/*
 * Looks up InviteRecordFragment's five bound views from the inflated view: the record list plus
 * the title and value texts for the person count and for income. It nulls them all again on
 * unbind. Each lookup throws if its id is missing or the view has another type, naming the field
 * in the message.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class InviteRecordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private InviteRecordFragment target;

  @UiThread
  public InviteRecordFragment_ViewBinding(InviteRecordFragment target, View source) {
    this.target = target;

    target.rvInviteRecordList = Utils.findRequiredViewAsType(source, R.id.rv_invite_record_list, "field 'rvInviteRecordList'", RecyclerView.class);
    target.tvAllPersonNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_person_num_title, "field 'tvAllPersonNumTitle'", TextView.class);
    target.tvAllPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_all_person_num, "field 'tvAllPersonNum'", TextView.class);
    target.tvAllIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_income_title, "field 'tvAllIncomeTitle'", TextView.class);
    target.tvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income, "field 'tvAllIncome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecordFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to the views from the layout
    // it was bound to.
    target.rvInviteRecordList = null;
    target.tvAllPersonNumTitle = null;
    target.tvAllPersonNum = null;
    target.tvAllIncomeTitle = null;
    target.tvAllIncome = null;
  }
}
