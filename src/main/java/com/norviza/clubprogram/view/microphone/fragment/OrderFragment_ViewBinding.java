/*
 * Fills OrderFragment's view fields from the inflated root, with one required lookup per field,
 * and nulls the same fields in unbind(). No listeners are attached here, so clicks and state on
 * these views are handled by the fragment itself. Construction must follow inflation and come
 * before any use of the fields. unbind() is allowed once, since it clears the stored fragment
 * before clearing the fields and throws on a second call.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.widget.RoundImageView;

import xindong.beauty.app.R;

/**
 * Binds OrderFragment's view fields; unbind() clears them.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() sets it to null first, and that null is what makes a repeated
   * unbind() fail.
   */
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException naming the field if the id is missing or the view
    // has a different class. A layout change that drops or retypes any of these views therefore
    // fails when the binding is created, not at the view's first use.
    target.vipLevelImg = Utils.findRequiredViewAsType(source, R.id.img_vip_level, "field 'vipLevelImg'", ImageView.class);
    target.voiceFailedReason = Utils.findRequiredViewAsType(source, R.id.tv_voice_failed_reason, "field 'voiceFailedReason'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.callHelpImg = Utils.findRequiredViewAsType(source, R.id.img_call_help, "field 'callHelpImg'", ImageView.class);
    target.callHelpAgainImg = Utils.findRequiredViewAsType(source, R.id.img_call_help_again, "field 'callHelpAgainImg'", ImageView.class);
    target.wordOrderHelpImg = Utils.findRequiredViewAsType(source, R.id.img_word_order_help, "field 'wordOrderHelpImg'", ImageView.class);
    target.callTalentImg = Utils.findRequiredViewAsType(source, R.id.img_call_talent, "field 'callTalentImg'", ImageView.class);
    target.callTimeTipTv = Utils.findRequiredViewAsType(source, R.id.tv_call_time_tip, "field 'callTimeTipTv'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layoutOrder'", FrameLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvReplayLeft = Utils.findRequiredViewAsType(source, R.id.tv_reply_left, "field 'tvReplayLeft'", TextView.class);
    target.tvReplayRight = Utils.findRequiredViewAsType(source, R.id.tv_reply_right, "field 'tvReplayRight'", TextView.class);
    target.tvBigContent = Utils.findRequiredViewAsType(source, R.id.tv_big_content, "field 'tvBigContent'", TextView.class);
    target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
    target.layoutCallStatus = Utils.findRequiredViewAsType(source, R.id.layout_call_status, "field 'layoutCallStatus'", LinearLayout.class);
    // callSwitch is bound as an ImageView, so the layout must declare an ImageView or a subclass
    // of it under switch_voice_match.
    target.callSwitch = Utils.findRequiredViewAsType(source, R.id.switch_voice_match, "field 'callSwitch'", ImageView.class);
    target.callSwitchTipTv = Utils.findRequiredViewAsType(source, R.id.tv_call_switch_tip, "field 'callSwitchTipTv'", TextView.class);
    target.callProcess = Utils.findRequiredViewAsType(source, R.id.progress_call, "field 'callProcess'", ProgressBar.class);
    target.maxCallMinutesTv = Utils.findRequiredViewAsType(source, R.id.tv_max_call_minutes, "field 'maxCallMinutesTv'", TextView.class);
    // Field names and ids do not always match: tv_duration goes to callDurationTv and
    // iv_voice_control to voiceControlImg. Search by id when changing the layout.
    target.callDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'callDurationTv'", TextView.class);
    // avatarImg must be the app's RoundImageView or a subclass of it; a plain ImageView under
    // iv_avatar fails the type check.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarImg'", RoundImageView.class);
    target.layoutVoiceAuth = Utils.findRequiredViewAsType(source, R.id.layout_voice_auth, "field 'layoutVoiceAuth'", LinearLayout.class);
    target.voiceAuthTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_auth_title, "field 'voiceAuthTitleTv'", TextView.class);
    target.voiceAuthContentTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_auth_content, "field 'voiceAuthContentTv'", TextView.class);
    target.voiceActionTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_action, "field 'voiceActionTv'", TextView.class);
    target.voiceControlImg = Utils.findRequiredViewAsType(source, R.id.iv_voice_control, "field 'voiceControlImg'", ImageView.class);
    target.playVoiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_play_voice, "field 'playVoiceLayout'", FrameLayout.class);
    // playVoiceAnim is a Lottie animation view, so the layout must declare that class under
    // anim_play_voice.
    target.playVoiceAnim = Utils.findRequiredViewAsType(source, R.id.anim_play_voice, "field 'playVoiceAnim'", LottieAnimationView.class);
    target.myIncomeLayout = Utils.findRequiredViewAsType(source, R.id.layout_my_income, "field 'myIncomeLayout'", FrameLayout.class);
    target.editProfileTv = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'editProfileTv'", TextView.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.levelTowCountDownTv = Utils.findRequiredViewAsType(source, R.id.tv_level_two_count_down, "field 'levelTowCountDownTv'", TextView.class);
    target.toGetLevelTwoImg = Utils.findRequiredViewAsType(source, R.id.img_to_get_level_two, "field 'toGetLevelTwoImg'", ImageView.class);
    // The level-two views come in two parallel sets, each with a countdown text, a get image and a
    // using view. One set uses the plain ids and the other the _no_voice ids.
    target.usingLevelTwoView = Utils.findRequiredViewAsType(source, R.id.view_using_level_two, "field 'usingLevelTwoView'", FrameLayout.class);
    target.levelTwoNoVoiceCountDownTv = Utils.findRequiredViewAsType(source, R.id.tv_level_two_no_voice_count_down, "field 'levelTwoNoVoiceCountDownTv'", TextView.class);
    target.upTaskView = Utils.findRequiredViewAsType(source, R.id.view_up_task, "field 'upTaskView'", FrameLayout.class);
    target.toGetLevelTwoNoVoiceImg = Utils.findRequiredViewAsType(source, R.id.img_to_get_level_two_no_voice, "field 'toGetLevelTwoNoVoiceImg'", ImageView.class);
    target.usingLevelTwoNoVoiceView = Utils.findRequiredViewAsType(source, R.id.view_using_level_two_no_voice, "field 'usingLevelTwoNoVoiceView'", FrameLayout.class);
    target.viewStarRank = Utils.findRequiredViewAsType(source, R.id.view_star_rank, "field 'viewStarRank'", FrameLayout.class);
    target.viewGirlPlayWay = Utils.findRequiredViewAsType(source, R.id.view_girl_play_way, "field 'viewGirlPlayWay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Without this guard, a second call would fail with a NullPointerException on target; the
    // check turns that into a clear IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, releasing the fragment's hold on the destroyed
    // view tree. A field added to the constructor must also be nulled here, and the fragment must
    // not read these fields after unbind().
    target.vipLevelImg = null;
    target.voiceFailedReason = null;
    target.nameTv = null;
    target.callHelpImg = null;
    target.callHelpAgainImg = null;
    target.wordOrderHelpImg = null;
    target.callTalentImg = null;
    target.callTimeTipTv = null;
    target.layoutTitle = null;
    target.layoutOrder = null;
    target.tvOrderNum = null;
    target.tvReplayLeft = null;
    target.tvReplayRight = null;
    target.tvBigContent = null;
    target.tvSubContent = null;
    target.layoutCallStatus = null;
    target.callSwitch = null;
    target.callSwitchTipTv = null;
    target.callProcess = null;
    target.maxCallMinutesTv = null;
    target.callDurationTv = null;
    target.avatarImg = null;
    target.layoutVoiceAuth = null;
    target.voiceAuthTitleTv = null;
    target.voiceAuthContentTv = null;
    target.voiceActionTv = null;
    target.voiceControlImg = null;
    target.playVoiceLayout = null;
    target.playVoiceAnim = null;
    target.myIncomeLayout = null;
    target.editProfileTv = null;
    target.tvTodayIncome = null;
    target.levelTowCountDownTv = null;
    target.toGetLevelTwoImg = null;
    target.usingLevelTwoView = null;
    target.levelTwoNoVoiceCountDownTv = null;
    target.upTaskView = null;
    target.toGetLevelTwoNoVoiceImg = null;
    target.usingLevelTwoNoVoiceView = null;
    target.viewStarRank = null;
    target.viewGirlPlayWay = null;
  }
}
