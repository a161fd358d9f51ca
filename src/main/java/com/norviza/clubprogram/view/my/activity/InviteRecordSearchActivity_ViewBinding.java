/*
 * Connects InviteRecordSearchActivity's five view fields to views found under the given root, and
 * sets them to null on unbind. Every lookup is required and typed, so a layout that lacks one of
 * these ids, or holds another view class there, fails at binding rather than at first use. unbind
 * works only once: target is cleared first, so a second call throws IllegalStateException.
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

public class InviteRecordSearchActivity_ViewBinding implements Unbinder {
  private InviteRecordSearchActivity target;

  @UiThread
  public InviteRecordSearchActivity_ViewBinding(InviteRecordSearchActivity target, View source) {
    this.target = target;

    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'backTv'", TextView.class);
    target.rvInviteRecordList = Utils.findRequiredViewAsType(source, R.id.rv_invite_record_list, "field 'rvInviteRecordList'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.keywordEd = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'keywordEd'", EditText.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'clearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecordSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the bound views.
    target.backTv = null;
    target.rvInviteRecordList = null;
    target.confirmTv = null;
    target.keywordEd = null;
    target.clearImg = null;
  }
}
