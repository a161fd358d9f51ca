/*
 * Binds TeenRefundActivity's annotated view fields for ButterKnife. The constructor looks up each
 * id in the given root view and assigns it to its field with the expected type. unbind sets those
 * same fields back to null so the activity stops holding its views. The binding keeps its target
 * only between these two calls.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.RoundRectImageView;

import xindong.beauty.app.R;

public class TeenRefundActivity_ViewBinding implements Unbinder {
  private TeenRefundActivity target;

  @UiThread
  public TeenRefundActivity_ViewBinding(TeenRefundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so layout ids and field types must match.
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.agreeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_agree_content, "field 'agreeContentTv'", TextView.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEd'", EditText.class);
    target.guardianIdEd = Utils.findRequiredViewAsType(source, R.id.ed_guardian_id, "field 'guardianIdEd'", EditText.class);
    target.guardianRelationTv = Utils.findRequiredViewAsType(source, R.id.tv_guardian_relation, "field 'guardianRelationTv'", TextView.class);
    target.guardianPhoneEd = Utils.findRequiredViewAsType(source, R.id.ed_guardian_phone, "field 'guardianPhoneEd'", EditText.class);
    target.handIdImg = Utils.findRequiredViewAsType(source, R.id.img_hand_id, "field 'handIdImg'", RoundRectImageView.class);
    target.childNameEd = Utils.findRequiredViewAsType(source, R.id.ed_child_name, "field 'childNameEd'", EditText.class);
    target.childIdEd = Utils.findRequiredViewAsType(source, R.id.ed_child_id, "field 'childIdEd'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, xindong.beauty.app.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.phoneHintView = Utils.findRequiredViewAsType(source, R.id.view_phone_hint, "field 'phoneHintView'", LinearLayout.class);
    target.handIdCloseImg = Utils.findRequiredViewAsType(source, R.id.img_hand_id_close, "field 'handIdCloseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenRefundActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so a newly bound field needs a line
    // in both places.
    target.confirmTv = null;
    target.agreeContentTv = null;
    target.nameEd = null;
    target.guardianIdEd = null;
    target.guardianRelationTv = null;
    target.guardianPhoneEd = null;
    target.handIdImg = null;
    target.childNameEd = null;
    target.childIdEd = null;
    target.checkBox = null;
    target.phoneHintView = null;
    target.handIdCloseImg = null;
  }
}
