/*
 * Screen for entering a new Alipay account. initData asks the presenter, through
 * checkAlipayAccount, to load the account. showUserData shows the certified real name, and confirm
 * sends both account entries to presenter.bindAlipay. On success onAlipayBound wraps the bound
 * account in an AliPayChangeEvent, posts it to EventBus.getDefault(), and the screen closes.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.CertificationData;

import app.net.TitleBar;
import app.profile.AlipayPresenter;
import app.profile.AlipayView;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

import app.event.AliPayChangeEvent;

/**
 * 修改支付宝账号
 */

public class ChangeAliPayActivity extends BaseMvpActivity<AlipayPresenter> implements AlipayView, View.OnClickListener {

    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.et_ali_pay_account)
    EditText                etAliPayAccount;
    @BindView(R.id.et_ali_pay_account_again)
    EditText                etAliPayAccountAgain;
    @BindView(R.id.tv_confirm)
    TextView                tvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_pay_change;
    }

    @Override
    protected void initData() {
        new TitleBar(this).setTitle("填写新的支付宝账号");
        // Any result returns through the AlipayView callbacks below, not through a return
        // value.
        presenter.checkAlipayAccount();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected AlipayPresenter createPresenter() {
        return new AlipayPresenter();
    }

    @Override
    public void onAlipayBound(String account) {
        // The event is posted before finish so the account still reaches its handler after this
        // screen closes.
        EventBus.getDefault().post(new AliPayChangeEvent(account));
        finish();
    }

    @Override
    public void showBoundAccount(String account) {

    }

    @Override
    public void showNotice(String notice) {

    }

    @Override
    public void showUserData(UserData userData) {
        // Assumes the user data carries a certification; a missing one would make getRealName
        // fail.
        CertificationData certificationData = userData.getCertification();
        tv_realname.setText(String.format("支付宝姓名：%s", certificationData.getRealName()));
    }

    @Override
    public void onUpdateDone() {

    }

    /**
     * The only case is tv_confirm. Both entries go to the presenter untrimmed, and any check that
     * the two entries match is left to the presenter.
     */
    @Override
    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                presenter.bindAlipay(etAliPayAccount.getText().toString(), etAliPayAccountAgain.getText().toString());
                break;
        }
    }
}
