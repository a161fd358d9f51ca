/*
 * Runs two presenter round trips. Tapping tv_get_code disables it and requests a code for the
 * current user ID, and onSendCodeResult then either starts the 60-second countdown or re-enables
 * the button. Tapping tv_confirm checks the typed code and calls deleteAccount, which is answered
 * by onDeleteAccountResult. The loading indicator opened before each request is closed in the
 * matching result or logout callback.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;

import app.profile.UnregisterPresenter;
import app.profile.UnregisterView;

import app.net.DialogHelper;
import app.net.TitleBar;

import easemob.AccountManager;

import xindong.beauty.app.R;

/**
 * Account cancellation screen. The user enters an SMS code, presenter.deleteAccount submits it, and on
 * success the account is logged out and login is shown.
 */
public class UnregisterActivity extends BaseMvpActivity<UnregisterPresenter> implements UnregisterView, View.OnClickListener {


    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Built once by createCountDownTimer and restarted on each successful send; null after
     * cancelCountDownTimer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setTitle("申请注销账户");
    }

    @Override
    protected UnregisterPresenter createPresenter() {
        return new UnregisterPresenter();
    }

    @Override
    protected void initData() {
        String mobile = MyApplication.getInstance().getUserInfo2().getMobile();
        String mask = "****";
        // Keeps the first three characters and everything from index 7 on, and replaces indices 3
        // to 6, so 12345678901 becomes 123****8901. The mobile must have at least 7 characters or
        // substring throws.
        String maskedMobile = mobile.substring(0, 3) + mask + mobile.substring(7);
        tvMobileNum.setText(maskedMobile);

        // The timer is only built here; it starts in onSendCodeResult after a successful send.
        createCountDownTimer();
    }

    @Override
    protected void initListener() {

    }

    public void createCountDownTimer() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                // At zero the button is enabled again with retry text, which allows another code
                // request.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetCode != null) {
                    // Integer division floors the remaining time, so 45,800 ms shows 45s. The
                    // seconds sit in a white font tag, and the text goes through
                    // DialogHelper.fromHtml before display.
                    String htmlText = String.format("<font color=\"#FFFFFF\">%ss</font>&nbsp;&nbsp;后重新获取", String.valueOf(millisUntilFinished / 1000));
                    tvGetCode.setText(DialogHelper.fromHtml(htmlText));
                }
            }
        };
    }

    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDeleteAccountResult(boolean success, String msg) {
        // Closes the loading shown in onClick before deleteAccount. On failure the server message
        // is shown if it is non-empty, and a generic failure text otherwise.
        hideLoading();
        if (success) {
            logout();
        } else {
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(this, "注销失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void logout() {
        showLoading("正在退出");
        // The callbacks touch views and start an activity, so each is posted to the UI thread.
        // onError ignores the code and the message and shows a fixed retry text.
        AccountManager.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideLoading();
                                Intent i = new Intent(UnregisterActivity.this, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK empties the current task, so login
                                // becomes the only screen and Back cannot return here.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast("退出失败，请重试");
                            }
                        });
                    }
                }

        );
    }

    @OnClick({R.id.tv_confirm, R.id.tv_get_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String code = etCode.getText().toString();
                // Codes shorter than 4 characters are rejected, so 123 fails and 1234 passes;
                // there is no upper bound and no digit check.
                if (TextUtils.isEmpty(code) || code.length() < 4) {
                    showToast("请输入正确验证码");
                    return;
                }
                showLoading("正在注销...");
                presenter.deleteAccount(code);
                break;
            case R.id.tv_get_code:
                // Disabled before the request so it cannot be tapped again while the request is
                // pending; onSendCodeResult decides whether it stays disabled.
                tvGetCode.setEnabled(false);
                presenter.sendVerifyCode(MyApplication.getInstance().getUserInfo2().getUserId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no further onTick or onFinish updates tvGetCode on
        // a screen that is being destroyed.
        cancelCountDownTimer();
        super.onDestroy();
    }

    @Override
    public void onSendCodeResult(boolean success) {
        if (success) {
            countDownTimer.start();
            tvGetCode.setEnabled(false);
        } else {
            tvGetCode.setEnabled(true);
        }
    }
}
