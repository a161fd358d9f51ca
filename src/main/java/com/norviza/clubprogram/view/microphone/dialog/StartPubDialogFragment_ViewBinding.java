/*
 * Copies the pub dialog's five bound views into StartPubDialogFragment's fields. unbind clears
 * them again and throws if it is called a second time. No click listeners are set here, since the
 * fragment attaches its own.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class StartPubDialogFragment_ViewBinding implements Unbinder {
  private StartPubDialogFragment fragment;

  /**
   * Each lookup throws if the id is missing from source or the view has another type.
   */
  @UiThread
  public StartPubDialogFragment_ViewBinding(StartPubDialogFragment fragment, View source) {
    this.fragment = fragment;

    fragment.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    fragment.tvFreeIntro = Utils.findRequiredViewAsType(source, R.id.tv_free_intro, "field 'tvFreeIntro'", TextView.class);
    fragment.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    fragment.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    fragment.imgPubHelp = Utils.findRequiredViewAsType(source, R.id.img_pub_help, "field 'imgPubHelp'", ImageView.class);
  }

  /**
   * The fragment field marks the bound state; once it is null, any further call fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartPubDialogFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.etText = null;
    fragment.tvFreeIntro = null;
    fragment.tvSubmit = null;
    fragment.tvInputInfo = null;
    fragment.imgPubHelp = null;
  }
}
