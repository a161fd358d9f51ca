/*
 * Cashes diamonds out to an Alipay account through AlipayPresenter, with this activity as its
 * view. The typed diamond count drives the yuan amount shown and the tick on a matching preset
 * tier. Confirming either sends the cash out at once or, with no bound account, binds one first
 * and sends afterwards from onAlipayBound. pendingAmount carries the amount across that gap, and
 * sentAmount carries it to onUpdateDone. There, the cached balance is lowered and saved through
 * MyApplication.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.CertificationData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import app.event.AliPayChangeEvent;
import app.event.AssetChangeEvent;
import app.net.TitleBar;
import app.profile.AlipayPresenter;
import app.profile.AlipayView;
import xindong.beauty.app.R;

/**
 * Cash out diamonds to Alipay. Without a bound account the two account fields are shown and the
 * first cash out binds the account before sending; with one, the account is shown with an edit
 * link (SMS check, then ChangeAliPayActivity). Three tiers fill preset amounts; the amount is
 * shown in yuan at DIAMONDS_PER_YUAN.
 */
public class CashOutActivity extends BaseMvpActivity<AlipayPresenter> implements AlipayView {

    /** Diamonds for one yuan. */
    static final int DIAMONDS_PER_YUAN = 10;
    /**
     * Preset diamond amounts. Each label shows the amount divided by DIAMONDS_PER_YUAN, so 1000
     * becomes "100元", 3000 "300元" and 5000 "500元".
     */
    private static final int[] TIERS = {1000, 3000, 5000};

    ViewGroup llCashOutPrivilege;
    EditText editCashCount;
    EditText etAliPayAccount;
    EditText etAliPayAccountAgain;
    TextView tvAliPayAccount;
    LinearLayout llAliPayEdit;
    LinearLayout llAliPayInfo;
    TextView tvDiamondNumber;
    TextView tvMoneyNumber;
    TextView tvFirstLabel;
    TextView tvFirstDesc;
    TextView tvFirstCheck;
    TextView tvSecondLabel;
    TextView tvSecondDesc;
    TextView tvSecondCheck;
    TextView tvThirdLabel;
    TextView tvThirdDesc;
    TextView tvThirdCheck;
    RelativeLayout layoutFirst;
    RelativeLayout layoutSecond;
    RelativeLayout layoutThird;
    TextView tv_diamond_rate;
    TextView tv_first_withdraw;
    TextView tv_realname;
    TextView tvEditAliPay;

    /** The amount waiting for the account to be bound, or null. */
    private String pendingAmount;
    /** The amount of the cash out in flight. */
    private String sentAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected AlipayPresenter createPresenter() {
        return new AlipayPresenter();
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("提现");
        // The activity is registered for AliPayChangeEvent here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tv_diamond_rate.setText(String.format(Locale.US, "%d钻石=1元", DIAMONDS_PER_YUAN));
        tv_first_withdraw.setText("提现申请提交后1-3个工作日内到账");
        TextView[] labels = {tvFirstLabel, tvSecondLabel, tvThirdLabel};
        TextView[] descs = {tvFirstDesc, tvSecondDesc, tvThirdDesc};
        RelativeLayout[] layouts = {layoutFirst, layoutSecond, layoutThird};
        for (int i = 0; i < TIERS.length; i++) {
            labels[i].setText(TIERS[i] / DIAMONDS_PER_YUAN + "元");
            descs[i].setText(TIERS[i] + "钻石");
            // The tier is copied into a final local so that each listener fills in its own amount
            // rather than reading the loop index.
            final int tier = TIERS[i];
            layouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editCashCount.setText(String.valueOf(tier));
                }
            });
        }
        editCashCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showAmount(s.toString());
            }
        });
        // This sets the starting state: "￥0.00" with no tier ticked, since no tier equals 0.
        showAmount("");
    }

    @Override
    protected void initData() {
        // The entry fields show until checkAlipayAccount reports a bound account through
        // showBoundAccount.
        showAccount(null);
        presenter.checkAlipayAccount();
    }

    /** Money for the amount typed, and the tier matching it ticked. */
    private void showAmount(String text) {
        // An unparseable count counts as 0. Typing "3000" shows "￥300.00" and ticks only the
        // second tier. "2999" ticks none.
        long diamonds = parse(text);
        tvMoneyNumber.setText(String.format(Locale.US, "￥%.2f", diamonds / (double) DIAMONDS_PER_YUAN));
        TextView[] checks = {tvFirstCheck, tvSecondCheck, tvThirdCheck};
        for (int i = 0; i < TIERS.length; i++) {
            checks[i].setVisibility(TIERS[i] == diamonds ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text, so "abc" and
     * "99999999999999999999" both give 0. Negative text such as "-5" is returned as is.
     */
    private static long parse(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A bound account is shown read-only with the edit link; none shows the two entry fields. */
    private void showAccount(String account) {
        // The literal string "null" counts as unbound, the same as a null reference.
        boolean bound = account != null && !"null".equals(account);
        llAliPayInfo.setVisibility(bound ? View.VISIBLE : View.GONE);
        llAliPayEdit.setVisibility(bound ? View.GONE : View.VISIBLE);
        if (bound) {
            tvAliPayAccount.setText(account);
        }
    }

    /**
     * Dispatches taps by view id. Confirm rejects any amount that parses to 0 or less, which
     * covers empty and non-numeric text.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_ali_pay:
                startActivity(new Intent(this, CheckChangeAliPayActivity.class));
                break;
            case R.id.tv_cash_all:
                // The field is filled with the cached balance string, and its text watcher then
                // updates the money shown and the tier tick.
                editCashCount.setText(MyApplication.getInstance().getUserInfo2().getAssetDiamond());
                break;
            case R.id.tv_confirm_cash_out:
                String amount = editCashCount.getText().toString().trim();
                if (parse(amount) <= 0) {
                    showToast("请输入提现钻石数");
                    return;
                }
                // The presenter decides the path. With no bound account, the two entry fields are
                // sent for binding instead of the cash out.
                if (presenter.isAlipayBound()) {
                    sentAmount = amount;
                    presenter.cashOutDiamonds(amount);
                } else {
                    // Binding first; the cash out follows in onAlipayBound.
                    pendingAmount = amount;
                    presenter.bindAlipay(etAliPayAccount.getText().toString().trim(), etAliPayAccountAgain.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserData(UserData userData) {
        tvDiamondNumber.setText(userData.getUserInfo().getAssetDiamond());
        CertificationData certification = userData.getCertification();
        // Shows an empty name when the user has no certification or no real name.
        tv_realname.setText(String.format("支付宝姓名：%s", certification == null || certification.getRealName() == null ? "" : certification.getRealName()));
    }

    /** Called by checkAlipayAccount with the account already bound. */
    @Override
    public void showBoundAccount(String account) {
        showAccount(account);
    }

    /** The account was bound: remember it and send the cash out that waited for it. */
    @Override
    public void onAlipayBound(String account) {
        // The cached certification is updated first, so later screens see the new account.
        rememberAccount(account);
        showAccount(account);
        // The cash out runs only if a confirm was waiting on this bind. pendingAmount is cleared
        // so the same amount is not sent twice.
        if (pendingAmount != null) {
            sentAmount = pendingAmount;
            pendingAmount = null;
            presenter.cashOutDiamonds(sentAmount);
        }
    }

    @Override
    public void showNotice(String notice) {
        // A notice also ends the loading state started for the request.
        hideLoading();
        showToast(notice);
    }

    /** The cash out was accepted: the balance drops by the amount sent. */
    @Override
    public void onUpdateDone() {
        hideLoading();
        showToast("提现申请已提交");
        String amount = sentAmount;
        UserData userData = MyApplication.getInstance().getUserData();
        // Posted before the cache changes: the my tab subtracts the amount from the cached balance.
        EventBus.getDefault().post(new AssetChangeEvent(1, amount));
        // The remaining balance is clamped at zero. With 5000 cached and 3000 sent, 2000 is left.
        // With 2000 cached and 3000 sent, 0 is left. An unparseable balance counts as 0.
        long left = Math.max(0, parse(userData.getUserInfo().getAssetDiamond()) - parse(amount));
        userData.getUserInfo().setAssetDiamond(String.valueOf(left));
        MyApplication.getInstance().updateUserData(userData);
        tvDiamondNumber.setText(String.valueOf(left));
        // Clearing the field resets the money shown to "￥0.00" through the watcher.
        editCashCount.setText("");
    }

    /**
     * An account changed on another screen updates the cache and the display here.
     */
    @Subscribe
    public void onEvent(AliPayChangeEvent event) {
        rememberAccount(event.getAccount());
        showAccount(event.getAccount());
    }

    /**
     * Does nothing when no user is cached. It creates a certification if there is none, so the
     * account always has somewhere to be stored.
     */
    private void rememberAccount(String account) {
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData == null) {
            return;
        }
        if (userData.getCertification() == null) {
            userData.setCertification(new CertificationData());
        }
        userData.getCertification().setAlipayAccount(account);
        MyApplication.getInstance().updateUserData(userData);
    }

    @Override
    protected void onDestroy() {
        // Guarded because unregistering an object that EventBus does not hold throws.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
