/*
 * Tests the wallet side of the My area: real-name verification, recharge, the VIP and level-up
 * card prompts, diamond records, cash out to Alipay, changing the Alipay account and the income
 * summary. Accounts are prepared through the API and by setting diamonds directly on the backend
 * accounts. The screens are then driven, and their text, toasts and backend balances are checked.
 * The diamond row on the My tab leads to different places by account: the verification prompt for
 * an unverified signIn(2) account, cash out once an ID number has been submitted, and the recharge
 * dialog for signIn(1).
 */
package com.norviza.clubprogram.view.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.MyAccountActivity;
import com.norviza.clubprogram.view.my.MyAreaTest;
import com.norviza.clubprogram.view.my.dialog.CertificationCardFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;
import com.norviza.clubprogram.view.my.fragment.MyIncomeFragment;
import com.norviza.clubprogram.view.my.fragment.UserDynamicFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.dialog.LevelUpExDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import api.ApiService;
import app.net.DeepLinkHandler;
import app.network.RetrofitClient;
import xindong.beauty.app.R;

public class WalletTest extends MyAreaTest {

    /**
     * Counter shared by every adultId call, starting from an offset taken from the clock.
     */
    private static int nextId = (int) (System.nanoTime() % 900);

    /** An adult's number no account has verified yet (a number verifies one account only). */
    private static synchronized String adultId() {
        // Builds a 17-character prefix from a fixed ten-character start, then two digits from
        // nextId % 12 + 1, two from nextId % 28 + 1 and three from nextId % 1000, and then
        // advances the counter. With nextId at 25 the tail is 02, 26 and 025. synchronized keeps
        // two callers from reading the same counter value.
        return idCard(String.format("1101051990%02d%02d%03d", 1 + nextId % 12, 1 + nextId % 28, nextId++ % 1000));
    }

    /** A woman with her ID verified and an Alipay account bound, holding the diamonds given. */
    private static UserData certifiedWoman(int diamonds) {
        // The ID number and the Alipay account are submitted through the API as this account
        // before its diamonds are set on the backend.
        UserData me = signIn(2);
        ApiService api = RetrofitClient.createApi();
        api.submitIdCard(id(me), token(me), adultId(), "王小雨").blockingFirst();
        api.bindAlipay(id(me), token(me), "xiaoyu@alipay.example").blockingFirst();
        account(me).diamonds = diamonds;
        return me;
    }

    /**
     * Opens the recharge dialog from the diamond row and waits until its grid holds four recharge
     * templates.
     */
    private static RechargeDialogFragment rechargeFromMyTab() {
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.rl_diamond));
        RechargeDialogFragment recharge = fragment(my.getChildFragmentManager(), "RechargeDialogFragment");
        GridLayout grid = recharge.getView().findViewById(R.id.grid_layout_recharge);
        waitFor("the recharge templates", () -> grid.getChildCount() == 4);
        return recharge;
    }

    @Test
    public void realNameVerificationChecksTheNumberAndShowsTheMaskedIdentity() {
        UserData me = signIn(2);
        String adult = adultId();
        MyFragment my = openMyTab();
        // For this unverified account the diamond row opens the verification prompt rather than
        // the wallet.
        click(my.getView().findViewById(R.id.rl_diamond));
        CertificationCardFragment prompt = fragment(my.getChildFragmentManager(), "CertificationCardFragment");
        click(prompt.getView().findViewById(R.id.tv_confirm));
        CertificationCardActivity card = next(my.getActivity(), CertificationCardActivity.class);

        // The form checks that a name is present, then that a number is present, then that the
        // number is valid on the screen. Only after that does it ask the server, which refuses
        // anyone under 18.
        click(card.findViewById(R.id.tv_confirm));
        assertEquals("请输入姓名", latestToast());
        type(view(card), R.id.et_name, "王小雨");
        click(card.findViewById(R.id.tv_confirm));
        assertEquals("请输入身份证号码", latestToast());
        // Swaps only the last character for a different one (2 if it was 1, else 1), and the
        // screen must reject the result.
        type(view(card), R.id.et_account, adult.substring(0, 17) + (adult.charAt(17) == '1' ? "2" : "1"));
        click(card.findViewById(R.id.tv_confirm));
        assertEquals("身份证无效，不是合法的身份证号码", latestToast());
        // A number built with the current year minus ten passes the screen's own check but must be
        // refused by the server on age.
        type(view(card), R.id.et_account, idCard("110105" + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "0101123"));
        click(card.findViewById(R.id.tv_confirm));
        waitFor("the server's refusal", () -> "未满18周岁，无法认证".equals(latestToast()));

        type(view(card), R.id.et_account, adult);
        click(card.findViewById(R.id.tv_confirm));
        waitFor("the masked identity", () -> "实名认证成功".equals(text(view(card), R.id.tv_status)));
        // After success the name shows only its last character. The number shows only its first
        // and last characters, with 16 masks between them.
        assertEquals("**雨", text(view(card), R.id.et_name));
        assertEquals(adult.charAt(0) + "****************" + adult.charAt(17), text(view(card), R.id.et_account));
        assertEquals(1, account(me).info.getIsIdCardCertification());
        // The full number is also kept in the app's cached user data.
        assertEquals(adult, MyApplication.getInstance().getUserData().getCertification().getCardNo());
    }

    @Test
    public void aRechargeOrderIsMadeButThePaymentNeverSucceeds() {
        UserData me = signIn(1);
        RechargeDialogFragment recharge = rechargeFromMyTab();
        View dialog = recharge.getView();
        assertEquals("现价¥6", text(dialog, R.id.tv_new_price));
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请先阅读并同意", latestToast());

        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        click(dialog.findViewById(R.id.tv_confirm));
        waitFor("the Alipay answer", () -> "充值取消".equals(latestToast()));
        click(dialog.findViewById(R.id.layout_wechat_pay));
        click(((GridLayout) dialog.findViewById(R.id.grid_layout_recharge)).getChildAt(2));
        click(dialog.findViewById(R.id.tv_confirm));
        waitFor("the WeChat answer", () -> "未安装微信".equals(latestToast()));
        assertEquals(0, account(me).diamonds);
        assertTrue(recharge.isAdded());
    }

    @Test
    public void aManWithoutVipIsAskedToJoinBeforeGivingAGiftAndTheLevelUpCardNeedsACard() {
        UserData woman = signIn(2);
        RetrofitClient.createApi().publishDynamic(id(woman), token(woman), "今天开心", null, null, "1", null, 1).blockingFirst();
        signIn(1);
        MainActivity main = openMain();
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/homepage?userid=" + id(woman));
        UserHomepageActivity page = next(main, UserHomepageActivity.class);
        waitFor("the profile", () -> account(woman).info.getNickname().equals(text(view(page), R.id.tv_nickname)));
        click(page.findViewById(R.id.tv_tab_dynamic));
        UserDynamicFragment dynamics = fragment(page, "f1");
        RecyclerView list = dynamics.getView().findViewById(R.id.recycler_view);
        waitFor("the dynamic", () -> row(list, "今天开心") != null);
        click(row(list, "今天开心").findViewById(R.id.tv_gift));
        // The VIP prompt is a plain dialog, so its view is taken from the latest dialog.
        // Confirming it must open the recharge dialog inside the dynamics fragment.
        View vip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("开通VIP会员后才能使用该功能", text(vip, R.id.tv_content));
        click(vip.findViewById(R.id.tv_confirm));
        fragment(dynamics.getChildFragmentManager(), "RechargeDialogFragment");

        // idle runs the queued work so the level-up card dialog is shown before it is looked up.
        // For this account the card is reported as expired, and tapping the action closes the
        // dialog.
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/vipexperience");
        idle();
        LevelUpExDialogFragment card = fragment(main, "LevelUpExDialogFragment");
        assertEquals("2级体验卡已失效", text(card.getView(), R.id.tv_action));
        click(card.getView().findViewById(R.id.tv_action));
        assertFalse(card.isAdded());
        // A card the cache believes unused: the server still has none to use.
        MyApplication.getInstance().getUserExtInfo().setLevelUpCardStatus(1);
        // With the cached status changed, the dialog offers to use the card, and the server's
        // refusal toast decides the outcome.
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/vipexperience");
        idle();
        LevelUpExDialogFragment unused = fragment(main, "LevelUpExDialogFragment");
        assertEquals("使用2级体验卡", text(unused.getView(), R.id.tv_action));
        click(unused.getView().findViewById(R.id.tv_action));
        waitFor("the refusal", () -> "暂无可用的升级卡".equals(latestToast()));
    }

    @Test
    public void aManSeesHisDiamondRecords() {
        UserData me = signIn(1);
        // 150 diamonds cover the 100 the first avatar frame costs. The record list then holds
        // exactly that one purchase, shown as -100.
        account(me).diamonds = 150;
        RetrofitClient.createApi().buyAvatarFrame(1).blockingFirst();
        MyAccountActivity records = openFromMyTab(openMyTab(), R.id.tv_income_record, MyAccountActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_my_account);
        waitFor("the record", () -> row(list, "购买头像框【星光】") != null);
        assertEquals("-100", text(row(list, "购买头像框【星光】"), R.id.tv_amount));
        assertEquals(1, rows(list));
    }

    @Test
    public void aWomanCashesOutToABoundAlipayAccountWithinHerBalance() {
        // An ID number is submitted but no Alipay account is bound, so the screen shows the Alipay
        // entry fields.
        UserData me = signIn(2);
        RetrofitClient.createApi().submitIdCard(id(me), token(me), adultId(), "王小雨").blockingFirst();
        account(me).diamonds = 2000;
        CashOutActivity cashOut = openFromMyTab(openMyTab(), R.id.rl_diamond, CashOutActivity.class);
        View screen = view(cashOut);
        assertEquals("2000", text(screen, R.id.tv_diamond_number));
        assertEquals(View.VISIBLE, cashOut.findViewById(R.id.ll_ali_pay_edit).getVisibility());
        click(cashOut.findViewById(R.id.tv_confirm_cash_out));
        assertEquals("请输入提现钻石数", latestToast());

        click(cashOut.findViewById(R.id.layout_first));
        // The first option cashes out 1000 diamonds, shown as ￥100.00, which is ten diamonds per
        // yuan. The 300-diamond withdrawal shown later as ￥30.00 agrees.
        assertEquals("￥100.00", text(screen, R.id.tv_money_number));
        type(screen, R.id.et_ali_pay_account, "xiaoyu@alipay.example");
        // The repeated entry lacks the last character of the first, so the mismatch toast is
        // expected.
        type(screen, R.id.et_ali_pay_account_again, "xiaoyu@alipay.exampl");
        click(cashOut.findViewById(R.id.tv_confirm_cash_out));
        assertEquals("您两次输入的支付宝账号不一致，请重新填写", latestToast());
        type(screen, R.id.et_ali_pay_account_again, "xiaoyu@alipay.example");
        click(cashOut.findViewById(R.id.tv_confirm_cash_out));
        waitFor("the cash out", () -> "提现申请已提交".equals(latestToast()));
        // 2000 minus the 1000 cashed out; the account just entered is now shown as bound.
        assertEquals(1000, account(me).diamonds);
        assertEquals("1000", text(screen, R.id.tv_diamond_number));
        assertEquals("xiaoyu@alipay.example", text(screen, R.id.tv_ali_pay_account));

        // 1001 is more than the remaining 1000, so the server refuses and the balance stays the
        // same.
        type(screen, R.id.edit_cash_count, "1001");
        click(cashOut.findViewById(R.id.tv_confirm_cash_out));
        waitFor("the refusal", () -> "余额不足".equals(latestToast()));
        assertEquals(1000, account(me).diamonds);
    }

    @Test
    public void aWomanSeesHerDiamondDetailsAndWithdrawals() {
        // Withdrawing 300 of 500 through the API gives a -300 line under the diamond details and a
        // ￥30.00 line under withdrawals.
        UserData me = certifiedWoman(500);
        RetrofitClient.createApi().withdraw(id(me), token(me), 300).blockingFirst();
        AssetRecordActivity records = openFromMyTab(openMyTab(), R.id.tv_income_record, AssetRecordActivity.class);
        RecyclerView details = fragment(records, "f0").getView().findViewById(R.id.recycleView);
        waitFor("the diamond detail", () -> row(details, "提现") != null);
        assertEquals("-300", text(row(details, "提现"), R.id.tv_amount));
        click(records.findViewById(R.id.tv_tab_withdraw));
        RecyclerView withdrawals = fragment(records, "f1").getView().findViewById(R.id.recycleView);
        waitFor("the withdrawal", () -> row(withdrawals, "300钻石") != null);
        assertEquals("￥30.00", text(row(withdrawals, "300钻石"), R.id.tv_money));
    }

    @Test
    public void theAlipayAccountChangesOnlyWithTheSmsCode() {
        UserData me = certifiedWoman(0);
        CashOutActivity cashOut = openFromMyTab(openMyTab(), R.id.rl_diamond, CashOutActivity.class);
        assertEquals("xiaoyu@alipay.example", text(view(cashOut), R.id.tv_ali_pay_account));
        click(cashOut.findViewById(R.id.tv_edit_ali_pay));
        CheckChangeAliPayActivity check = next(cashOut, CheckChangeAliPayActivity.class);
        String mobile = me.getUserInfo().getMobile();
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(view(check), R.id.tv_mobile_num));
        // A two-character code is refused on the screen.
        type(view(check), R.id.et_code, "12");
        click(check.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确验证码", latestToast());

        click(check.findViewById(R.id.tv_get_code));
        waitFor("the code sent", () -> backend.store.codeFor(id(me)) != null);
        String code = backend.store.codeFor(id(me));
        // Picks a code that surely differs from the issued one: 4321 if the issued code is 1234,
        // otherwise 1234.
        type(view(check), R.id.et_code, code.equals("1234") ? "4321" : "1234");
        click(check.findViewById(R.id.tv_confirm));
        waitFor("the wrong code refused", () -> "验证码错误".equals(latestToast()));
        type(view(check), R.id.et_code, code);
        click(check.findViewById(R.id.tv_confirm));
        // The right code opens the change screen, which shows the verified name. After saving, the
        // screen finishes, and both the cash out screen and the server must show the new account.
        ChangeAliPayActivity change = next(check, ChangeAliPayActivity.class);
        assertEquals("支付宝姓名：王小雨", text(view(change), R.id.tv_realname));
        type(view(change), R.id.et_ali_pay_account, "new@alipay.example");
        type(view(change), R.id.et_ali_pay_account_again, "new@alipay.example");
        click(change.findViewById(R.id.tv_confirm));
        waitFor("the account changed", change::isFinishing);
        assertEquals("new@alipay.example", text(view(cashOut), R.id.tv_ali_pay_account));
        assertEquals("new@alipay.example", RetrofitClient.createApi().getUserDetail(id(me), token(me), id(me))
                .blockingFirst().getData().getCertification().getAlipayAccount());
    }

    @Test
    public void theIncomeSummaryShowsTodaysGiftIncome() {
        UserData man = signIn(1);
        UserData me = certifiedWoman(0);
        account(man).diamonds = 100;
        // The man's gift must appear as 20 in the woman's income for today.
        RetrofitClient.createApi().sendGift(id(man), token(man), id(me), 3, 2, 1, null, 0).blockingFirst();
        // The face check of the community certification, a staff decision.
        account(me).info.setIsCommunityCertification(1);
        // The woman's data is read back from the server so the cached user carries the community
        // certification. The token is set on the copy before it replaces the app's user data.
        UserData read = RetrofitClient.createApi().getUserDetail(id(me), token(me), id(me)).blockingFirst().getData();
        read.getUserInfo().setToken(token(me));
        MyApplication.getInstance().setUserData(read);

        // A fresh main screen is built after the user data has changed. The income entry sits in
        // the home tab fragment tagged tab0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_home));
        click(main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layout_my_income));
        MyIncomeActivity income = next(main, MyIncomeActivity.class);
        MyIncomeFragment today = fragment(income, "f0");
        // Today's page must show 20 from gifts, 20 in total and 0 from song rewards.
        waitFor("today's income", () -> "20".equals(text(today.getView(), R.id.tv_gift_income)));
        assertEquals("20", text(today.getView(), R.id.tv_total_income));
        assertEquals("0", text(today.getView(), R.id.tv_song_reward));
    }
}
