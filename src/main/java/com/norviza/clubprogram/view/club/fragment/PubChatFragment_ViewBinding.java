/*
 * Binds seven required views of a PubChatFragment's layout to its fields, including two
 * SVGAImageView players, and nulls them again on unbind; no click handlers are attached.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;

import xindong.beauty.app.R;

public class PubChatFragment_ViewBinding implements Unbinder {
  private PubChatFragment target;

  @UiThread
  public PubChatFragment_ViewBinding(PubChatFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if its id is missing or the view has another
    // widget type.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
    target.layoutChatGiftAnimation = Utils.findRequiredViewAsType(source, R.id.layout_chat_gift_animation, "field 'layoutChatGiftAnimation'", RelativeLayout.class);
    target.ivChatGift = Utils.findRequiredViewAsType(source, R.id.iv_chat_gift, "field 'ivChatGift'", ImageView.class);
    target.giftNumAnimation = Utils.findRequiredViewAsType(source, R.id.giftNumAnimation, "field 'giftNumAnimation'", SVGAImageView.class);
    target.layoutWarn = Utils.findRequiredViewAsType(source, R.id.layout_warn, "field 'layoutWarn'", ImageView.class);
    target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tvChatCount'", TextView.class);
    target.imgOpenStatus = Utils.findRequiredViewAsType(source, R.id.img_invite_open_status, "field 'imgOpenStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubChatFragment target = this.target;
    // Only the first unbind gets past this check, since target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaImageView = null;
    target.layoutChatGiftAnimation = null;
    target.ivChatGift = null;
    target.giftNumAnimation = null;
    target.layoutWarn = null;
    target.tvChatCount = null;
    target.imgOpenStatus = null;
  }
}
