/*
 * Settings screen that shows the signed-in user's call, voice-match, price and notification
 * preferences and lets the user change them, clear the cache, open web pages, log out or start
 * account removal. initData reads the cached user record from MyApplication, sets each switch and
 * registers its click listener. The call, voice-match and notification-detail toggles go through
 * the presenter, whose onXxxUpdated callbacks write the new value back into the stored UserData.
 * The offline-push toggle calls the Hyphenate push manager directly on a worker thread, sharing
 * pushConfigs and pushEnabled with fetchPushConfigs. Cache clearing also runs on a worker thread
 * and reports back through cacheHandler.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import app.profile.SettingsPresenter;
import app.profile.SettingsView;

import app.net.CacheUtils;
import app.net.PermissionHelper;
import app.net.TitleBar;

import easemob.AccountManager;
import easemob.ChatSettings;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

/**
 * 设置
 */
public class SettingActivity extends BaseMvpActivity<SettingsPresenter> implements SettingsView, View.OnClickListener {

    /**
     * Refund entry; initData shows it only when the user's sex value is 1.
     */
    @BindView(R.id.tv_teen_refund)
    TextView teenRefundTv;

    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;

    @BindView(R.id.tv_new_version_notice)
    TextView tvNewVersionNotice;

    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    @BindView(R.id.tv_notification_detail_status)
    TextView tvNotificationDetailStatus;

    /**
     * Image used as a switch; its icon, icon_switch_on or icon_switch_off, is the only visible
     * on/off state.
     */
    @BindView(R.id.switch_hide_push_msg)
    ImageView switchHidePushMsg;

    @BindView(R.id.tv_notification_status)
    TextView tvNotificationStatus;

    @BindView(R.id.switch_close_push)
    ImageView switchClosePush;

    @BindView(R.id.tv_chat_call_status)
    TextView tvChatCallStatus;

    @BindView(R.id.switch_close_call)
    ImageView switchCloseCall;

    @BindView(R.id.tv_square_call_status)
    TextView tvSquareCallStatus;

    @BindView(R.id.switch_voice_match)
    ImageView switchVoiceMatch;

    @BindView(R.id.tv_voice_price)
    TextView tvVoicePrice;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.layout_close_push)
    RelativeLayout layout_close_push;

    @BindView(R.id.layout_call_close)
    RelativeLayout layout_call_close;

    @BindView(R.id.layout_voice_price)
    RelativeLayout layoutVoicePrice;

    @BindView(R.id.layout_voice_match)
    RelativeLayout layout_voice_match;

    /**
     * Push settings from Hyphenate; null until the local copy or the server fetch supplies them,
     * and the push switch refetches instead of toggling while it is null.
     */
    private EMPushConfigs pushConfigs;
    /**
     * Current offline-push state as shown on the switch; written on the UI thread when configs
     * load and on the worker thread when toggled, then read back on the UI thread to pick the
     * icon.
     */
    private boolean pushEnabled = false;

    /**
     * Labels offered in the price dialog, filled in initData from priceSteps up to the user's
     * charm level.
     */
    List<String> voicePriceOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    /**
     * Created while the activity is constructed, so it uses the main thread's looper and
     * handleMessage may touch views.
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // arg1 == 1 is the only code clearCache sends and means the clear has finished; other
            // values are ignored.
            switch (msg.arg1) {

                case 1:

                    try {

                        tvCacheSize.setText(CacheUtils.getCacheSize(SettingActivity.this));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // The loading dialog opened by onClick stays up until this message arrives;
                    // the toast is shown even if reading the new size failed.
                    hideLoading();
                    showToast("清除成功");
                    break;
            }
        }
    };

    /**
     * Fills every section from cached data, then wires the switch listeners, which capture the
     * same userInfo and chatSettings objects.
     */
    @Override
    protected void initData() {
        // 获取缓存大小
        String cacheNum = null;
        try {

            // A failure leaves cacheNum null, and the label then keeps its layout text.
            cacheNum = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheNum != null) {

            tvCacheSize.setText(cacheNum);
        }

        // 判断新版本
        if (MyApplication.getInstance().getVersionData() != null) {

            // The update marker is set only when version data has been loaded; otherwise its
            // layout visibility is kept.
            if (PermissionHelper.isUpdateAvailable(this)) {
                tvNewVersionNotice.setVisibility(View.VISIBLE);
            } else {
                tvNewVersionNotice.setVisibility(View.GONE);
            }
        }

        // Example: a version name of 2.1.0 shows as "版本[2.1.0]".
        tvUpdateVersion.setText(String.format("版本[%s]", PermissionHelper.getVersionName(this)));

        // 控制是否接受连麦
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();

        // isAvi == 1 means private-chat calls are on; any other value is shown as off.
        if (userInfo.getIsAvi() == 1) {
            tvChatCallStatus.setText("私聊连麦已开启");
            switchCloseCall.setImageResource(R.mipmap.icon_switch_on);
        } else {
            tvChatCallStatus.setText("私聊连麦已关闭");
            switchCloseCall.setImageResource(R.mipmap.icon_switch_off);
        }

        // Sex 1 shows the refund entry; any other value hides it.
        if (userInfo.getSex() == 1) {

            teenRefundTv.setVisibility(View.VISIBLE);
        } else {

            teenRefundTv.setVisibility(View.GONE);
        }

        // The switch flips on screen right away and sends the opposite of the captured isAvi value
        // to the presenter; the stored value changes only when onAvUpdated is called.
        switchCloseCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userInfo.getIsAvi() == 1) {
                    presenter.setAvEnabled(false);
                    switchCloseCall.setImageResource(R.mipmap.icon_switch_off);
                    tvChatCallStatus.setText("私聊连麦已关闭");
                } else {
                    presenter.setAvEnabled(true);
                    switchCloseCall.setImageResource(R.mipmap.icon_switch_on);
                    tvChatCallStatus.setText("私聊连麦已开启");
                }
            }
        });

        // isAvmi == 1 means call-order matching is on; any other value is shown as off.
        if (userInfo.getIsAvmi() == 1) {
            tvSquareCallStatus.setText("连麦接单已开启");
            switchVoiceMatch.setImageResource(R.mipmap.icon_switch_on);
        } else {
            tvSquareCallStatus.setText("连麦接单已关闭");
            switchVoiceMatch.setImageResource(R.mipmap.icon_switch_off);
        }

        // Same pattern as the call switch: update the view at once, then let onAvmiUpdated store
        // the result.
        switchVoiceMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userInfo.getIsAvmi() == 1) {
                    presenter.setAvmiEnabled(false);
                    switchVoiceMatch.setImageResource(R.mipmap.icon_switch_off);
                    tvSquareCallStatus.setText("连麦接单已关闭");
                } else {
                    presenter.setAvmiEnabled(true);
                    switchVoiceMatch.setImageResource(R.mipmap.icon_switch_on);
                    tvSquareCallStatus.setText("连麦接单已开启");
                }
            }
        });

        // 判断性别
        if (userInfo.getSex() == 2) {
            // Voice matching and price are offered only for sex 2; every other value hides both
            // rows.
            layout_voice_match.setVisibility(View.VISIBLE);
            layoutVoicePrice.setVisibility(View.VISIBLE);
            // The current price comes from the stored user record and is formatted by
            // PermissionHelper.formatPrice before the suffix is added.
            tvVoicePrice.setText(String.format("%s钻石/分钟", PermissionHelper.formatPrice(userInfo.getVoicePrice())));

            // Level i unlocks priceSteps[i], so charm level 3 yields 15, 20 and 25 diamonds per
            // minute; the loop starts at 1.
            for (int i = 1; i <= userInfo.getCharmLevel(); i++) {

                voicePriceOptions.add(priceSteps[i] + "钻石/分钟");
            }

            // With level-up card status 2 and at most one option, 20 is appended: charm level 1
            // gives 15 and then 20.
            if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 2 && voicePriceOptions.size() <= 1) {
                voicePriceOptions.add(priceSteps[2] + "钻石/分钟");
            }
        } else {

            layoutVoicePrice.setVisibility(View.GONE);
            layout_voice_match.setVisibility(View.GONE);
        }

        // Runs after the sex check, so teen mode hides the call-close and price rows even for sex
        // 2.
        if (PermissionHelper.isTeenMode(this)) {
            layout_call_close.setVisibility(View.GONE);
            layoutVoicePrice.setVisibility(View.GONE);
        }

        // Kept final so the push listener can mirror the new state into chat settings.
        final ChatSettings chatSettings = AccountManager.getInstance().getChatSettings();
        // Local push configs are tried first; the server is asked only when none are cached.
        pushConfigs = EMClient.getInstance().pushManager().getPushConfigs();

        // isNoDisturbOn() false means notifications are on, which sets pushEnabled to true and the
        // switch icon to on.
        if (pushConfigs == null) {

            fetchPushConfigs();
        } else {
            if (!pushConfigs.isNoDisturbOn()) {

                tvNotificationStatus.setText("消息通知已开启");
                pushEnabled = true;
                switchClosePush.setImageResource(R.mipmap.icon_switch_on);
            } else {

                tvNotificationStatus.setText("消息通知已关闭");
                pushEnabled = false;
                switchClosePush.setImageResource(R.mipmap.icon_switch_off);
            }
        }

        // Push toggling happens off the UI thread because the Hyphenate push calls can block and
        // throw HyphenateException.
        switchClosePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without configs, a click reloads them and does not toggle.
                if (pushConfigs == null) {

                    fetchPushConfigs();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                // Stops the worker when the bound switch view is no longer
                                // available.
                                if (switchClosePush == null) {

                                    return;
                                }

                                // pushEnabled is flipped only after the Hyphenate call returns, so
                                // a failed call leaves the switch and the flag unchanged.
                                if (!pushEnabled) {

                                    EMClient.getInstance().pushManager().enableOfflinePush();
                                    pushEnabled = true;
                                    chatSettings.setOfflinePushEnabled(true);
                                } else {
                                    // The 0 to 24 hour window turns offline push off for the whole
                                    // day.
                                    EMClient.getInstance().pushManager().disableOfflinePush(0, 24);
                                    pushEnabled = false;
                                    chatSettings.setOfflinePushEnabled(false);
                                }

                                // View updates are sent back to the UI thread and read the flag
                                // that was just set.
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        if (pushEnabled) {

                                            tvNotificationStatus.setText("消息通知已开启");
                                            switchClosePush.setImageResource(R.mipmap.icon_switch_on);
                                        } else {

                                            tvNotificationStatus.setText("消息通知已关闭");
                                            switchClosePush.setImageResource(R.mipmap.icon_switch_off);
                                        }
                                    }
                                });
                            } catch (HyphenateException e) {

                                // On failure the user only sees a retry toast; state and switch
                                // stay as they were.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showToast("设置失败，请重试");
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        // isHidePush 1 means notification details are hidden, so the switch shows off; any other
        // value shows on.
        switch (userInfo.getIsHidePush()) {

            case 1:
                tvNotificationDetailStatus.setText("通知详情已关闭");
                switchHidePushMsg.setImageResource(R.mipmap.icon_switch_off);
                break;

            default:
                tvNotificationDetailStatus.setText("通知详情已开启");
                switchHidePushMsg.setImageResource(R.mipmap.icon_switch_on);
                break;
        }

        // Each tap sends the reverse of the captured isHidePush value; onHidePushUpdated then
        // stores the confirmed value.
        switchHidePushMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (userInfo.getIsHidePush()) {

                    case 1:
                        presenter.setHidePushEnabled(false);
                        switchHidePushMsg.setImageResource(R.mipmap.icon_switch_on);
                        tvNotificationDetailStatus.setText("通知详情已开启");
                        break;

                    default:
                        presenter.setHidePushEnabled(true);
                        switchHidePushMsg.setImageResource(R.mipmap.icon_switch_off);
                        tvNotificationDetailStatus.setText("通知详情已关闭");
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar is set after the base view setup has run.
        new TitleBar(this).setTitle("设置");
    }

    /**
     * ButterKnife routes clicks on these ids to this method; the switches use their own listeners
     * set in initData.
     */
    @OnClick({R.id.layout_clear_cache, R.id.tv_user_agreement, R.id.tv_user_secret, R.id.layout_about,
            R.id.tv_teen_model, R.id.tv_logout, R.id.layout_voice_price, R.id.tv_unregister, R.id.layout_about_web, R.id.tv_teen_refund,
            R.id.tv_power_setting})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.layout_clear_cache:

                // The loading dialog is closed by cacheHandler once the worker thread finishes.
                showLoading("正在清除...");
                clearCache();
                break;

            case R.id.tv_user_agreement:

                WebviewActivity.startWebview(this, "https://app.example/background/variants/user-agreement-app.html");
                break;

            case R.id.tv_user_secret:
                WebviewActivity.startWebview(this, "https://app.example/background/variants/user-secret-app.html");
                break;

            case R.id.layout_about:

                // Nothing happens unless version data is loaded and an update is available.
                if (MyApplication.getInstance().getVersionData() != null) {

                    if (PermissionHelper.isUpdateAvailable(this)) {

                        // The update library takes the version data as a JSON string, serialized
                        // here with Gson.
                        com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils.getInstance()
                                .checkUpdate(new Gson().toJson(MyApplication.getInstance().getVersionData()));
                    }
                }

                break;

            case R.id.layout_about_web:

                WebviewActivity.startWebview(this, "https://app.example/background/variants/about-app.html");
                break;

            case R.id.tv_teen_model:

                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                // The user id and token are passed as query parameters of the teen-mode page.
                WebviewActivity.startWebview(this, String.format("%s?user_id=%s&token=%s", "https://app.example/background/teen-model", userInfo.getUserId(), userInfo.getToken()));
                break;

            case R.id.tv_teen_refund:
                startActivity(new Intent(this, TeenRefundWarningActivity.class));
                break;

            case R.id.tv_logout:

                logout();
                break;

            case R.id.layout_voice_price:

                // Shows the options built in initData; the chosen label goes to applyVoicePrice.
                showPriceDialog(voicePriceOptions.toArray(new String[0]), "设置连麦价格");
                break;

            case R.id.tv_unregister:

                openUnregister();
                break;

            case R.id.tv_power_setting:

                WebviewActivity.startWebview(this, "https://guide.example/background/user-guide");
                break;
        }
    }

    /**
     * Clears the cache on a new thread and reports completion through cacheHandler, so the UI
     * thread is not blocked.
     */
    private void clearCache() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The message is taken from the handler's pool before the clear and sent after it.
                Message message = cacheHandler.obtainMessage();

                CacheUtils.clearCache(SettingActivity.this);

                message.arg1 = 1;
                cacheHandler.sendMessage(message);
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Loads push configs from the server with a loading dialog, then sets pushEnabled and the
     * switch the same way initData does for local configs.
     */
    private void fetchPushConfigs() {

        showLoading("");
        new Thread(new Runnable() {
            public void run() {
                try {

                    // Blocking network call; the field is set before the UI update that reads it.
                    pushConfigs = EMClient.getInstance().pushManager().getPushConfigsFromServer();

                    runOnUiThread(new Runnable() {
                        public void run() {

                            hideLoading();
                            // isNoDisturbOn() false means notifications are on.
                            if (!pushConfigs.isNoDisturbOn()) {

                                tvNotificationStatus.setText("消息通知已开启");
                                pushEnabled = true;
                                switchClosePush.setImageResource(R.mipmap.icon_switch_on);
                            } else {

                                tvNotificationStatus.setText("消息通知已关闭");
                                pushEnabled = false;
                                switchClosePush.setImageResource(R.mipmap.icon_switch_off);
                            }
                        }
                    });
                } catch (HyphenateException e) {
                    // On failure pushConfigs stays as before, so a later tap on the switch tries
                    // again.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {

                            hideLoading();
                            showToast("获取数据失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Logs out through AccountManager and, on success, replaces the task with the login screen.
     */
    private void logout() {

        showLoading("正在退出");
        // The callbacks are not assumed to arrive on the UI thread, so each one posts its view
        // work with runOnUiThread.
        AccountManager.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoading();
                        Intent baseIntent = new Intent(SettingActivity.this, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK removes every screen behind the login page, so
                        // Back cannot return to this one.
                        baseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(baseIntent);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {

                // On error the user stays here with a retry toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoading();
                        showToast("退出失败，请重试");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Sends only the number before the suffix: "20钻石/分钟" becomes "20".
     */
    private void applyVoicePrice(String newPrice) {

        presenter.setVoicePrice(newPrice.split("钻石")[0]);
    }

    private void showPriceDialog(String[] voiceOptions, String title) {
        SelectListDialogFragment selectListDialogFragment = new SelectListDialogFragment(voiceOptions, title);

        // The dialog returns the chosen label as shown, with the suffix still attached.
        selectListDialogFragment.setOnItemSelectedListener(newPrice -> applyVoicePrice(newPrice));

        // The title also serves as the fragment tag.
        selectListDialogFragment.show(getSupportFragmentManager(), title);
    }

    private void openUnregister() {

        Intent baseIntent = new Intent(this, UnregisterWarningActivity.class);
        startActivity(baseIntent);
    }

    /**
     * Called by the base class to build the presenter that handles the setting requests.
     */
    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    /**
     * Presenter callback: stores the confirmed hide-push value as 1 or 0 in the user record and
     * saves it back to MyApplication.
     */
    @Override
    public void onHidePushUpdated(boolean isHide) {

        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsHidePush(isHide ? 1 : 0);
        MyApplication.getInstance().setUserData(userData);
    }

    @Override
    public void onAvUpdated(boolean isOpen) {

        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsAvi(isOpen ? 1 : 0);
        MyApplication.getInstance().setUserData(userData);
    }

    @Override
    public void onAvmiUpdated(boolean isOpen) {

        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsAvmi(isOpen ? 1 : 0);
        MyApplication.getInstance().setUserData(userData);
    }

    /**
     * Stores the confirmed price and refreshes the label, which uses the raw price string instead
     * of formatPrice.
     */
    @Override
    public void onVoicePriceUpdated(String price) {

        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setVoicePrice(price);
        MyApplication.getInstance().setUserData(userData);

        tvVoicePrice.setText(String.format("%s钻石/分钟", price));
    }

    /**
     * Drops the options list and any queued cache message before the base teardown.
     */
    @Override
    protected void onDestroy() {

        voicePriceOptions = null;
        if (cacheHandler != null) {

            // A null token removes every pending callback and message, so a completion message
            // already queued does not reach views after destroy.
            cacheHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Price per minute by charm level; initData reads index i for level i and index 2 for the
     * level-up card case.
     */
    int[] priceSteps = new int[]{10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90};
}
