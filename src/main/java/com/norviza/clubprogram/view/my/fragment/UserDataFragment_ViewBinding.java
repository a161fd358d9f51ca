/*
 * Connects the fields of UserDataFragment to views found by id in the source view. Each lookup
 * uses findRequiredViewAsType, which fails with a message naming the field if the view is missing
 * or has the wrong type. unbind clears the target first and then nulls every bound field; a second
 * call throws because the target is already gone.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class UserDataFragment_ViewBinding implements Unbinder {
  private UserDataFragment target;

  @UiThread
  public UserDataFragment_ViewBinding(UserDataFragment target, View source) {
    this.target = target;

    target.rbSend = Utils.findRequiredViewAsType(source, R.id.rb_send, "field 'rbSend'", RadioButton.class);
    target.rbReceive = Utils.findRequiredViewAsType(source, R.id.rb_receive, "field 'rbReceive'", RadioButton.class);
    target.rbGiftList = Utils.findRequiredViewAsType(source, R.id.rb_gift_list, "field 'rbGiftList'", RadioButton.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.layout_gift_wall = Utils.findRequiredViewAsType(source, R.id.layout_gift_wall, "field 'layout_gift_wall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.rbSend = null;
    target.rbReceive = null;
    target.rbGiftList = null;
    target.rvGift = null;
    target.radioGroup = null;
    target.layout_gift_wall = null;
  }
}
