/*
 * Connects SendAvatarContactSearchActivity's back button, contact list, confirm button, keyword
 * box and clear icon to required views under the root view, and sets them back to null in unbind.
 * Utils.findRequiredViewAsType fails at bind time when an id is missing or the view has another
 * class, and the quoted field name appears in that error. The activity uses these fields only
 * after this constructor has run.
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

public class SendAvatarContactSearchActivity_ViewBinding implements Unbinder {
  /**
   * This reference is held until unbind and is null afterwards, which marks the binding as spent.
   */
  private SendAvatarContactSearchActivity target;

  @UiThread
  public SendAvatarContactSearchActivity_ViewBinding(SendAvatarContactSearchActivity target, View source) {
    this.target = target;

    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'backTv'", TextView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.rv_invite_record_list, "field 'contactList'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.keywordEd = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'keywordEd'", EditText.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'clearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAvatarContactSearchActivity target = this.target;
    // A repeated unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backTv = null;
    target.contactList = null;
    target.confirmTv = null;
    target.keywordEd = null;
    target.clearImg = null;

    this.target = null;
  }
}
