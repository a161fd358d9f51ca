/*
 * Gates entry to ChangeAliPayActivity behind a code check. On load it shows the user's masked
 * mobile number and builds a 60-second countdown timer. Tapping get-code disables that button and
 * hands the user id to the presenter; a successful onCodeSent starts the countdown. Tapping
 * confirm checks the typed code's length and passes it to the presenter; a successful onCodeVerified
 * opens ChangeAliPayActivity and closes this screen.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;

import app.profile.VerifyCodeView;
import app.profile.VerifyCodePresenter;

import app.net.TitleBar;
import app.net.PermissionHelper;

import xindong.beauty.app.R;

public class CheckChangeAliPayActivity extends BaseMvpActivity<VerifyCodePresenter> implements VerifyCodeView, View.OnClickListener{

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Created by createCountDownTimer but only started in onCodeSent, so initData must run before a
     * code is reported sent; cancelCountDown stops it and drops the reference.
     */
    private CountDownTimer countDownTimer;

    public void createCountDownTimer() {
        // Lasts 60 seconds with one tick per second; building it here does not start it.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onFinish() {

                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            }

            public void onTick(long millisUntilFinished) {
                if (tvGetCode != null) {
                    // Shows whole seconds left by integer division, so 45300 ms shows 45s; the
                    // null check skips ticks once the bound view field has been cleared.
                    tvGetCode.setText(PermissionHelper.formatHtml(String.format("<font color=\"#FFFFFF\">%ss</font>&nbsp;&nbsp;后重新获取", String.valueOf(millisUntilFinished / 1000))));
                }
            }

        };

    }
    public void cancelCountDown(){
        if(this.countDownTimer!=null){
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }
    @Override
    public void onCodeVerified(boolean isSuccess) {
        // Only success navigates; a failure leaves the user on this screen to try again.
        if(isSuccess){
            startActivity(new Intent(CheckChangeAliPayActivity.this,ChangeAliPayActivity.class));
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_ali_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        final TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("验证账号");
    }

    @Override
    protected void initData() {
        final String mobile = MyApplication.getInstance().getUserInfo2().getMobile();
        // Keeps the first three characters and everything from index 7 on, so 13812345678 becomes
        // 138****5678; the number must have at least 7 characters or substring throws.
        final String maskedMobile = mobile.substring(0,3)+"****"+mobile.substring(7);
        tvMobileNum.setText(maskedMobile);
        // Only builds the timer; it starts once a code is reported sent.
        createCountDownTimer();
    }

    @OnClick({R.id.tv_get_code,R.id.tv_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                String toVerify = etCode.getText().toString();
                // Rejects empty input and anything shorter than four characters before any
                // presenter call.
                if(TextUtils.isEmpty(toVerify) || toVerify.length()<4){
                    showToast("请输入正确验证码");
                    return;
                }
                presenter.verifyCode(toVerify);
                break;
            case R.id.tv_get_code:
                // Disabled first so repeated taps cannot fire while a request is pending;
                // onCodeSent re-enables it on failure.
                tvGetCode.setEnabled(false);
                presenter.sendVerifyCode(MyApplication.getInstance().getUserInfo2().getUserId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks no longer write to the views of a destroyed screen.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCodeSent(boolean isSuccess) {
        if(isSuccess){
            // Relies on the timer built in initData; the button stays disabled until onFinish
            // re-enables it.
            countDownTimer.start();
            tvGetCode.setEnabled(false);
        }else{
            tvGetCode.setEnabled(true);
        }
    }

    @Override
    protected VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }
}
