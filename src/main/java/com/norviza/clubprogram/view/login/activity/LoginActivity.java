/*
 * Runs phone-number login with a one-time code. Tapping the countdown text or the check icon
 * validates the number and asks the presenter to send a code, and the presenter then starts the
 * 60-second resend timer or re-enables the buttons. Typing a fourth code character starts the user
 * check, gated by the agreement checkbox. An existing user is routed by refund mode, teen mode and
 * type; type 1 logs into the chat service and loads friends before the main screen opens. Unknown
 * numbers go to the profile completion screen, and two arrow images loop slow vertical animations
 * until the activity is destroyed.
 */
package com.norviza.clubprogram.view.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xindong.beauty.app.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.fun.dialog.SecretDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.RefundMyInfoActivity;

import app.login.LoginView;
import app.login.LoginPresenter;

import app.net.PreferenceUtils;
import app.net.PermissionHelper;

import app.chatlogin.ChatLoginManager;

import easemob.AccountManager;

import java.util.HashMap;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {
    /**
     * Views bound by ButterKnife; the mobile and code fields are read and trimmed each time they
     * are used, never cached.
     */
    @BindView(xindong.beauty.app.R.id.et_mobile)
    EditText etMobile;
    @BindView(xindong.beauty.app.R.id.et_code)
    EditText etCode;
    @BindView(xindong.beauty.app.R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(xindong.beauty.app.R.id.im_check_mobile)
    ImageView imCheckMobile;
    @BindView(xindong.beauty.app.R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(xindong.beauty.app.R.id.iv_login_left)
    ImageView ivLoginLeft;
    @BindView(xindong.beauty.app.R.id.iv_login_right)
    ImageView ivLoginRight;

    /**
     * Built once in initData and reused for every resend; set to null by cancelCountDownTimer on
     * destroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the most recently shown agreement dialog; each prompt replaces it with a new instance.
     */
    private SecretDialogFragment secretDialog;

    @Override
    protected int getLayoutId() {
        return xindong.beauty.app.R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The timer has to exist before any code request, since startCountdown calls start on it
        // without a null check.
        initCountDownTimer();

        // The left arrow starts one parent height above its place and moves down; the right arrow
        // starts in place and moves up.
        animateArrow(ivLoginLeft, true);
        animateArrow(ivLoginRight, false);
    }

    @Override
    protected void initListener() {
        //验证码登录
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so the check starts as soon as the trimmed code is exactly
                // 4 characters and the number is valid; a fifth character does not trigger it, and
                // deleting back to 4 triggers it again.
                if (etCode.getText().toString().trim().length() == 4 && PermissionHelper.isValidPhone(etMobile.getText().toString().trim())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading("");
                        }
                    });
                    // Without agreement the check waits on the dialog: confirming ticks the box
                    // and checks the user, while cancelling only removes the loading view.
                    if (!checkBox.isChecked()) {
                        secretDialog = new SecretDialogFragment();
                        secretDialog.show(getSupportFragmentManager(), "secret");
                        secretDialog.setListener(new SecretDialogFragment.SecretDialogListener() {
                            @Override
                            public void onConfirm() {
                                checkBox.setChecked(true);
                                presenter.checkUser(etMobile.getText().toString().trim(), etCode.getText().toString().trim());
                            }

                            @Override
                            public void onCancel() {
                                hideLoading();
                            }
                        });
                        secretDialog.setCancelable(false);

                    } else {
                        presenter.checkUser(etMobile.getText().toString().trim(), etCode.getText().toString().trim());

                    }
                }
            }
        });

    }

    @OnClick({xindong.beauty.app.R.id.tv_user_agreement, xindong.beauty.app.R.id.tv_user_secret, xindong.beauty.app.R.id.tv_countdown, xindong.beauty.app.R.id.im_check_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case xindong.beauty.app.R.id.tv_user_agreement:
                //跳转到用户协议webView
                WebviewActivity.startWebview(this, "https://web.example/background/variants/user-agreement-xdns.html");
                break;
            case xindong.beauty.app.R.id.tv_user_secret:
                //跳转到隐私协议webView
                WebviewActivity.startWebview(this, "https://web.example/background/variants/user-secret-xdns.html");
                break;
            // Both the countdown text and the check icon request a code.
            case xindong.beauty.app.R.id.tv_countdown:
            case xindong.beauty.app.R.id.im_check_mobile:
                //发送验证码
                if (!checkBox.isChecked()) {
                    secretDialog = new SecretDialogFragment();
                    secretDialog.show(getSupportFragmentManager(), "secret");
                    secretDialog.setListener(new SecretDialogFragment.SecretDialogListener() {
                        @Override
                        public void onConfirm() {
                            checkBox.setChecked(true);
                        }

                        @Override
                        public void onCancel() {
                            hideLoading();
                        }
                    });
                    secretDialog.setCancelable(false);
                    return;
                }
                if (!PermissionHelper.isValidPhone(etMobile.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Numbers starting with 10000 get the code field shown without a code being sent
                // or the buttons disabled.
                if (etMobile.getText().toString().trim().startsWith("10000")) {
                    imCheckMobile.setVisibility(View.GONE);
                    layoutCode.setVisibility(View.VISIBLE);
                } else {
                    layoutCode.setVisibility(View.VISIBLE);
                    imCheckMobile.setVisibility(View.GONE);
                    PermissionHelper.showKeyboard(etCode, this);
                    // Both buttons stay disabled until enableResend or the timer's onFinish turns
                    // them back on.
                    tvCountdown.setEnabled(false);
                    imCheckMobile.setEnabled(false);
                    presenter.sendCode(etMobile.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void enableResend() {
        tvCountdown.setEnabled(true);
        imCheckMobile.setEnabled(true);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    public void initCountDownTimer() {
        //计时器
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCountdown != null) {
                    // Whole seconds left come from integer division: 59,400 ms left shows 59s.
                    String htmlText = String.format("<font color=\"#FFFFFF\">%ss</font>&nbsp;&nbsp;后重新获取", String.valueOf(millisUntilFinished / 1000));
                    tvCountdown.setText(PermissionHelper.toHtml(htmlText));
                }
            }

            @Override
            public void onFinish() {
                // Undoes the disabling done when the code was requested.
                imCheckMobile.setEnabled(true);
                tvCountdown.setEnabled(true);
                tvCountdown.setText("重新获取");
            }
        };
    }

    /**
     * Called only for type 1 users from onUserExistChecked. When offline it stops with a toast.
     * Otherwise it logs in to the chat service with the server user id behind a fixed prefix, and
     * on success continues to loadFriends and then onFriendsLoaded.
     */
    public void loginEasemob(String id, String nickName) {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            hideLoading();
            showToast("网络不可用");
            return;
        }

        ChatLoginManager.getInstance().reset();
        AccountManager.getInstance().setNickname(nickName);

        long start = System.currentTimeMillis();
        // call login method
        EMClient.getInstance().login("co.user." + id, "PASSWORD_PLACEHOLDER", new EMCallBack() {
            // The loads below run on whatever thread the chat SDK calls back on; only the UI step
            // is posted with runOnUiThread.
            @Override
            public void onSuccess() {
                //加载所有群组
                EMClient.getInstance().groupManager().loadAllGroups();
                // 加载所有会话到内存
                EMClient.getInstance().chatManager().loadAllConversations();

                AccountManager.getInstance().loadContacts();
                AccountManager.getInstance().loadConversations();

                // 更新当前用户的nickname
                try {
                    // A failure to update the push nickname is printed and ignored, so it does not
                    // stop the login.
                    EMClient.getInstance().pushManager().updatePushNickname(nickName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Skipped when the activity is closing, so no friends load or navigation happens
                // for a closed screen.
                if (!LoginActivity.this.isFinishing()) {
                    runOnUiThread(() -> onLoginSuccess());
                }
            }

            private void onLoginSuccess() {
                hideLoading();
                //清空互动通知未读数
                PreferenceUtils.putInt("InteractUnreadCount", 0);
                // The logged-in flag is set here, before friends are requested, not when the main
                // screen opens.
                MyApplication.getInstance().setLoggedIn(true);
                //加载好友
                presenter.loadFriends();
            }

            @Override
            public void onError(int code, final String message) {
                // show login failed message
                if (code == 200 && message.contains("User is already login")) {
                    AccountManager.getInstance().logout(false, null);
                }
                runOnUiThread(() -> showLoginFailed());
            }

            private void showLoginFailed() {
                hideLoading();
                showToast("登录失败，请重试");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onUserExistChecked(UserData data) {

        // The existence flag is compared as the string "1"; a null response is treated as a new
        // user.
        if (data != null && "1".equals(data.getIsUserExist())) {
            MyApplication.getInstance().updateUserData(data);
            UserInfo userInfo = data.getUserInfo();
            //先判断是不是 退款的账号
            if (userInfo.getInRefundMode() == 1) {
                // The refund screen opens as a fresh task with the old task cleared, so back
                // cannot return here.
                startActivity(new Intent(this, RefundMyInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return;
            }
            // Any teen-mode password longer than one character sends the user to the teen-mode
            // page, with id and token as query values.
            if (userInfo.getTeenModePassword() != null && userInfo.getTeenModePassword().length() > 1) {
                //进入青少年专区
                hideLoading();
                WebviewActivity.startWebview(this, String.format("%s?user_id=%s&token=%s&type=login", "https://web.example/background/teen-model", userInfo.getUserId(), userInfo.getToken()));
                finish();
                return;
            }
            // Type 1 needs the chat login before leaving; any other type is marked logged in and
            // goes straight to WidthDrawUserLoginActivity.
            if (data.getUserInfo().getType() == 1) {
                showLoading("正在登录...");

                loginEasemob(data.getUserInfo().getUserId(), data.getUserInfo().getNickname());
            } else {
                hideLoading();
                MyApplication.getInstance().setLoggedIn(true);
                startActivity(new Intent(this, WidthDrawUserLoginActivity.class));
                finish();
            }
        } else {
            // 跳转完善信息页面
            hideLoading();
            // This screen is not finished, so the user can come back and change the number or
            // code; an invite code is passed only when the response has a non-empty one.
            Intent intent = new Intent(this, PerfectInformationActivity.class);
            intent.putExtra("mobile", etMobile.getText().toString().trim());
            intent.putExtra("code", etCode.getText().toString().trim());
            if (data != null && !TextUtils.isEmpty(data.getUsedInviteCode())) {
                intent.putExtra("inviteCode", data.getUsedInviteCode());
            }
            startActivity(intent);
        }
    }

    /**
     * 箭头动画
     *
     * @param imageView 箭头
     * @param isUp      是否从上方开始
     */
    public void animateArrow(final ImageView imageView, boolean isUp) {
        // 定义平移动画（垂直位移）
        final TranslateAnimation animUpDown = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, isUp ? -1f : 0f, Animation.RELATIVE_TO_PARENT, isUp ? 0f : -1f
        );

        // The reverse leg swaps the start and end offsets of the first, so the two listeners below
        // bounce the image back and forth with no end.
        final TranslateAnimation animDownUp = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, isUp ? 0f : -1f, Animation.RELATIVE_TO_PARENT, isUp ? -1f : 0f
        );

        // Each leg takes 50 seconds, so one full cycle takes 100 seconds.
        animUpDown.setDuration(50000); // 动画时长
        animDownUp.setDuration(50000);
        // Fill-after holds the end offset, so the image does not jump back to its layout position
        // between legs.
        animUpDown.setFillAfter(true); // 保持动画结束后的状态
        animDownUp.setFillAfter(true);

        // 监听动画结束事件
        animUpDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animDownUp); // 播放反向动画
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // 监听反向动画结束事件
        animDownUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animUpDown); // 播放正向动画
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // 启动动画
        imageView.startAnimation(animUpDown);

    }


    /**
     * 取消计时器
     */
    public void cancelCountDownTimer() {
        // After this the field is null, so startCountdown must not run later; here it is called
        // only from onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void startCountdown() {
        //倒计时开始
        countDownTimer.start();
    }

    @Override
    public void onFriendsLoaded(FriendListData data) {
        // Remarks from normal, close and public friends are merged by user id. A later list
        // overwrites an earlier one, so for the same id a public-friend remark replaces a
        // close-friend remark.
        if (data != null) {
            HashMap<String, String> map = new HashMap<>();//封装了好友id及备注
            for (ContactMemberData friend : data.getNormalFriends()) {
                map.put(String.valueOf(friend.getUserId()), friend.getRemark());
            }
            for (ContactMemberData friend : data.getCloseFriends()) {
                map.put(String.valueOf(friend.getUserId()), friend.getRemark());
            }
            for (ContactMemberData friend : data.getPubFriends()) {
                map.put(String.valueOf(friend.getUserId()), friend.getRemark());
            }
            //将好友备注放入全局变量
            AccountManager.getInstance().setFriendMap(map);
        }
        // 跳转主页面
        Intent intent = new Intent(this, MainActivity.class);
        // The main screen opens even when data is null; the extra marks that the user arrived from
        // login.
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        PermissionHelper.setStatusBar(this, true);
        // The code row stays hidden until the user taps to request a code.
        layoutCode.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onTick and onFinish no longer touch views after destroy, and clears
        // both arrows to break their endless animation loop.
        cancelCountDownTimer();
        if (ivLoginLeft != null) {
            ivLoginLeft.clearAnimation();  // 清除左箭头动画
        }
        if (ivLoginRight != null) {
            ivLoginRight.clearAnimation(); // 清除右箭头动画
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself hide the keyboard when a view has focus; the
        // return value is whether the keyboard was actually hidden.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
