/*
 * Drives a host's order panel. It shows one pending chat order at a time with skip and accept
 * buttons, plus a voice-authentication or call-status card, a voice-introduction player, today's
 * income and a level-up card countdown. refreshOrderState reads the remaining daily reply counts
 * from the application's UserData and either marks the quota as used up or asks the presenter for
 * orders. The presenter answers through onOrdersLoaded, onOrderReplied, onRequestFailed and
 * showTodayIncome, which set orderState and chatOrder for updateOrderPanel and
 * updateOrderCountText to render. EventBus events, registered in initView and unregistered in
 * onDestroy, trigger redraws of the orders, the voice card and the level-up views, mostly via
 * runOnUiThread. One MediaPlayer is created lazily, reused through reset, stopped on pause and
 * released on destroy, and one Timer drives a once-per-second countdown.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import easemob.ChatManager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.core.Controller;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.dialog.SummonReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceOrderReplyDialogFragment;
import com.norviza.clubprogram.view.my.activity.EditPersonalInfoActivity;
import com.norviza.clubprogram.view.my.activity.MyIncomeActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.dialog.LevelUpExDialogFragment;

import app.dialog.PubCallHelpDialog;
import app.dialog.PubHelpDialog;
import app.dialog.VoiceOrderHelpDialog;
import app.dialog.WordOrderHelpDialog;

import app.event.LevelUpCardExpiredEvent;
import app.event.OrderRefreshEvent;
import app.event.PayResultEvent;
import app.event.ShowDynamicEvent;
import app.event.ShowAccostEvent;
import app.event.UserInfoUpdateEvent;
import app.event.VoiceAuthChangeEvent;
import app.event.VoicePlayEvent;

import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.chat.mvp.OrderPresenter;
import app.chat.mvp.OrderView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.listener.OnGuideChangedListener;

import app.net.CommonUtils;
import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.net.PreferenceUtils;
import app.net.StringUtils;
import app.net.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

/**
 * Acts as the OrderView for the OrderPresenter made in createPresenter; presenter results come
 * back through the overridden callbacks below.
 */
public class OrderFragment extends BaseMvpFragment<OrderPresenter> implements OrderView {

    @BindView(R.id.img_vip_level)
    ImageView vipLevelImg;

    /**
     * Shown only for skill-check status 1, and only when a stored failure reason exists for the
     * current user.
     */
    @BindView(R.id.tv_voice_failed_reason)
    TextView voiceFailedReason;
    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.img_call_help)
    ImageView callHelpImg;

    @BindView(R.id.img_call_help_again)
    ImageView callHelpAgainImg;

    @BindView(R.id.img_word_order_help)
    ImageView wordOrderHelpImg;

    @BindView(R.id.img_call_talent)
    ImageView callTalentImg;
    @BindView(R.id.tv_call_time_tip)
    TextView callTimeTipTv;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.layout_order)
    FrameLayout layoutOrder;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * Left panel button; its meaning follows orderState: refresh in state 1, dynamics in state 3,
     * skip in state 2.
     */
    @BindView(R.id.tv_reply_left)
    TextView tvReplayLeft;
    /**
     * Right panel button; it accepts the shown order in state 2 and posts an accost event in
     * states 1 and 3.
     */
    @BindView(R.id.tv_reply_right)
    TextView tvReplayRight;
    /**
     * Holds either the order topic or a status message; its text size is switched between 16 and
     * 22 by updateOrderPanel.
     */
    @BindView(R.id.tv_big_content)
    TextView tvBigContent;
    @BindView(R.id.tv_sub_content)
    TextView tvSubContent;

    /**
     * updateVoiceAuthView makes this call-status card or layoutVoiceAuth visible and hides the
     * other, except for skill status 3, which leaves both as they were.
     */
    @BindView(R.id.layout_call_status)
    LinearLayout layoutCallStatus;
    @BindView(R.id.switch_voice_match)
    ImageView callSwitch;
    @BindView(R.id.tv_call_switch_tip)
    TextView callSwitchTipTv;
    @BindView(R.id.progress_call)
    ProgressBar callProcess;
    @BindView(R.id.tv_max_call_minutes)
    TextView maxCallMinutesTv;
    @BindView(R.id.tv_duration)
    TextView callDurationTv;
    @BindView(R.id.iv_avatar)
    RoundImageView avatarImg;
    @BindView(R.id.layout_voice_auth)
    LinearLayout layoutVoiceAuth;
    @BindView(R.id.tv_voice_auth_title)
    TextView voiceAuthTitleTv;
    @BindView(R.id.tv_voice_auth_content)
    TextView voiceAuthContentTv;
    @BindView(R.id.tv_voice_action)
    TextView voiceActionTv;
    @BindView(R.id.iv_voice_control)
    ImageView voiceControlImg;

    @BindView(R.id.layout_play_voice)
    FrameLayout playVoiceLayout;
    @BindView(R.id.anim_play_voice)
    LottieAnimationView playVoiceAnim;
    @BindView(R.id.layout_my_income)
    FrameLayout myIncomeLayout;
    @BindView(R.id.tv_edit_profile)
    TextView editProfileTv;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    /**
     * Gets the same HH:MM:SS text as levelTwoNoVoiceCountDownTv on every countdown tick.
     */
    @BindView(R.id.tv_level_two_count_down)
    TextView levelTowCountDownTv;
    @BindView(R.id.img_to_get_level_two)
    ImageView toGetLevelTwoImg;
    @BindView(R.id.view_using_level_two)
    FrameLayout usingLevelTwoView;

    @BindView(R.id.tv_level_two_no_voice_count_down)
    TextView levelTwoNoVoiceCountDownTv;

    @BindView(R.id.view_up_task)
    FrameLayout upTaskView;

    @BindView(R.id.img_to_get_level_two_no_voice)
    ImageView toGetLevelTwoNoVoiceImg;
    @BindView(R.id.view_using_level_two_no_voice)
    FrameLayout usingLevelTwoNoVoiceView;
    @BindView(R.id.view_star_rank)
    FrameLayout viewStarRank;
    @BindView(R.id.view_girl_play_way)
    FrameLayout viewGirlPlayWay;

    private int orderState = 1;
    // 订单状态 1 无刷新;2 有接单和跳过;3 今日次数用完
    private ChatOrderBean chatOrder;
    /**
     * Cached user data, re-read from MyApplication by several methods; the call-switch click and
     * the playback icon methods read this cached copy.
     */
    private UserData userData;
    /**
     * Created on first play and reused through reset; released and nulled only in onDestroy.
     */
    private MediaPlayer voicePlayer;
    /**
     * Rebuilt after every play request around the current player, and released and nulled whenever
     * playback stops.
     */
    private AudioSensorBinder audioSensorBinder;
    /**
     * One timer for the fragment's lifetime; it is cancelled in onDestroy, and a cancelled
     * java.util.Timer throws IllegalStateException on any later schedule call.
     */
    final Timer countDownTimer = new Timer();
    /**
     * Guards against scheduling a second countdown task while one is running; set when the task
     * starts and cleared when it is cancelled.
     */
    private boolean levelCountDownRunning = false;
    private TimerTask levelCountDownTask;
    private Controller guideController;
    /**
     * Only the boolean constructor sets this; initView shows the guide when it is true, and
     * removing the guide clears it.
     */
    private boolean showGuide = false;
    /**
     * Set by updateVoiceAuthView: 0 not authenticated, 1 under review, 2 skill status 1, 3 voice
     * and match open, 4 re-record needed; read by the voice action click.
     */
    private int voiceAuthState = 0;
    /**
     * Picks the empty-panel message in state 1; applyOrderState clears it after drawing, so the
     * message shows for only one redraw.
     */
    private boolean orderSnatched = false;

    /**
     * Fragment re-creation by the framework goes through this constructor, so showGuide is false
     * after re-creation.
     */
    public OrderFragment() {}

    public OrderFragment(boolean showGuide) {
        this.showGuide = showGuide;
    }

    /**
     * With all three remaining counts at zero it goes straight to state 3 without a request.
     * Otherwise, for example with 2 chat replies left, it asks the presenter, and onOrdersLoaded
     * handles the answer. animated only decides whether a loading indicator is shown.
     */
    private void refreshOrderState(boolean animated) {
        userData = MyApplication.getInstance().getUserData();
        // Without user data nothing is redrawn or requested.
        if (userData == null) return;
        if (userData.getTodayRemainReplyChatOrderCount() == 0 && userData.getTodayRemainReplyPubOrderCount() == 0
                && userData.getTodayRemainReplyVoiceOrderCount() == 0) {
            orderState = 3;
            updateOrderPanel();
        } else {
            if (animated) {
                showLoading("");
            }
            presenter.loadChatOrders();
        }
        // Redraws the count text at once with the current state; onOrdersLoaded redraws again once
        // the load returns.
        updateOrderCountText();
    }

    /**
     * Does nothing when no order is shown; only the order id goes to the presenter.
     */
    private void skipCurrentOrder() {
        if (chatOrder == null) return;
        presenter.skipChatOrder(chatOrder.getChatOrderId());
    }

    /**
     * Has three paths: the first play creates the player; a playing player is stopped and
     * restarted after 500 ms; an idle player is reset and started at once.
     */
    private void playVoiceIntroduce() {
        final String url = userData.getUserInfo().getVoiceIntroduce();
        // The stored introduction value is expanded to a full media URL before parsing.
        final Uri uri = Uri.parse(MediaUrlBuilder.getInstance().getFullUrl(url));
        if (voicePlayer == null) {
            voicePlayer = new MediaPlayer();
            startVoicePlayback(uri);
        } else if (voicePlayer.isPlaying()) {
            voicePlayer.stop();
            onVoicePlaybackStopped();
            // The delayed restart runs only if the player still exists and the fragment is
            // resumed, because onDestroy nulls the player and onPause stops playback during the
            // wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (voicePlayer == null || !isResumed()) {
                        return;
                    }
                    voicePlayer.reset();
                    startVoicePlayback(uri);
                }
            }, 500);
        } else {
            voicePlayer.reset();
            startVoicePlayback(uri);
        }
        // Built after startVoicePlayback has run, so the reset inside that call acts on the binder
        // from the previous play, if it was not yet released.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, voicePlayer);
    }

    /**
     * Used by the refresh button in state 1, so a loading indicator is shown while orders load.
     */
    private void refreshOrders() {
        refreshOrderState(true);
    }

    /**
     * Posts to the UI thread so presenter callbacks and event handlers can call it from any
     * thread. The label shows the pub count for a shown type 1 order, the voice count for a type 2
     * order, and the chat count otherwise.
     */
    private void updateOrderCountText() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userData = MyApplication.getInstance().getUserData();
                int chatRemainingCount = userData.getTodayRemainReplyChatOrderCount();
                int pubRemainingCount = userData.getTodayRemainReplyPubOrderCount();
                int totalVoiceCount = userData.getTodayRemainReplyVoiceOrderCount();
                if (orderState == 2 && chatOrder != null && chatOrder.getType() == 1) {
                    tvOrderNum.setText(CommonUtils.fromHtml(String.format("小酒馆接单：<font color=\"#FFDB5B\">%d次</font>", pubRemainingCount)));
                } else if (orderState == 2 && chatOrder != null && chatOrder.getType() == 2) {
                    tvOrderNum.setText(CommonUtils.fromHtml(String.format("语音接单：<font color=\"#FFDB5B\">%d次</font>",
                            totalVoiceCount)));
                } else {
                    // A chat count of zero or below prints a literal 0; for example, a count of -1
                    // shows 0.
                    if (chatRemainingCount <= 0) {
                        tvOrderNum.setText(CommonUtils.fromHtml(String.format("文字接单：<font color=\"#FFDB5B\">%s次</font>", "0")));
                    } else {
                        tvOrderNum.setText(CommonUtils.fromHtml(String.format("文字接单：<font color=\"#FFDB5B\">%d次</font>", chatRemainingCount)));
                    }
                }
                // Only when all three counts are exactly zero does it force state 3, even if an
                // order is currently shown; then it redraws the panel.
                if (chatRemainingCount == 0 && pubRemainingCount == 0 && totalVoiceCount == 0) {
                    orderState = 3;
                }
                updateOrderPanel();
            }
        });
    }

    /**
     * Chooses between the call-status card and the voice-auth card from isVoiceOpen,
     * isVoiceMatchOpen and the skill-check status, and records the choice in voiceAuthState for
     * the action button.
     */
    private void updateVoiceAuthView() {
        userData = MyApplication.getInstance().getUserData();
        if (userData == null) {
            return;
        }
        SkillStatus skillCheck = userData.getSkillCheck();
        // Voice open and voice match open gives state 3 and fills the call-status card with
        // avatar, name, charm level, talent badge, minutes, duration and switch.
        if (userData.getUserInfo().getIsVoiceOpen() == 1) {
            if (userData.getUserInfo().getIsVoiceMatchOpen() == 1) {
                voiceAuthState = 3;
                layoutVoiceAuth.setVisibility(View.GONE);
                layoutCallStatus.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(avatarImg, userData.getUserInfo().getAvatar());
                nameTv.setText(userData.getUserInfo().getNickname());
                ImageLoader.loadResource(vipLevelImg, CommonUtils.getCharmLevelIcon(userData.getUserInfo().getCharmLevel()));
                ImageLoader.loadResource(callTalentImg, userData.getUserInfo().getIsVoiceChampion() == 1 ? R.mipmap.icon_call_talent_enable : R.mipmap.icon_call_talent_disable);
                int maxMinutes = MyApplication.getInstance().getVersionData().getVoiceChampionMinutes();
                maxCallMinutesTv.setText(String.valueOf(maxMinutes));
                // Progress is a percentage with integer division: 15 minutes today against a
                // maximum of 60 gives 15*100/60 = 25.
                callProcess.setProgress(userData.getUserInfo().getTodayVoiceOrderMinutes() * 100 / maxMinutes);
                callTimeTipTv.setText("今日连麦时长：" + userData.getUserInfo().getTodayVoiceOrderMinutes() +"分钟");
                String voiceUrl = userData.getUserInfo().getVoiceIntroduce();
                // The duration comes from the duration query parameter of the voice URL, so a URL
                // ending ?duration=12 shows 12''; a blank URL or a missing parameter shows
                // nothing.
                String durationStr = StringUtils.isBlank(voiceUrl) ? null : Uri.parse(voiceUrl).getQueryParameter("duration");
                callDurationTv.setText(durationStr == null ? "" : String.format("%s''", durationStr));
                // The animation asset depends on whether a voice message skin is set, matching the
                // icon choice in the playback methods.
                if (StringUtils.isBlank(userData.getUserInfo().getVoiceMsgSkin())) {
                    playVoiceAnim.setAnimation("voicenew.json");
                } else {
                    playVoiceAnim.setAnimation("voice_anim_female.json");
                }
                // The switch mirrors isAvmi; the click handler flips the icon before the stored
                // value changes.
                if (userData.getUserInfo().getIsAvmi() == 1) {
                    callSwitchTipTv.setText("连麦接单已开启");
                    callSwitch.setImageResource(R.mipmap.icon_switch_on);
                } else {
                    callSwitchTipTv.setText("连麦接单已关闭");
                    callSwitch.setImageResource(R.mipmap.icon_switch_off);
                }
            } else {
                layoutVoiceAuth.setVisibility(View.VISIBLE);
                layoutCallStatus.setVisibility(View.GONE);
                voiceAuthState = 4;
                voiceActionTv.setText("重新录制");
                voiceActionTv.setTextColor(getResources().getColor(R.color.white));
                voiceActionTv.setBackgroundResource(R.drawable.pink_sure_gradient_shape_bg);
                voiceFailedReason.setVisibility(View.GONE);
                voiceAuthTitleTv.setText("语音展示修改");
                voiceAuthContentTv.setText("语音展示内容违规，请重新录制");
            }
        } else {
            voiceAuthTitleTv.setText("语音认证");
            voiceAuthContentTv.setText("通过语音认证即可解锁心动连麦接单功能赚取收益");
            // Status 1 gives state 2 (retry, with any stored reason); status 2 gives state 1
            // (under review, dimmed button); status 3 changes nothing; any other value gives state
            // 0.
            switch (skillCheck.getSkillCheckStatus()) {
                default: {
                    voiceAuthState = 0;
                    layoutVoiceAuth.setVisibility(View.VISIBLE);
                    layoutCallStatus.setVisibility(View.GONE);
                    voiceActionTv.setText("去认证");
                    voiceFailedReason.setVisibility(View.GONE);
                    voiceActionTv.setTextColor(getResources().getColor(R.color.white));
                    voiceActionTv.setBackgroundResource(R.drawable.pink_sure_gradient_shape_bg);
                    break;
                }
                case 1: {
                    voiceAuthState = 2;
                    layoutVoiceAuth.setVisibility(View.VISIBLE);
                    layoutCallStatus.setVisibility(View.GONE);
                    voiceActionTv.setText("去认证");
                    voiceActionTv.setTextColor(getResources().getColor(R.color.white));
                    voiceActionTv.setBackgroundResource(R.drawable.pink_sure_gradient_shape_bg);
                    // The reason is stored in preferences under the user id followed by
                    // voice_reason; an empty or missing value hides the reason line.
                    if (TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getInstance().getUserInfo2().getUserId() + "voice_reason"))) {
                        voiceFailedReason.setVisibility(View.GONE);
                    } else {
                        voiceFailedReason.setVisibility(View.VISIBLE);
                        voiceFailedReason.setText(PreferenceUtils.getString(MyApplication.getInstance().getUserInfo2().getUserId() + "voice_reason"));
                    }
                    break;
                }
                case 2: {
                    voiceAuthState = 1;
                    voiceActionTv.setText("审核中");
                    layoutVoiceAuth.setVisibility(View.VISIBLE);
                    layoutCallStatus.setVisibility(View.GONE);
                    voiceFailedReason.setVisibility(View.GONE);
                    voiceActionTv.setTextColor(getResources().getColor(R.color.white_transparency_thirty_color));
                    voiceActionTv.setBackgroundResource(R.drawable.pink_sure_gradient_alaph_30_shape_bg);
                    break;
                }
                case 3: {
                    break;
                }
            }
        }
    }

    /**
     * The loading indicator shown here is hidden by onOrderReplied on success or onRequestFailed
     * on failure.
     */
    private void acceptCurrentOrder() {
        if (chatOrder == null) return;
        showLoading("");
        presenter.replyChatOrder(chatOrder);
    }
    
    /**
     * Called after each load. An order switches to state 2 and redraws through the count text,
     * which also redraws the panel; no order switches to state 1 and redraws the panel directly.
     */
    private void applyOrderState() {
        if (chatOrder != null) {
            orderState = 2;
            updateOrderCountText();
        } else {
            orderState = 1;
            updateOrderPanel();
        }
        // Cleared after the panel has used the flag, so a snatched message appears once and the
        // next refresh shows the plain empty message.
        orderSnatched = false;
    }

    /**
     * Builds a one-page guide that highlights the play-way view; tapping the highlight removes the
     * guide, and removal clears showGuide and opens the same web page as the view's own click.
     */
    private void showGuide() {
        HighlightOptions guideButton = new HighlightOptions
                .Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guideController != null) guideController.remove();
                    }
                })
                .build();
        guideController = NewbieGuide
                .with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        showGuide = false;
                        WebviewActivity.startWebview(getActivity(), "https://app.example/background/girl-tour.html");
                    }

                    @Override
                    public void onShowed(Controller controller) {
                    }
                })
                .addGuidePage(GuidePage
                        .newInstance()
                        .addHighLightWithOptions(viewGirlPlayWay, guideButton)
                        .setLayoutRes(R.layout.view_guide_simple))
                .build();
        guideController.show();
    }
    
    /**
     * UI state is reset before stopping, and only when the player is playing; the player is kept
     * for reuse by playVoiceIntroduce.
     */
    private void stopVoicePlayback() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            onVoicePlaybackStopped();
            voicePlayer.stop();
        }
    }

    /**
     * Runs once a second on the UI thread through the countdown task. If the card status is no
     * longer 2, it cancels the running task. If the expiry time has passed, it marks the card
     * status 3 and posts LevelUpCardExpiredEvent, whose handler hides the card views and stops the
     * task.
     */
    private void updateLevelUpCountDown() {
        if (MyApplication.getInstance().getUserExtInfo() == null) return;
        if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() != 2) {
            if (levelCountDownRunning) {
                levelCountDownRunning = false;
                levelCountDownTask.cancel();
            }
            return;
        }
        long diff = MyApplication.getInstance().getUserExtInfo().getLevelUpCardExpiredAt() - System.currentTimeMillis();
        if (diff <= 0) {
            MyApplication.getInstance().getUserExtInfo().setLevelUpCardStatus(3);
            EventBus.getDefault().post(new LevelUpCardExpiredEvent());
            return;
        }
        // Example: 3,725,000 ms left gives 3725 s, that is 1 h, 2 min and 5 s, shown as 01:02:05.
        long seconds = diff / 1000;
        long S = seconds % 60;
        long M = seconds / 60 % 60;
        long H = seconds / 3600;
        // Returns without writing when the views are no longer bound.
        if (levelTwoNoVoiceCountDownTv == null) return;
        levelTwoNoVoiceCountDownTv.setText(new Formatter().format("%02d:%02d:%02d", H, M, S).toString());
        levelTowCountDownTv.setText(new Formatter().format("%02d:%02d:%02d", H, M, S).toString());
    }

    /**
     * States 1 and 3 show fixed prompts with the sub line visible; state 2 shows the order topic
     * without the sub line; any other value leaves the panel as it is.
     */
    private void updateOrderPanel() {
        if (orderState == 1) {
            layoutOrder.setBackgroundResource(R.drawable.shape_gradient_order_bg);
            tvReplayLeft.setText("刷新");
            tvReplayRight.setText("搭讪");
            tvBigContent.setText(orderSnatched ? "「来晚了，单子被抢走啦~」" : "「当前暂无召唤单」");
            tvSubContent.setText("主动搭讪他吧，开始一段新故事~");
            tvSubContent.setVisibility(View.VISIBLE);
            tvBigContent.setTextSize(22);
        } else if (orderState == 3) {
            layoutOrder.setBackgroundResource(R.drawable.shape_gradient_order_bg);
            tvReplayLeft.setText("动态");
            tvReplayRight.setText("搭讪");
            tvBigContent.setText("「接单次数将于每日6点重置」");
            tvSubContent.setText("主动搭讪他吧，开始一段新故事~");
            tvBigContent.setTextSize(22);
            tvSubContent.setVisibility(View.VISIBLE);
        } else if (orderState == 2) {
            // Type 1 orders get their own background; every other type uses the default one.
            if (chatOrder.getType() == 1) {
                layoutOrder.setBackgroundResource(R.drawable.shape_gradient_pub_order_bg);
            } else {
                layoutOrder.setBackgroundResource(R.drawable.shape_gradient_order_bg);
            }
            tvReplayLeft.setText("下一条");
            tvReplayRight.setText("接单");
            tvBigContent.setText(chatOrder.getChatTopicName());
            // Topics of 35 characters or more use 16 sp so they fit; shorter ones use 22 sp.
            if (chatOrder.getChatTopicName().length() >= 35) {
                tvBigContent.setTextSize(16);
            } else {
                tvBigContent.setTextSize(22);
            }
            tvBigContent.setText("他：" + chatOrder.getChatTopicName());
            tvSubContent.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first order in the list is shown; an empty list clears the order and returns to
     * state 1.
     */
    @Override
    public void onOrdersLoaded(List<ChatOrderBean> orders) {
        if (orders.size() != 0) {
            chatOrder = orders.get(0);
        } else {
            orderState = 1;
            chatOrder = null;
        }
        applyOrderState();
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    /**
     * Reloads orders without showing loading or changing the current state.
     */
    @Override
    public void onRetryLoad() {
        presenter.loadChatOrders();
    }

    /**
     * Lowers the matching daily count locally: type 1 pub, type 2 voice, anything else chat. For
     * example, 3 pub replies left becomes 2 after a type 1 reply. It saves the data, redraws the
     * count and refreshes the chat helper before opening the reply dialog for that type.
     */
    @Override
    public void onOrderReplied(int orderType) {
        hideLoading();
        UserData userData = MyApplication.getInstance().getUserData();
        if (orderType == 1) {
            userData.setTodayRemainReplyPubOrderCount(userData.getTodayRemainReplyPubOrderCount() - 1);
        } else if(orderType == 2){
            userData.setTodayRemainReplyVoiceOrderCount(userData.getTodayRemainReplyVoiceOrderCount() - 1);
        } else {
            userData.setTodayRemainReplyChatOrderCount(userData.getTodayRemainReplyChatOrderCount() - 1);
        }
        MyApplication.getInstance().updateUserData(userData);
        updateOrderCountText();
        ChatManager.getInstance().getChatHelper().refresh();
        if (orderType == 2) {
            VoiceOrderReplyDialogFragment voiceOrderReplyDialogFragment = VoiceOrderReplyDialogFragment.newInstance(chatOrder);
            voiceOrderReplyDialogFragment.show(getChildFragmentManager(), "SummonReplyDialogFragment");
            // The dialog cannot be cancelled, so the panel is cleared only through the two dialog
            // callbacks.
            voiceOrderReplyDialogFragment.setCancelable(false);
            voiceOrderReplyDialogFragment.setReplyListener(new VoiceOrderReplyDialogFragment.ReplyListener() {
                @Override
                public void onReplySucceeded() {
                    // Success and abort behave alike: the order is dropped and orders reload
                    // without a loading indicator.
                    orderState = 1;
                    chatOrder = null;
                    refreshOrderState(false);
                }

                @Override
                public void onReplyAborted() {
                    orderState = 1;
                    chatOrder = null;
                    refreshOrderState(false);
                }
            });
        } else {
            // Pub and chat orders share this dialog; it opens under the same tag as the voice
            // dialog.
            SummonReplyDialogFragment dialogFragment = SummonReplyDialogFragment.newInstance(chatOrder);
            dialogFragment.show(getChildFragmentManager(), "SummonReplyDialogFragment");
            dialogFragment.setCancelable(false);
            dialogFragment.setCallback(new SummonReplyDialogFragment.SummonCallback() {
                @Override
                public void onSuccess() {
                    // Same reset as for voice orders: drop the order and reload quietly, whatever
                    // the outcome.
                    orderState = 1;
                    chatOrder = null;
                    refreshOrderState(false);
                }

                @Override
                public void onFailure() {
                    orderState = 1;
                    chatOrder = null;
                    refreshOrderState(false);
                }
            });
        }
    }

    /**
     * Only clears the flag; the panel is not redrawn here.
     */
    @Override
    public void onOrderClosed() {
        orderSnatched = false;
    }

    /**
     * Reloads today's income and the chat helper. Orders reload when no order is shown and any
     * count is left, or when the shown order's end time has passed; otherwise the flag is cleared.
     * Example: in state 1 with 2 chat replies left, the flag stays set, and if the load is empty,
     * applyOrderState shows the snatched message once.
     */
    public void setOrderSnatched(boolean snatched) {
        presenter.loadTodayIncome();
        orderSnatched = snatched;
        ChatManager.getInstance().getChatHelper().refresh();
        if (orderState != 2
                && (MyApplication.getInstance().getUserData().getTodayRemainReplyChatOrderCount() != 0
                || MyApplication.getInstance().getUserData().getTodayRemainReplyPubOrderCount() != 0
                || MyApplication.getInstance().getUserData().getTodayRemainReplyVoiceOrderCount() != 0)) {
            presenter.loadChatOrders();
            return;
        }
        if (chatOrder != null && TimeUtils.isExpired(chatOrder.getEndTime())) {
            presenter.loadChatOrders();
            return;
        }
        orderSnatched = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Expects a player in the idle state, new or just reset, since MediaPlayer accepts
     * setDataSource only then. Preparation is asynchronous: playback and the started UI follow in
     * onPrepared, and completion resets the UI.
     */
    public void startVoicePlayback(Uri url) {
        if (audioSensorBinder != null) {
            // Resets the sensor binder left from the previous play before loading new data.
            audioSensorBinder.reset();
        }
        try {
            voicePlayer.setDataSource(activity, url);
            voicePlayer.prepareAsync();
            voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    voicePlayer.start();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onVoicePlaybackStarted();
                        }
                    });
                }
            });
            voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onVoicePlaybackStopped();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the pause icon variant that matches the voice skin and starts the wave animation.
     */
    public void onVoicePlaybackStarted() {
		if (userData != null && !StringUtils.isBlank(userData.getUserInfo().getVoiceMsgSkin())) {
			ImageLoader.loadResource(voiceControlImg, R.mipmap.icon_voice_status_vip_pause_female);
		} else {
            ImageLoader.loadResource(voiceControlImg, R.mipmap.club_icon_main_voice_suspend);
        }
        playVoiceAnim.playAnimation();
    }

    /**
     * Called from several paths (pause, completion, stop and events), so each step checks its own
     * object first; repeated calls only reload the play icon.
     */
    public void onVoicePlaybackStopped() {
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (playVoiceAnim != null && playVoiceAnim.isAnimating()) {
            playVoiceAnim.cancelAnimation();
        }
		if (userData != null && !StringUtils.isBlank(userData.getUserInfo().getVoiceMsgSkin())) {
			ImageLoader.loadResource(voiceControlImg, R.mipmap.icon_voice_status_vip_play_female);
		} else {
            ImageLoader.loadResource(voiceControlImg, R.mipmap.club_icon_main_voice_play);
        }
    }

    /**
     * Hides any loading started by a refresh or an accept and shows the reason as a toast.
     */
    @Override
    public void onRequestFailed(String reason) {
        hideLoading();
        showToast(reason);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers for events before any click can trigger work; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Places the title bar below the status bar: its height is dimen_44 and its top margin is
        // the status bar height.
        final int height = CommonUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        params.setMargins(0, height, 0, 0);
        layoutTitle.setLayoutParams(params);
        tvReplayLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderState == 1) {
                    refreshOrders();
                } else if (orderState == 3) {
                    EventBus.getDefault().post(new ShowDynamicEvent());
                } else if (orderState == 2) {
                    skipCurrentOrder();
                }
            }
        });
        tvReplayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderState == 1) {
                    EventBus.getDefault().post(new ShowAccostEvent());
                } else if (orderState == 3) {
                    EventBus.getDefault().post(new ShowAccostEvent());
                } else if (orderState == 2) {
                    acceptCurrentOrder();
                }
            }
        });
        playVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voicePlayer != null && voicePlayer.isPlaying()) {
                    stopVoicePlayback();
                } else {
                    playVoiceIntroduce();
                }
            }
        });
        // States 0 and 2 open recording with argument 1 and state 4 with argument 0; states 1 and
        // 3 do nothing.
        voiceActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (voiceAuthState) {
                    case 0:
                    case 2: {
                        VoiceRecordActivity.start(getActivity(), 1);
                        break;
                    }
                    case 3: {
                        break;
                    }
                    case 4: {
                        VoiceRecordActivity.start(getActivity(), 0);
                        break;
                    }
                }
            }
        });
        // Flips the icon and text at once; the isAvmi value that the next tap reads in userData is
        // written by saveCallSwitch.
        callSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userData.getUserInfo().getIsAvmi() == 1) {
                    presenter.setVoiceMatchSwitch(false);
                    callSwitch.setImageResource(R.mipmap.icon_switch_off);
                    callSwitchTipTv.setText("连麦接单已关闭");
                } else {
                    presenter.setVoiceMatchSwitch(true);
                    callSwitch.setImageResource(R.mipmap.icon_switch_on);
                    callSwitchTipTv.setText("连麦接单已开启");
                }
            }
        });
        editProfileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class));
            }
        });
        callHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PubCallHelpDialog(getActivity()).show();
            }
        });
        callHelpAgainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PubCallHelpDialog(getActivity()).show();
            }
        });
        // The dialog choice follows the same rule as the count label: pub help for type 1, voice
        // help for type 2, word help otherwise.
        wordOrderHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderState == 2 && chatOrder != null && chatOrder.getType() == 1) {
                    new PubHelpDialog(getActivity()).show();
                } else if (orderState == 2 && chatOrder != null && chatOrder.getType() == 2) {
                    new VoiceOrderHelpDialog(getActivity()).show();
                } else {
                    new WordOrderHelpDialog(getActivity()).show();
                }
            }
        });
        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(getActivity(), MyApplication.getInstance().getUserInfo2().getUserId());
            }
        });
        myIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyIncomeActivity.class));
            }
        });
        // The four level-up views all open the same level-up dialog.
        toGetLevelTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        usingLevelTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        toGetLevelTwoNoVoiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        usingLevelTwoNoVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        viewStarRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IncomeRankActivity.class));
            }
        });
        viewGirlPlayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.startWebview(getActivity(), "https://app.example/background/girl-tour.html");
            }
        });
        // The task page URL is built from the current user's id and token as query parameters.
        upTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                String url = "https://app.example/background/tasks.html?user_id=" + userInfo.getUserId() + "&token=" + userInfo.getToken();
                WebviewActivity.startWebview(getActivity(), url);
            }
        });
        // Runs the guide for each view creation while the flag is still true.
        if (showGuide) {
            showGuide();
        }
    }

    /**
     * Unregisters events, releases the sensor binder and the player, and cancels the timer, which
     * ends every scheduled countdown task.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            voicePlayer.release();
            voicePlayer = null;
        }
        levelCountDownRunning = false;
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Events may arrive off the main thread, so the refresh is posted to the UI thread; it runs
     * without a loading indicator.
     */
    @Subscribe
    public void onEvent(OrderRefreshEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshOrderState(false);
            }
        });
    }

    /**
     * If the player exists but is not playing, clearing the prepared listener stops a pending
     * asynchronous prepare from starting playback after pause. The stopped UI is applied in every
     * case.
     */
    @Override
    public void onPause() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            stopVoicePlayback();
        } else if (voicePlayer != null) {
            voicePlayer.setOnPreparedListener(null);
        }
        onVoicePlaybackStopped();
        super.onPause();
    }

    /**
     * Redraws the voice card on every resume, so changes made in the recording screen appear on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateVoiceAuthView();
    }

    /**
     * The initial load runs a quiet order refresh and fetches today's income.
     */
    @Override
    protected void loadData() {
        refreshOrderState(false);
        presenter.loadTodayIncome();
    }

    /**
     * Stores the switch as 1 or 0 in isAvmi, loading the user data first if none is cached, and
     * writes it back to the application.
     */
    @Override
    public void saveCallSwitch(boolean isOpen) {
        if (userData == null) {
            userData = MyApplication.getInstance().getUserData();
        }
        userData.getUserInfo().setIsAvmi(isOpen ? 1 : 0);
        MyApplication.getInstance().setUserData(userData);
    }

    @Override
    public void showTodayIncome(IncomeBean incomeBean) {
        tvTodayIncome.setText("" + incomeBean.getTodayIncome());
    }

    /**
     * Any type other than 0 stops this fragment's playback and resets its play UI; type 0 is
     * ignored.
     */
    @Subscribe
    public void onEvent(VoicePlayEvent event) {
        if (event.getType() != 0) {
            // Stop playing if it is playing
            if (voicePlayer != null && voicePlayer.isPlaying()) {
                stopVoicePlayback();
            }
            onVoicePlaybackStopped();
        }
    }

    /**
     * A user info change reloads orders and income and redraws the voice card.
     */
    @Subscribe
    public void onEvent(UserInfoUpdateEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
                updateVoiceAuthView();
            }
        });
    }

    /**
     * Only the success action redraws the voice card; other pay results are ignored.
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateVoiceAuthView();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(VoiceAuthChangeEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVoiceAuthView();
            }
        });
    }

    /**
     * Handles every card status, not only expiry. Status 1 shows the get buttons. Status 2 shows
     * the in-use views and starts the countdown task, with no delay and a 1000 ms period, unless
     * one is already running. Any other status cancels the task and hides all four views.
     */
    @Subscribe
    public void onEvent(LevelUpCardExpiredEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().getUserExtInfo() == null) return;
                if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 1) {
                    toGetLevelTwoNoVoiceImg.setVisibility(View.VISIBLE);
                    toGetLevelTwoImg.setVisibility(View.VISIBLE);
                    usingLevelTwoNoVoiceView.setVisibility(View.GONE);
                    usingLevelTwoView.setVisibility(View.GONE);
                } else if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 2) {
                    usingLevelTwoNoVoiceView.setVisibility(View.VISIBLE);
                    usingLevelTwoView.setVisibility(View.VISIBLE);
                    toGetLevelTwoImg.setVisibility(View.GONE);
                    toGetLevelTwoNoVoiceImg.setVisibility(View.GONE);
                    if (!levelCountDownRunning) {
                        levelCountDownRunning = true;
                        levelCountDownTask = new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateLevelUpCountDown();
                                    }
                                });
                            }
                        };
                        countDownTimer.schedule(levelCountDownTask, 0, 1000);
                    }
                } else {
                    if (levelCountDownRunning) {
                        levelCountDownRunning = false;
                        levelCountDownTask.cancel();
                    }
                    toGetLevelTwoImg.setVisibility(View.GONE);
                    toGetLevelTwoNoVoiceImg.setVisibility(View.GONE);
                    usingLevelTwoView.setVisibility(View.GONE);
                    usingLevelTwoNoVoiceView.setVisibility(View.GONE);
                }
            }
        });
    }
}
