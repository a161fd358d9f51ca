/*
 * Connects TeenRefundPartTwoActivity to its inflated layout: the constructor looks up each view by
 * resource id and stores it in the activity's matching field, and for the clickable ones attaches
 * a debouncing listener that forwards to the activity's single onViewClicked method. unbind
 * reverses this, clearing every activity field it set and detaching every listener it attached.
 * The constructor must run on the UI thread after the layout exists, and unbind may be called only
 * once, since a second call throws. Plain inputs and containers such as the edit texts are only
 * assigned, with no listener and no View kept here.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class TeenRefundPartTwoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TeenRefundPartTwoActivity target;

  /**
   * Each View field below keeps a view that received a click listener, so that unbind can detach
   * that listener; views without a listener are not kept here.
   */
  private View confirmTvView;

  private View guardianIdFrontImgView;

  private View guardianIdFrontCloseImgView;

  private View guardianIdBackImgView;

  private View guardianIdBackCloseImgView;

  private View guardianIdAccountImgView;

  private View guardianIdAccountCloseImgView;

  private View idAccountImgView;

  private View idAccountCloseImgView;

  private View idFrontImgView;

  private View idFrontCloseImgView;

  private View idBackImgView;

  private View idBackCloseImgView;

  private View idBirthCertificateImgView;

  private View idBirthCertificateCloseImgView;

  private View addBankFlowImgView;

  private View addPayRecordImgView;

  /**
   * Binds the views in a fixed order. If an id is absent from source or the view has the wrong
   * type, the Utils lookup throws, binding stops at that view, and later fields stay unset.
   */
  @UiThread
  public TeenRefundPartTwoActivity_ViewBinding(TeenRefundPartTwoActivity target, View source) {
    this.target = target;

    View view;
    // The description string only builds the error message for a missing id, naming the field and
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onViewClicked'");
    // castView checks the found view against TextView before it is assigned to the activity field.
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    // Kept apart from the activity field because unbind clears that field first and still needs
    // the view to remove its listener.
    confirmTvView = view;
    // Butter Knife's DebouncingOnClickListener swallows a repeat click that arrives before the
    // main thread re-enables clicking, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding forwards to this same onViewClicked with the
        // clicked View, which is the activity's only way to tell the sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guardian_id_front, "field 'guardianIdFrontImg' and method 'onViewClicked'");
    target.guardianIdFrontImg = Utils.castView(view, R.id.img_guardian_id_front, "field 'guardianIdFrontImg'", ImageView.class);
    guardianIdFrontImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each image has a paired close image, bound the same way; both report to onViewClicked, so
    // the activity receives the image and its close control as separate views.
    view = Utils.findRequiredView(source, R.id.img_guardian_id_front_close, "field 'guardianIdFrontCloseImg' and method 'onViewClicked'");
    target.guardianIdFrontCloseImg = Utils.castView(view, R.id.img_guardian_id_front_close, "field 'guardianIdFrontCloseImg'", ImageView.class);
    guardianIdFrontCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guardian_id_back, "field 'guardianIdBackImg' and method 'onViewClicked'");
    target.guardianIdBackImg = Utils.castView(view, R.id.img_guardian_id_back, "field 'guardianIdBackImg'", ImageView.class);
    guardianIdBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guardian_id_back_close, "field 'guardianIdBackCloseImg' and method 'onViewClicked'");
    target.guardianIdBackCloseImg = Utils.castView(view, R.id.img_guardian_id_back_close, "field 'guardianIdBackCloseImg'", ImageView.class);
    guardianIdBackCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guardian_id_account, "field 'guardianIdAccountImg' and method 'onViewClicked'");
    target.guardianIdAccountImg = Utils.castView(view, R.id.img_guardian_id_account, "field 'guardianIdAccountImg'", ImageView.class);
    guardianIdAccountImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guardian_id_account_close, "field 'guardianIdAccountCloseImg' and method 'onViewClicked'");
    target.guardianIdAccountCloseImg = Utils.castView(view, R.id.img_guardian_id_account_close, "field 'guardianIdAccountCloseImg'", ImageView.class);
    guardianIdAccountCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_account, "field 'idAccountImg' and method 'onViewClicked'");
    target.idAccountImg = Utils.castView(view, R.id.img_id_account, "field 'idAccountImg'", ImageView.class);
    idAccountImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_account_close, "field 'idAccountCloseImg' and method 'onViewClicked'");
    target.idAccountCloseImg = Utils.castView(view, R.id.img_id_account_close, "field 'idAccountCloseImg'", ImageView.class);
    idAccountCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_front, "field 'idFrontImg' and method 'onViewClicked'");
    target.idFrontImg = Utils.castView(view, R.id.img_id_front, "field 'idFrontImg'", ImageView.class);
    idFrontImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_front_close, "field 'idFrontCloseImg' and method 'onViewClicked'");
    target.idFrontCloseImg = Utils.castView(view, R.id.img_id_front_close, "field 'idFrontCloseImg'", ImageView.class);
    idFrontCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_back, "field 'idBackImg' and method 'onViewClicked'");
    target.idBackImg = Utils.castView(view, R.id.img_id_back, "field 'idBackImg'", ImageView.class);
    idBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id_back_close, "field 'idBackCloseImg' and method 'onViewClicked'");
    target.idBackCloseImg = Utils.castView(view, R.id.img_id_back_close, "field 'idBackCloseImg'", ImageView.class);
    idBackCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout ids for the birth certificate images lack the id prefix of the field names
    // idBirthCertificateImg and idBirthCertificateCloseImg, so searching for one name will not
    // find the other.
    view = Utils.findRequiredView(source, R.id.img_birth_certificate, "field 'idBirthCertificateImg' and method 'onViewClicked'");
    target.idBirthCertificateImg = Utils.castView(view, R.id.img_birth_certificate, "field 'idBirthCertificateImg'", ImageView.class);
    idBirthCertificateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_birth_certificate_close, "field 'idBirthCertificateCloseImg' and method 'onViewClicked'");
    target.idBirthCertificateCloseImg = Utils.castView(view, R.id.img_birth_certificate_close, "field 'idBirthCertificateCloseImg'", ImageView.class);
    idBirthCertificateCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three edit texts are looked up and cast in one step. They get no listener, so no View
    // is kept for them, and unbind only nulls the activity fields.
    target.cardIdEd = Utils.findRequiredViewAsType(source, R.id.ed_card_id, "field 'cardIdEd'", EditText.class);
    target.bankCardEd = Utils.findRequiredViewAsType(source, R.id.ed_bank_card, "field 'bankCardEd'", EditText.class);
    target.otherRemarkEd = Utils.findRequiredViewAsType(source, R.id.ed_other_remark, "field 'otherRemarkEd'", EditText.class);
    // The container is typed as ViewGroup, so any layout class used in the XML passes the cast.
    target.layoutBankFlowContainer = Utils.findRequiredViewAsType(source, R.id.layout_bank_flow_pic_container, "field 'layoutBankFlowContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.image_add_bank_flow_pic, "field 'addBankFlowImg' and method 'onViewClicked'");
    target.addBankFlowImg = Utils.castView(view, R.id.image_add_bank_flow_pic, "field 'addBankFlowImg'", ImageView.class);
    addBankFlowImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pay record container and its add button follow the same pattern as the bank flow pair
    // above.
    target.layoutPayRecordContainer = Utils.findRequiredViewAsType(source, R.id.layout_pay_record_pic_container, "field 'layoutPayRecordContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.image_add_pay_record_pic, "field 'addPayRecordImg' and method 'onViewClicked'");
    target.addPayRecordImg = Utils.castView(view, R.id.image_add_pay_record_pic, "field 'addPayRecordImg'", ImageView.class);
    addPayRecordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
  }

  /**
   * Clears the activity's view references first, then detaches the 17 listeners, so the views'
   * anonymous listeners no longer keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeenRefundPartTwoActivity target = this.target;
    // A null target means unbind has already run; throwing here stops a second pass from calling
    // setOnClickListener on View fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding is marked unbound even if a later step throws.
    this.target = null;

    // Sets all 23 fields the constructor assigned on the activity back to null, including the edit
    // texts and containers that never had listeners.
    target.confirmTv = null;
    target.guardianIdFrontImg = null;
    target.guardianIdFrontCloseImg = null;
    target.guardianIdBackImg = null;
    target.guardianIdBackCloseImg = null;
    target.guardianIdAccountImg = null;
    target.guardianIdAccountCloseImg = null;
    target.idAccountImg = null;
    target.idAccountCloseImg = null;
    target.idFrontImg = null;
    target.idFrontCloseImg = null;
    target.idBackImg = null;
    target.idBackCloseImg = null;
    target.idBirthCertificateImg = null;
    target.idBirthCertificateCloseImg = null;
    target.cardIdEd = null;
    target.bankCardEd = null;
    target.otherRemarkEd = null;
    target.layoutBankFlowContainer = null;
    target.addBankFlowImg = null;
    target.layoutPayRecordContainer = null;
    target.addPayRecordImg = null;
    target.tvInputInfo = null;

    // Each pair first drops the listener, which captured the activity, from the view, then nulls
    // the View field so this binding stops holding the view.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    guardianIdFrontImgView.setOnClickListener(null);
    guardianIdFrontImgView = null;
    guardianIdFrontCloseImgView.setOnClickListener(null);
    guardianIdFrontCloseImgView = null;
    guardianIdBackImgView.setOnClickListener(null);
    guardianIdBackImgView = null;
    guardianIdBackCloseImgView.setOnClickListener(null);
    guardianIdBackCloseImgView = null;
    guardianIdAccountImgView.setOnClickListener(null);
    guardianIdAccountImgView = null;
    guardianIdAccountCloseImgView.setOnClickListener(null);
    guardianIdAccountCloseImgView = null;
    idAccountImgView.setOnClickListener(null);
    idAccountImgView = null;
    idAccountCloseImgView.setOnClickListener(null);
    idAccountCloseImgView = null;
    idFrontImgView.setOnClickListener(null);
    idFrontImgView = null;
    idFrontCloseImgView.setOnClickListener(null);
    idFrontCloseImgView = null;
    idBackImgView.setOnClickListener(null);
    idBackImgView = null;
    idBackCloseImgView.setOnClickListener(null);
    idBackCloseImgView = null;
    idBirthCertificateImgView.setOnClickListener(null);
    idBirthCertificateImgView = null;
    idBirthCertificateCloseImgView.setOnClickListener(null);
    idBirthCertificateCloseImgView = null;
    addBankFlowImgView.setOnClickListener(null);
    addBankFlowImgView = null;
    addPayRecordImgView.setOnClickListener(null);
    addPayRecordImgView = null;
  }
}
