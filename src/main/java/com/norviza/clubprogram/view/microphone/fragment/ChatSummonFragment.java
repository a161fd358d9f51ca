/*
 * Drives a list of tappable entries and the on-screen state of two paid requests: a summon, in
 * word or voice mode, and a pub. Each request starts from a dialog's order-created callback or
 * from the presenter's order callbacks. It then moves between a full "going" panel, a mini
 * animation and idle, and it ends by a delayed timeout, on a fifth reply event, or when the
 * presenter reports it over, expired or absent. While a request is active, a shared Timer sends a
 * message each second to a Handler, which raises a displayed notified count by a random 1 to 3,
 * capped at 99+. Reply events arrive over EventBus, which is registered in initView and
 * unregistered in onDestroy.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.HeartBlinkBoxActivity;
import com.norviza.clubprogram.view.club.activity.HeartVoiceSearchActivity;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.FreeChatDialogFragment;
import com.norviza.clubprogram.view.microphone.adapter.MaleStartEnterAdapter;
import com.norviza.clubprogram.view.microphone.dialog.StartPubDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.SummonChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.TeenModelFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceChatOrderDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.SummonPresenter;
import app.presenter.SummonView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.net.PermissionHelper;
import app.net.PreferenceUtils;
import app.net.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.ChatOrderEvent;
import app.event.ClearSummonEvent;
import app.event.OpenCallEvent;
import app.event.PubOrderEvent;
import app.event.LuckyGiftResultEvent;
import app.event.VoiceOrderEvent;

/**
 * 聊天召唤
 */
public class ChatSummonFragment extends BaseMvpFragment<SummonPresenter> implements SummonView {
    /**
     * Active pub order, or null when the pub is idle; showPubIdle clears it. Its end time sets the
     * pub timeout, and PubOrderEvent raises its reply count in place.
     */
    private ChatOrderBean pubOrder;
    /**
     * Which summon order drives the summon panel is chosen by summonMode; showSummonIdle clears
     * this field and summonWordOrder together.
     */
    private ChatOrderBean summonVoiceOrder;
    private ChatOrderBean summonWordOrder;
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    /**
     * Built in initView and filled by onEntriesLoaded; its click listener dispatches on the entry
     * type.
     */
    private MaleStartEnterAdapter topicAdapter;

    @BindView(R.id.layout_summon)
    LinearLayout layoutSummon;//整个召唤布局
    @BindView(R.id.tv_summon_content)
    TextView tvSummonContent;//召唤件标题
    @BindView(R.id.tv_summon_detail)
    TextView tvSummonDetail;//召唤件话题
    @BindView(R.id.tv_girl_count)
    TextView tvGirlCount;//召唤件已通知女孩数量

    @BindView(R.id.img_minify_calling)
    ImageView imgMinifyCalling;//查看召唤

    @BindView(R.id.layout_pub_going)
    RelativeLayout viewPubGoingBig; //进行中的酒馆布局
    @BindView(R.id.layout_pub_girl_message)
    RelativeLayout layoutPubGirlMessage; //酒馆女孩消息布局
    @BindView(R.id.tv_pub_content)
    TextView tvPubContent;//酒馆件标题
    @BindView(R.id.tv_pub_detail)
    TextView tvPubDetail;//酒馆件话题
    @BindView(R.id.tv_girl_pub_count)
    TextView tvGirlPubCount;//酒馆件已通知女孩数量

    @BindView(R.id.anim_mini_pub_calling)
    LottieAnimationView animPubSmall;//进行中的酒馆小动画
    @BindView(R.id.img_minify_pub)
    ImageView imgMinifyPub;//查看酒馆信息

    @BindView(R.id.layout_summon_going)
    RelativeLayout layoutSummonGoing;//进行中的召唤布局
    @BindView(R.id.layout_summon_girl_message)
    RelativeLayout layoutSummonGirlMessage;
    @BindView(R.id.iv_summon_animation)
    LottieAnimationView ivSummonAnimation;//进行中的召唤件动画
    @BindView(R.id.anim_mini_word_calling)
    LottieAnimationView animMiniWordCalling;

    @BindView(R.id.iv_pub_animation)
    LottieAnimationView animPubBig;

    /**
     * One Timer shared by the summon and pub count tasks; startTicker creates it lazily and
     * stopTicker cancels it once both tasks are gone.
     */
    private Timer ticker;//女孩数量计数器
    /**
     * Shown count for the summon panel; onDestroy saves it to preferences and startSummon restores
     * it, so the number carries over to the next start.
     */
    private int summonGirlCount = 0;//已通知的女孩数量
    private int pubGirlCount = 0;//已通知的女孩数量
    private TimerTask summonTickTask;
    private TimerTask pubTickTask;
    /**
     * Receives what 0 (summon count) and what 1 (pub count) from the Timer thread, and also runs
     * the two timeout runnables. Built without a Looper argument, so it runs on the Looper of the
     * thread that creates the fragment.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A random step of 1, 2 or 3 per tick, so the count rises irregularly.
            int random = new Random().nextInt(3) + 1;
            switch (msg.what) {
                case 0:
                    // The summon may have ended after the Timer queued this message; in that case
                    // the task is stopped instead of being counted.
                    if (summonMode == modeNone) {
                        stopTicker(0);
                        return;
                    }
                    summonGirlCount += random;
                    // Example: a count of 98 plus a step of 3 gives 101, so the label shows 99+
                    // and the task is cancelled, freezing the counter at the cap.
                    if (summonGirlCount > 99) {
                        stopTicker(0);
                        tvGirlCount.setText(PermissionHelper.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", "99+")));
                    } else {
                        tvGirlCount.setText(PermissionHelper.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", String.valueOf(summonGirlCount))));
                    }
                    break;
                case 1:
                    // Same guard and cap as the summon case, but keyed on pubActive and writing to
                    // the pub label.
                    if (!pubActive) {
                        stopTicker(1);
                        return;
                    }
                    pubGirlCount += random;
                    if (pubGirlCount > 99) {
                        stopTicker(1);
                        tvGirlPubCount.setText(PermissionHelper.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", "99+")));
                    } else {
                        tvGirlPubCount.setText(PermissionHelper.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", String.valueOf(pubGirlCount))));
                    }
                    break;
            }
        }
    };
    /**
     * Posted by startSummon to fire shortly after the order's end time. If showSummonIdle has
     * already cleared both orders, the summon has ended and nothing is done.
     */
    private Runnable summonTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (summonWordOrder == null && summonVoiceOrder == null) {
                return;
            }
            //召唤件超时
            stopSummon();
        }
    };
    /**
     * Posted by startPub. A null pubOrder means showPubIdle has already run.
     */
    private Runnable pubTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (pubOrder == null) {
                return;
            }
            //酒馆超时
            stopPub();
        }
    };


    /**
     * Values of summonMode; modeNone means no summon is shown. The pub state is kept separately in
     * pubActive, so a summon and a pub can run at the same time.
     */
    private final int modeNone = 0;
    private final int modeWord = 1;
    private final int modeVoice = 2;
    private int summonMode = modeNone;
    private boolean pubActive = false;
    /**
     * First summon-type entry found in the loaded list. The first-time guide's confirm button uses
     * it, and it stays null until entries load.
     */
    private HomeLayoutSubBean summonEntry;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_summon;
    }

    @Override
    protected SummonPresenter createPresenter() {
        return new SummonPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        // Gives both panel titles a 44dp height and a top margin equal to the status bar height,
        // so the titles sit below the status bar.
        int statusBarHeight = PermissionHelper.getStatusBarHeight(activity);
        Resources resources = getResources();
        int dimension = resources.getDimensionPixelOffset(R.dimen.dimen_44);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dimension);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        tvSummonContent.setLayoutParams(layoutParams);
        tvPubContent.setLayoutParams(layoutParams);

        //条目列表
        topicAdapter = new MaleStartEnterAdapter();
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        topicRecyclerView.setAdapter(topicAdapter);
        // Entry types 1 to 6 map to word summon, voice summon, pub, voice search, blind box and
        // singing, in that order; any other type does nothing.
        topicAdapter.setOnEntryClickListener(new MaleStartEnterAdapter.EntryClickListener() {
            @Override
            public void onEntryClick(HomeLayoutSubBean homeLayoutSubBean) {
                if (homeLayoutSubBean.getEntryType() == 1) {//点击召唤男生主动
                    // Only one summon may run at a time, so a tap during a running summon reopens
                    // its panel instead of ordering again.
                    if (summonMode != modeNone) {
                        //召唤已经开始
                        showSummonGoing();
                        return;
                    }
                    showSummonOrderDialog(homeLayoutSubBean);
                } else if (homeLayoutSubBean.getEntryType() == 2) {//点击语音召唤
                    // The running-summon check for voice orders is done inside
                    // showVoiceOrderDialog.
                    showVoiceOrderDialog(homeLayoutSubBean);
                } else if (homeLayoutSubBean.getEntryType() == 3) {//点击酒馆
                    if (pubActive) {
                        //酒馆已经开始
                        showPubGoing();
                        return;
                    }
                    StartPubDialogFragment fragment = StartPubDialogFragment.newInstance();
                    fragment.setListener(new StartPubDialogFragment.PubListener() {
                        @Override
                        public void onBalanceInsufficient() {
                            HoldPartyBalanceNotEnoughDialogFragment balanceNotEnoughDialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
                            balanceNotEnoughDialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                            balanceNotEnoughDialogFragment.setOnConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
                                    dialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                                }
                            });
                        }

                        @Override
                        public void onOrderCreated(ChatOrderBean orderBean) {
                            pubOrder = orderBean;
                            startPub(false);
                        }
                    });
                    fragment.show(getChildFragmentManager(), "StartPubDialogFragment");
                } else if (homeLayoutSubBean.getEntryType() == 4) {//点击声音搜索
                    HeartVoiceSearchActivity.start(ChatSummonFragment.this);
                } else if (homeLayoutSubBean.getEntryType() == 5) {//点击心动盲盒
                    HeartBlinkBoxActivity.start(ChatSummonFragment.this);
                } else if (homeLayoutSubBean.getEntryType() == 6) {//点唱
                    // When singing is unlocked, another component handles OpenCallEvent. Otherwise
                    // the toast text depends on whether the user's sex value is 1.
                    if (PermissionHelper.isCallUnlocked())
                        EventBus.getDefault().post(new OpenCallEvent());
                    else {
                        if (MyApplication.getInstance().getUserInfo2().getSex() == 1)
                            showToast("3级即可解锁点唱功能");
                        else showToast("通过人脸认证解锁点唱功能");
                    }
                }
            }
        });

        // The minify buttons collapse a going panel into its mini animation, and tapping the mini
        // animation expands the panel again.
        imgMinifyCalling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSummonMini();
            }
        });
        animMiniWordCalling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSummonGoing();
            }
        });

        imgMinifyPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPubMini();
            }
        });
        animPubSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPubGoing();
            }
        });

        // Runs last because its dialogs chain into showFreeChatGuide, which can open the summon
        // order dialog.
        checkTeenModelDialog();
    }

    /**
     * Shows the teen-mode dialog at most once per calendar day for each user, then always
     * continues to the first-time guide.
     */
    private void checkTeenModelDialog() {
        //每天首次进入时弹出青少年模式提示
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        long todayStartTime = todayStart.getTime().getTime();
        String userId = MyApplication.getInstance().getUserInfo2().getUserId();
        // Example: if the dialog was last shown yesterday evening, today's midnight is later, so
        // it shows again. Storing the current time makes any later entry today fail this test.
        if (todayStartTime > PreferenceUtils.getLong(userId + "showTeenModelTime")) {
            long todayTime = new Date().getTime();
            PreferenceUtils.putLong(userId + "showTeenModelTime", todayTime);
            TeenModelFragment teenModeDialogFragment = new TeenModelFragment();
            teenModeDialogFragment.setListener(new TeenModelFragment.TeenModelListener() {
                @Override
                public void onOpenTeenModel() {
                    // 开启青少年模式
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                    // Opens the teen-mode web page with the user id and token as query parameters.
                    String url = String.format("%s?user_id=%s&token=%s", "https://service.example/background/teen-model", userInfo.getUserId(), userInfo.getToken());
                    WebviewActivity.startWebview(getActivity(), url);
                    showFreeChatGuide();
                }

                @Override
                public void onClose() {
                    showFreeChatGuide();
                }
            });
            teenModeDialogFragment.show(getChildFragmentManager(), "TeenModelFragment");
        } else {
            showFreeChatGuide();
        }
    }

    /**
     * Clears the flag before updating the views, so a tick already queued sees the pub as inactive
     * and stops its own task.
     */
    private void stopPub() {
        pubActive = false;
        showPubIdle();
    }

    private void stopSummon() {
        summonMode = modeNone;
        showSummonIdle();
    }

    /**
     * pubOrder must be set before the call, because its end time is read here. mini picks the
     * collapsed animation instead of the full panel.
     */
    private void startPub(boolean mini) {
        pubActive = true;
        if (mini) {
            showPubMini();
        } else {
            showPubGoing();
        }
        // Continues the count from the value saved in onDestroy.
        pubGirlCount = PreferenceUtils.getInt("pubGirlCount");

        startTicker(1);
        long delay;
        // Five seconds of grace after the end time. Example: 30000 ms remaining gives a timeout
        // 35000 ms from now. Any earlier timeout is removed first so that a previous order cannot
        // end this one.
        delay = TimeUtils.remainingMillis(pubOrder.getEndTime()) + 5000;
        tickHandler.removeCallbacks(pubTimeoutTask);
        tickHandler.postDelayed(pubTimeoutTask, delay);

    }

    /**
     * The parameter named modeWord holds the requested mode and is compared against the fields
     * this.modeWord and this.modeVoice. The matching order must already be set, and any other
     * value returns without scheduling a timeout.
     */
    private void startSummon(int modeWord, boolean mini) {
        summonMode = modeWord;
        if (mini) {
            showSummonMini();
        } else {
            showSummonGoing();
        }
        summonGirlCount = PreferenceUtils.getInt("summonGirlCount");
        startTicker(0);

        long delay;
        if (modeWord == this.modeWord) {
            delay = TimeUtils.remainingMillis(summonWordOrder.getEndTime()) + 5000;
        } else if (modeWord == this.modeVoice) {
            delay = TimeUtils.remainingMillis(summonVoiceOrder.getEndTime()) + 5000;
        } else return;
        tickHandler.removeCallbacks(summonTimeoutTask);
        tickHandler.postDelayed(summonTimeoutTask, delay);
    }

    private void showSummonOrderDialog(HomeLayoutSubBean homeLayoutSubBean) {
        // A null entry, such as summonEntry before the entries load, opens nothing.
        if (homeLayoutSubBean == null)
            return;
        SummonChatOrderDialogFragment fragment = SummonChatOrderDialogFragment.newInstance(homeLayoutSubBean);
        fragment.setListener(new SummonChatOrderDialogFragment.SummonOrderListener() {
            @Override
            public void onBalanceNotEnough() {
                HoldPartyBalanceNotEnoughDialogFragment balanceNotEnoughDialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
                balanceNotEnoughDialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                balanceNotEnoughDialogFragment.setOnConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
                        dialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                    }
                });
            }

            @Override
            public void onOrderCreated(ChatOrderBean orderBean) {
                // Stores the order before startSummon, which reads its end time and topic.
                summonWordOrder = orderBean;
                startSummon(modeWord, false);
            }
        });
        fragment.show(getChildFragmentManager(), "SummonChatOrderDialogFragment");
    }

    /**
     * Each load reports back asynchronously through the SummonView callbacks below.
     */
    @Override
    protected void initData() {
        //加载数据
        presenter.refresh();
        presenter.loadSummonOrder();
        presenter.loadPubOrder();
        presenter.loadEntries();
    }

    @Override
    public void onWordOrderChanged(ChatOrderBean orderBean) {
        // Five or more replies, or a passed end time, counts as finished, the same threshold the
        // reply events use. Example: 3 replies before the end time resumes the summon as a mini
        // animation.
        summonWordOrder = orderBean;
        if (orderBean != null) {
            if (orderBean.getReplyCount() > 4 || TimeUtils.isExpired(orderBean.getEndTime()))
                stopSummon();
            else
                startSummon(modeWord, true);
        } else {
            // A null word order stops the whole summon, and showSummonIdle then also clears the
            // voice order.
            stopSummon();
        }
    }

    @Override
    public void onVoiceOrderChanged(ChatOrderBean orderBean) {
        // Same rules as the word order, but the summon resumes in voice mode.
        summonVoiceOrder = orderBean;
        if (orderBean != null) {
            if (orderBean.getReplyCount() > 4 || TimeUtils.isExpired(orderBean.getEndTime()))
                stopSummon();
            else
                startSummon(modeVoice, true);
        } else {
            stopSummon();
        }
    }

    @Override
    public void onPubOrderChanged(ChatOrderBean orderBean) {
        // Same five-reply and expiry rules, applied to the pub.
        pubOrder = orderBean;
        if (orderBean != null) {
            if (orderBean.getReplyCount() > 4 || TimeUtils.isExpired(orderBean.getEndTime()))
                stopPub();
            else
                startPub(true);
        } else {
            stopPub();
        }
    }

    /**
     * Shows the full pub panel and hides everything of the summon, since only one going panel is
     * visible at a time. pubOrder must be non-null for the topic text.
     */
    private void showPubGoing() {
        viewPubGoingBig.setVisibility(View.VISIBLE);
        layoutPubGirlMessage.setVisibility(View.VISIBLE);
        layoutSummon.setVisibility(View.GONE);
        if (animPubSmall != null) {
            animPubSmall.setVisibility(View.GONE);
            if (animPubSmall.isAnimating())
                animPubSmall.cancelAnimation();
        }

        //关闭召唤布局
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        if (ivSummonAnimation != null && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (animMiniWordCalling != null) {
            animMiniWordCalling.setVisibility(View.GONE);
            if (animMiniWordCalling.isAnimating())
                animMiniWordCalling.cancelAnimation();
        }

        //延时开启进行中动画
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivSummonAnimation != null) {
                    animPubBig.playAnimation();
                }
            }
        }, 1000);

        tvPubDetail.setText(pubOrder.getChatTopicName());
    }

    /**
     * Mirrors showPubGoing for the summon and chooses the animation file by mode. Example: a type
     * name of X gives the title "# X #". With modeNone, the texts are left unchanged.
     */
    private void showSummonGoing() {
        layoutSummonGoing.setVisibility(View.VISIBLE);
        layoutSummonGirlMessage.setVisibility(View.VISIBLE);
        layoutSummon.setVisibility(View.GONE);
        if (animMiniWordCalling != null) {
            animMiniWordCalling.setVisibility(View.GONE);
            if (animMiniWordCalling.isAnimating())
                animMiniWordCalling.cancelAnimation();
        }

        //关闭酒馆布局
        viewPubGoingBig.setVisibility(View.GONE);
        layoutPubGirlMessage.setVisibility(View.GONE);
        if (animPubBig != null && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (animPubSmall != null) {
            animPubSmall.setVisibility(View.GONE);
            if (animPubSmall.isAnimating())
                animPubSmall.cancelAnimation();
        }

        //延时开启进行中动画
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivSummonAnimation != null) {
                    if (summonMode == modeVoice) {
                        ivSummonAnimation.setAnimation("voice_calling.json");
                    } else {
                        ivSummonAnimation.setAnimation("word_calling.json");
                    }
                    ivSummonAnimation.playAnimation();
                }
            }
        }, 1000);

        if (summonMode == modeWord) {
            tvSummonContent.setText(String.format("# %s #", summonWordOrder.getChatTypeName()));
            tvSummonDetail.setText(summonWordOrder.getChatTopicName());
        } else if (summonMode == modeVoice) {
            tvSummonContent.setText(String.format("# %s #", summonVoiceOrder.getChatTypeName()));
            tvSummonDetail.setText(summonVoiceOrder.getChatTopicName());
        }
    }

    private void showFreeChatGuide() {
        //首次进入的引导
        if (!PreferenceUtils.getBoolean("man_first_guide_show"))
            return;
        PreferenceUtils.putBoolean("man_first_guide_show", false);

        FreeChatDialogFragment dialogFragment = new FreeChatDialogFragment();
        dialogFragment.setListener(new FreeChatDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (summonEntry == null)
                    return;
                showSummonOrderDialog(summonEntry);
            }
        });
        dialogFragment.show(getChildFragmentManager(), "FreeChatDialogFragment");
    }

    /**
     * Ends the pub: stops its ticker, drops the order and posts ClearSummonEvent. The shared area
     * comes back, and a running summon gets its mini animation there.
     */
    private void showPubIdle() {
        //整体布局
        viewPubGoingBig.setVisibility(View.GONE);
        layoutPubGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);
        stopTicker(1);
        pubOrder = null;
        EventBus.getDefault().post(new ClearSummonEvent());

        //酒馆
        if (animPubBig != null && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (animPubSmall != null) {
            animPubSmall.setVisibility(View.GONE);
            if (animPubSmall.isAnimating())
                animPubSmall.cancelAnimation();
        }

        //召唤
        if (summonMode == modeNone)
            return;
        if (animMiniWordCalling != null) {
            animMiniWordCalling.setVisibility(View.VISIBLE);
            animMiniWordCalling.playAnimation();
        }
    }

    /**
     * Collapses the pub panel into its mini animation; the pub ticker and timeout keep running.
     */
    private void showPubMini() {
        //整体布局
        viewPubGoingBig.setVisibility(View.GONE);
        layoutPubGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);

        //酒馆
        if (animPubBig != null && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (animPubSmall != null) {
            animPubSmall.setVisibility(View.VISIBLE);
            animPubSmall.playAnimation();
        }

        //召唤
        if (summonMode == modeNone)
            return;
        if (animMiniWordCalling != null) {
            animMiniWordCalling.setVisibility(View.VISIBLE);
            animMiniWordCalling.playAnimation();
        }
    }

    /**
     * Collapses the summon panel into its mini animation, with a background file chosen by mode.
     * It also re-shows the pub mini animation when a pub is running.
     */
    private void showSummonMini() {
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);
        if (ivSummonAnimation != null && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (animMiniWordCalling != null) {
            animMiniWordCalling.setVisibility(View.VISIBLE);
            if (summonMode == modeVoice) {
                animMiniWordCalling.setAnimation("voice_calling_background.json");
            } else {
                animMiniWordCalling.setAnimation("word_calling_background.json");
            }
            animMiniWordCalling.playAnimation();
        }

        //酒馆
        if (!pubActive)
            return;
        if (animPubSmall != null) {
            animPubSmall.setVisibility(View.VISIBLE);
            animPubSmall.playAnimation();
        }
    }

    /**
     * Ends the summon the same way showPubIdle ends the pub: stops the ticker, drops both orders
     * and posts ClearSummonEvent.
     */
    private void showSummonIdle() {
        //整体布局
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonGirlMessage.setVisibility(View.GONE);
        layoutSummon.setVisibility(View.VISIBLE);
        stopTicker(0);
        summonWordOrder = null;
        summonVoiceOrder = null;
        EventBus.getDefault().post(new ClearSummonEvent());
        if (ivSummonAnimation != null && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (animMiniWordCalling != null) {
            animMiniWordCalling.setVisibility(View.GONE);
            if (animMiniWordCalling.isAnimating())
                animMiniWordCalling.cancelAnimation();
        }

        //酒馆
        if (!pubActive)
            return;
        if (animPubSmall != null) {
            animPubSmall.setVisibility(View.VISIBLE);
            animPubSmall.playAnimation();
        }
    }

    /**
     * mode 0 is the summon count and mode 1 the pub count. An existing task for the mode is
     * replaced, so each mode has at most one task. The first tick fires at once and then every
     * 1000 ms. The task only sends a message, so UI work stays in handleMessage.
     */
    public void startTicker(int mode) {
        if (ticker == null)
            ticker = new Timer();
        if (mode == 0) {
            if (summonTickTask != null) {
                summonTickTask.cancel();
                summonTickTask = null;
            }
            summonTickTask = new TimerTask() {
                @Override
                public void run() {
                    tickHandler.sendEmptyMessage(mode);
                }
            };
            ticker.schedule(summonTickTask, 0, 1000);
        } else if (mode == 1) {
            if (pubTickTask != null) {
                pubTickTask.cancel();
                pubTickTask = null;
            }
            pubTickTask = new TimerTask() {
                @Override
                public void run() {
                    tickHandler.sendEmptyMessage(mode);
                }
            };
            ticker.schedule(pubTickTask, 0, 1000);
        }
    }

    /**
     * Cancels the task for one mode, then cancels the whole Timer only when neither task remains.
     * Example: stopTicker(0) while the pub is counting leaves the Timer running.
     */
    public void stopTicker(int mode) {
        if (ticker != null) {
            if (mode == 0) {
                if (summonTickTask != null) {
                    summonTickTask.cancel();
                    summonTickTask = null;
                }
            } else if (mode == 1) {
                if (pubTickTask != null) {
                    pubTickTask.cancel();
                    pubTickTask = null;
                }
            }
        }
        if (summonTickTask == null && pubTickTask == null && ticker != null) {
            ticker.cancel();
            ticker.purge();
            ticker = null;
        }
    }

    @Subscribe
    public void onEvent(final ChatOrderEvent event) {
        // Work is moved to the UI thread because the event may be delivered on the posting thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (summonWordOrder != null) {
                    // Counts replies locally: the first reply opens the chat with that user, the
                    // fifth ends the summon early and removes its timeout, and replies 2 to 4 only
                    // add to the count.
                    int reply = summonWordOrder.getReplyCount() + 1;
                    summonWordOrder.setReplyCount(reply);
                    if (summonWordOrder.getReplyCount() == 1) {
                        ChatActivity.startWithSource(activity, event.getUserId(), 1);
                    } else if (summonWordOrder.getReplyCount() == 5) {
                        tickHandler.removeCallbacks(summonTimeoutTask);
                        stopSummon();
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(final VoiceOrderEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (summonVoiceOrder != null) {
                    // Same counting as the word path, but for the voice order, opening the chat
                    // with a different source value.
                    int reply = summonVoiceOrder.getReplyCount() + 1;
                    summonVoiceOrder.setReplyCount(reply);
                    if (summonVoiceOrder.getReplyCount() == 1) {
                        ChatActivity.startWithSource(activity, event.getUserId(), 9);
                    } else if (summonVoiceOrder.getReplyCount() == 5) {
                        tickHandler.removeCallbacks(summonTimeoutTask);
                        stopSummon();
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(final PubOrderEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pubOrder != null) {
                    // The first pub reply opens the pub chat, and the fifth ends the pub and
                    // removes its timeout.
                    int reply = pubOrder.getReplyCount() + 1;
                    pubOrder.setReplyCount(reply);
                    if (pubOrder.getReplyCount() == 1) {
                        PubChatActivity.start(activity, event.getUserId());
                    } else if (pubOrder.getReplyCount() == 5) {
                        tickHandler.removeCallbacks(pubTimeoutTask);
                        stopPub();
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(final LuckyGiftResultEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads through the presenter whenever a lucky gift result arrives.
                presenter.refresh();
            }
        });
    }

    private void showVoiceOrderDialog(HomeLayoutSubBean homeLayoutSubBean) {
        // The running-summon check comes before the null check, so a tap during a summon still
        // reopens its panel.
        if (summonMode != modeNone) {
            showSummonGoing();
            return;
        }
        if (homeLayoutSubBean == null)
            return;
        VoiceChatOrderDialogFragment fragment = VoiceChatOrderDialogFragment.newInstance(homeLayoutSubBean);
        fragment.setOnOrderListener(new VoiceChatOrderDialogFragment.OnOrderListener() {
            @Override
            public void onInsufficientBalance() {
                HoldPartyBalanceNotEnoughDialogFragment balanceNotEnoughDialogFragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
                balanceNotEnoughDialogFragment.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                balanceNotEnoughDialogFragment.setOnConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
                        dialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                    }
                });
            }

            @Override
            public void onOrderSuccess(ChatOrderBean orderBean) {
                summonVoiceOrder = orderBean;
                startSummon(modeVoice, false);
            }
        });
        fragment.show(getChildFragmentManager(), "SummonChatOrderDialogFragment");
    }

    @Override
    public void onEntriesLoaded(List<HomeLayoutBean> homeLayoutBeans) {
        // Finds the summon entry before the list reaches the adapter, so the guide's confirm
        // button can use it.
        findSummonEntry(homeLayoutBeans);
        topicAdapter.setNewData(homeLayoutBeans);
        topicAdapter.loadMoreEnd();
    }

    private void findSummonEntry(List<HomeLayoutBean> homeLayoutBeans) {
        // Only the first entry of each group is checked, and the first match wins. Groups with no
        // entries are skipped, and with no match summonEntry keeps its earlier value.
        for (HomeLayoutBean item : homeLayoutBeans) {
            if (!(item.getEntries().size() > 0)) {
                continue;
            }
            if (item.getEntries().get(0).getEntryType() == 1) {
                summonEntry = item.getEntries().get(0);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopping both modes also cancels the Timer. The counts are then saved so the next start
        // continues from them.
        stopTicker(1);
        stopTicker(0);
        PreferenceUtils.putInt("summonGirlCount", summonGirlCount);
        PreferenceUtils.putInt("pubGirlCount", pubGirlCount);

        if (ivSummonAnimation != null && ivSummonAnimation.isAnimating()) {
            ivSummonAnimation.cancelAnimation();
        }
        if (animMiniWordCalling != null && animMiniWordCalling.isAnimating()) {
            animMiniWordCalling.cancelAnimation();
        }
        if (animPubBig != null && animPubBig.isAnimating()) {
            animPubBig.cancelAnimation();
        }
        if (animPubSmall != null && animPubSmall.isAnimating()) {
            animPubSmall.cancelAnimation();
        }
        // Drops queued tick messages and both pending timeout runnables.
        tickHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
