/*
 * Looks up the five views the contact search screen uses by id and assigns them to its fields;
 * unbind sets them back to null. No click listeners are set here, because the activity attaches
 * its own in initView.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all five views.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'backTv'", TextView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.rv_invite_record_list, "field 'contactList'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.keywordEd = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'keywordEd'", EditText.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'clearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.contactList = null;
    target.confirmTv = null;
    target.keywordEd = null;
    target.clearImg = null;
  }
}
