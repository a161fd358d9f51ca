/*
 * Fills ten view fields of an EaseChatFragment from its inflated layout and nulls them again on
 * unbind. Unlike the club message binding, it installs no click listeners, so it keeps only the
 * target and unbind just clears fields. Two of the fields receive SVGAImageView players; the rest
 * are plain ImageView, RelativeLayout, TextView and FrameLayout widgets.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;

import xindong.beauty.app.R;

public class EaseChatFragment_ViewBinding implements Unbinder {
  private EaseChatFragment target;

  @UiThread
  public EaseChatFragment_ViewBinding(EaseChatFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a widget of another type fails here with the
    // quoted field description, before the fragment can use any of these views.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
    target.layoutChatGiftAnimation = Utils.findRequiredViewAsType(source, R.id.layout_chat_gift_animation, "field 'layoutChatGiftAnimation'", RelativeLayout.class);
    target.ivChatGift = Utils.findRequiredViewAsType(source, R.id.iv_chat_gift, "field 'ivChatGift'", ImageView.class);
    target.giftNumAnimation = Utils.findRequiredViewAsType(source, R.id.giftNumAnimation, "field 'giftNumAnimation'", SVGAImageView.class);
    target.layoutWarn = Utils.findRequiredViewAsType(source, R.id.layout_warn, "field 'layoutWarn'", ImageView.class);
    target.intimacyLevelImg = Utils.findRequiredViewAsType(source, R.id.img_intimacy_level, "field 'intimacyLevelImg'", ImageView.class);
    target.intimacyValueTv = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_value, "field 'intimacyValueTv'", TextView.class);
    target.userVipView = Utils.findRequiredViewAsType(source, R.id.layout_user_vip, "field 'userVipView'", FrameLayout.class);
    target.userCharmView = Utils.findRequiredViewAsType(source, R.id.layout_user_charm, "field 'userCharmView'", FrameLayout.class);
    target.friendLevelImg = Utils.findRequiredViewAsType(source, R.id.img_friend_level, "field 'friendLevelImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatFragment target = this.target;
    // Only the first unbind passes, because target is cleared immediately afterwards; a repeat
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields are null, so fragment code running after unbind
    // must not assume they exist.
    target.svgaImageView = null;
    target.layoutChatGiftAnimation = null;
    target.ivChatGift = null;
    target.giftNumAnimation = null;
    target.layoutWarn = null;
    target.intimacyLevelImg = null;
    target.intimacyValueTv = null;
    target.userVipView = null;
    target.userCharmView = null;
    target.friendLevelImg = null;
  }
}
