/*
 * Decides where the app goes from the splash screen. initData first sets up the chat account
 * helpers. It then either shows the privacy dialog or starts the presenter's version check right
 * away, and it uploads a mobile and device event; the presenter answers through the MainView
 * callbacks. A passed check with a saved login state leads to delayAndNavigate on a worker thread.
 * A loaded user record goes through refund and teen-mode checks before navigateAfterLoad, and
 * either kind of failure shows a retry dialog. Both navigation methods pick MainActivity,
 * LoginActivity or WidthDrawUserLoginActivity by user type and login state, then finish this
 * activity.
 */
package com.norviza.clubprogram.view.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import app.chat.MainView;
import app.chat.UserPresenter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EasyUtils;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.login.dialog.PersonalDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.RefundMyInfoActivity;

import app.analytics.AnalyticsLogger;
import app.net.DeviceInfo;
import app.net.PermissionHelper;
import app.net.UserInfoHelper;

import app.push.PushInitializer;

import easemob.AccountManager;
import easemob.ChatManager;

import xindong.beauty.app.R;

public class LoadingActivity extends BaseMvpActivity<UserPresenter> implements MainView {
    /**
     * 弹窗
     */
    private AlertDialog.Builder dialogBuilder;

    /**
     * 判断type，判断是否已登录，跳转MainActivity/LoginActivity/WidthDrawUserLoginActivity
     */
    private void navigateAfterLoad() {
        // Runs on the thread started by onUserLoaded. Type 1 users go to the main screen if the
        // chat account is logged in and to LoginActivity otherwise; any other type goes to
        // WidthDrawUserLoginActivity. Each branch hides the loading view through runOnUiThread
        // because this method is off the UI thread, and finish at the end runs on every path.
        if (MyApplication.getInstance().getUserInfo2().getType() == 1) {
            if (AccountManager.getInstance().isLoggedIn()) {

                // The conversations and groups load synchronously here, which is why this method
                // runs on a worker thread.
                long start = System.currentTimeMillis();

                // 加载所有的会话和群组
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();

                long costTime = System.currentTimeMillis() - start;
                // The top activity is read after loading, so a video call screen in front at that
                // moment keeps MainActivity from opening over it; this activity still finishes.
                String topActivity = EasyUtils.getTopActivityName(EMClient.getInstance().getContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                // 视频通话页面在前台时不跳转主页面
                if (topActivity == null || !topActivity.equals(VideoCallActivity.class.getName())) {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            startActivity(new Intent(LoadingActivity.this, WidthDrawUserLoginActivity.class));

        }
        finish();
    }

    /**
     * 后台线程执行，保底1秒延迟后跳转
     */
    private void delayAndNavigate() {
        // Started by navigateInBackground after a passed version check with a saved login state.
        // The branches match navigateAfterLoad, but the logged-in type 1 path waits instead of
        // loading chat data.
        if (MyApplication.getInstance().getUserInfo2().getType() == 1) {
            if (AccountManager.getInstance().isLoggedIn()) {

                long start = System.currentTimeMillis();

                // start is taken on the line before, so costTime is close to 0 and the sleep lasts
                // about a full second: with costTime 0 the wait is 1000 ms. An interrupt cuts the
                // wait short, is printed, and navigation goes on.
                long costTime = System.currentTimeMillis() - start;
                //至少等待1秒
                if (1000 - costTime > 0) {
                    try {
                        Thread.sleep(1000 - costTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                String topActivity = EasyUtils.getTopActivityName(EMClient.getInstance().getContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                // 视频通话页面在前台时不跳转主页面
                if (topActivity == null || !topActivity.equals(VideoCallActivity.class.getName())) {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            startActivity(new Intent(LoadingActivity.this, WidthDrawUserLoginActivity.class));

        }
        // Runs on every path, including when the video call screen kept MainActivity from opening.
        finish();
    }

    private void showNetworkError() {
        // Skipped while the activity is finishing, so no dialog is built for a closing screen.
        if (!isFinishing()) {
            if (dialogBuilder == null)
                dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("网络错误，请检查网络～");
            dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.checkAppVersion();
                }
            });
            // Not cancelable, so OK is the only way out; it restarts the version check and
            // everything that follows from it.
            dialogBuilder.setCancelable(false);
            dialogBuilder.create().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initData() {
        // Account and chat helpers are set up before any later step checks the login state.
        AccountManager.getInstance().init(getMainLooper());
        if (ChatManager.getInstance().getChatHelper() != null) {
            ChatManager.getInstance().getChatHelper().init();        //初始化
        }
        // On first run the version check waits until the user agrees in the dialog; otherwise it
        // starts at once.
        if (!PermissionHelper.isPrivacyAccepted()) {
            //首次安装，弹窗提示隐私协议
            PersonalDialogFragment personalDialogFragment = new PersonalDialogFragment();
            personalDialogFragment.show(getSupportFragmentManager(), "PersonalDialogFragment");
            personalDialogFragment.setOnAgreeListener(new PersonalDialogFragment.OnAgreeListener() {
                @Override
                public void onAgree() {
                    //启动推送服务
                    MyApplication.getInstance().initPushService();
                    //检查版本和登录状态
                    presenter.checkAppVersion();

                    // 在用户同意协议后初始化推送
                    PushInitializer.initSdk(MyApplication.getInstance());

                    // With no stored mobile number the user is asked for one and the event is
                    // uploaded from the callback; otherwise the stored number is sent straight
                    // away.
                    if (TextUtils.isEmpty(UserInfoHelper.getStoredMobile(MyApplication.getInstance().getApplicationContext()))) {
                        UserInfoHelper.requestMobile(LoadingActivity.this, new UserInfoHelper.UploadCallback() {
                            @Override
                            public void onMobileInput(String mobile) {
                                presenter.uploadEvent(UserInfoHelper.getAccountId(LoadingActivity.this), mobile, UserInfoHelper.getChannelCode(MyApplication.getInstance().getApplicationContext()), DeviceInfo.getOsVersion(), PermissionHelper.getDeviceId(), UserInfoHelper.getDeviceModel());
                            }
                        });
                    } else {
                        presenter.uploadEvent(UserInfoHelper.getAccountId(LoadingActivity.this), UserInfoHelper.getStoredMobile(LoadingActivity.this), UserInfoHelper.getChannelCode(MyApplication.getInstance().getApplicationContext()), DeviceInfo.getOsVersion(), PermissionHelper.getDeviceId(), UserInfoHelper.getDeviceModel());
                    }

                }
            });
            // Not cancelable, so the whole splash flow stays blocked until the user agrees.
            personalDialogFragment.setCancelable(false);
        } else {
            //检查版本和登录状态
            presenter.checkAppVersion();
        }
        AnalyticsLogger.logEvent("11111");

        // Runs only when privacy was already accepted; on the first-run path the same upload is
        // done inside onAgree instead.
        if (PermissionHelper.isPrivacyAccepted()) {
            if (TextUtils.isEmpty(UserInfoHelper.getStoredMobile(MyApplication.getInstance().getApplicationContext()))) {
                UserInfoHelper.requestMobile(LoadingActivity.this, new UserInfoHelper.UploadCallback() {
                    @Override
                    public void onMobileInput(String mobile) {
                        presenter.uploadEvent(UserInfoHelper.getAccountId(LoadingActivity.this), mobile, UserInfoHelper.getChannelCode(MyApplication.getInstance().getApplicationContext()), DeviceInfo.getOsVersion(), PermissionHelper.getDeviceId(), UserInfoHelper.getDeviceModel());
                    }
                });
            } else {
                presenter.uploadEvent(UserInfoHelper.getAccountId(LoadingActivity.this), UserInfoHelper.getStoredMobile(LoadingActivity.this), UserInfoHelper.getChannelCode(MyApplication.getInstance().getApplicationContext()), DeviceInfo.getOsVersion(), PermissionHelper.getDeviceId(), UserInfoHelper.getDeviceModel());
            }
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Load failures and version-check failures share the same retry dialog.
     */
    @Override
    public void onUserLoadFailed() {
        showNetworkError();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }

    /**
     * delayAndNavigate sleeps for about a second, so it is moved off the UI thread.
     */
    public void navigateInBackground() {
        new Thread(() -> delayAndNavigate()).start();
    }

    @Override
    public void onRequestFailed(String message) {
    }

    @Override
    public void onCodeSuccess() {

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onUserLoaded(boolean isRefresh, UserData data) {
        UserInfo userInfo = data.getUserInfo();
        // Refund mode is checked first: the refund screen opens as a new task with the old task
        // cleared, and this activity finishes.
        if (userInfo.getInRefundMode() == 1) {
            startActivity(new Intent(this, RefundMyInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        // A teen-mode password longer than one character sends the user to the teen-mode web page,
        // with their id and token as query values; only when neither check applies does navigation
        // start on a worker thread.
        if (userInfo.getTeenModePassword() != null && userInfo.getTeenModePassword().length() > 1) {
            WebviewActivity.startWebview(this, String.format("%s?user_id=%s&token=%s&type=login", "https://web.example/background/teen-model", userInfo.getUserId(), userInfo.getToken()));
            finish();
            return;
        }

        //后台线程执行跳转
        new Thread(() -> navigateAfterLoad()).start();

    }

    @Override
    public void onUserRefreshed() {

    }

    @Override
    public void onVersionCheckFailed() {
        showNetworkError();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onVersionUpdated() {
        // With a saved login state the splash waits at least a second and routes by user type;
        // without one it goes straight to LoginActivity.
        if (MyApplication.getInstance().loadLoginState()) {
            navigateInBackground();
        } else {
            startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
            finish();
        }
    }
}
