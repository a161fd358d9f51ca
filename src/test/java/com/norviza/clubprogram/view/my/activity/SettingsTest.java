/*
 * Drives the settings screen and the flows it opens, using Robolectric against the backend held by
 * MyAreaTest. Each test signs in, opens settings from the My tab and taps views by id. It then
 * checks on-screen text, toasts and the account stored on the backend. The flows are the
 * private-chat call switch with logout, the call price picker, account deletion behind an SMS
 * code, and the two-step minor refund with its staff review. Results that arrive asynchronously
 * are awaited with waitFor rather than read right after a click.
 */
package com.norviza.clubprogram.view.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.hyphenate.chat.EMClient;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.dialog.RelationshipDialogFragment;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.my.MyAreaTest;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.net.PermissionGroups;
import backend.MyRoutes;
import xindong.beauty.app.R;

public class SettingsTest extends MyAreaTest {

    /**
     * Every test reaches settings the same way, through the settings entry of the My tab, so a
     * change to that entry affects all of them.
     */
    private static SettingActivity openSettings() {
        return openFromMyTab(openMyTab(), R.id.tv_set, SettingActivity.class);
    }

    /** The guardian, born 1 May 1985. */
    private static final String GUARDIAN_ID = idCard("11010519850501123");

    /**
     * Switching private-chat calls on must update both the app's cached user (getUserInfo2) and
     * the account on the backend. The label moves from the closed text to the open text only once
     * the save has returned, which is why the test waits before reading it.
     */
    @Test
    public void aSwitchIsStoredOnTheServerAndLogoutReturnsToLogin() {
        UserData me = signIn(1);
        SettingActivity settings = openSettings();
        assertEquals("私聊连麦已关闭", text(view(settings), R.id.tv_chat_call_status));
        click(settings.findViewById(R.id.switch_close_call));
        waitFor("the switch saved", () -> MyApplication.getInstance().getUserInfo2().getIsAvi() == 1);
        assertEquals("私聊连麦已开启", text(view(settings), R.id.tv_chat_call_status));
        assertEquals(1, account(me).info.getIsAvi());
        // For this account the minor refund entry is visible, and the refund tests below start
        // from it.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_teen_refund).getVisibility());

        // Logging out must start the login screen and also sign the chat SDK client out.
        click(settings.findViewById(R.id.tv_logout));
        Intent login = waitForStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(EMClient.getInstance().isLoggedIn());
    }

    /**
     * A charm level of 3 is set on the backend account before settings opens. The price dialog
     * then offers three options, and the second one saves as 20, shown as 20 diamonds per minute.
     */
    @Test
    public void aWomanChoosesHerCallPriceAmongThoseOfHerCharmLevel() {
        UserData me = signIn(2);
        account(me).info.setCharmLevel(3);
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.layout_voice_price));
        SelectListDialogFragment prices = fragment(settings, "设置连麦价格");
        RadioGroup options = prices.getView().findViewById(R.id.rg_options);
        assertEquals(3, options.getChildCount());
        options.check(options.getChildAt(1).getId());
        click(prices.getView().findViewById(R.id.tv_confirm));
        waitFor("the price saved", () -> "20钻石/分钟".equals(text(view(settings), R.id.tv_voice_price)));
        assertEquals("20", account(me).info.getVoicePrice());
    }

    /**
     * Deletion passes through a warning screen and then a code screen. Confirming with no code is
     * refused on the screen, and a wrong code is refused by the server with the account kept. Only
     * the code the backend issued deletes the account and returns to login.
     */
    @Test
    public void theAccountIsDeletedOnlyWithTheSmsCode() {
        UserData me = signIn(1);
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tv_unregister));
        UnregisterWarningActivity warning = next(settings, UnregisterWarningActivity.class);
        click(warning.findViewById(R.id.tv_confirm));
        UnregisterActivity unregister = next(warning, UnregisterActivity.class);
        click(unregister.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确验证码", latestToast());

        click(unregister.findViewById(R.id.tv_get_code));
        waitFor("the code sent", () -> backend.store.codeFor(id(me)) != null);
        String code = backend.store.codeFor(id(me));
        // Picks a code that surely differs from the issued one: 4321 if the issued code is 1234,
        // otherwise 1234.
        type(view(unregister), R.id.et_code, code.equals("1234") ? "4321" : "1234");
        click(unregister.findViewById(R.id.tv_confirm));
        waitFor("the wrong code refused", () -> "验证码错误".equals(latestToast()));
        // The refused attempt must not have removed the account from the backend store.
        assertTrue(backend.store.accounts.containsKey(id(me)));

        type(view(unregister), R.id.et_code, code);
        click(unregister.findViewById(R.id.tv_confirm));
        Intent login = waitForStarted(unregister);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(backend.store.accounts.containsKey(id(me)));
    }

    /**
     * Every field of the first refund form is filled, then the hand-held photo is taken and
     * removed. Confirming must then complain about the missing guardian face photo.
     */
    @Test
    public void aRemovedGuardianPhotoIsAskedForAgainBeforeTheRefundGoesOut() {
        signIn(1);
        // The camera permission group is granted up front, so tapping the photo slot starts an
        // activity the test can catch with waitForStarted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.getCameraPermissions());
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tv_teen_refund));
        TeenRefundWarningActivity warning = next(settings, TeenRefundWarningActivity.class);
        click(warning.findViewById(R.id.tv_confirm));
        TeenRefundActivity first = next(warning, TeenRefundActivity.class);
        ((CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        type(view(first), R.id.et_name, "王大明");
        type(view(first), R.id.ed_guardian_id, GUARDIAN_ID);
        click(first.findViewById(R.id.tv_guardian_relation));
        RelationshipDialogFragment relations = fragment(first, "RelationshipDialogFragment");
        click(((LinearLayout) relations.getView().findViewById(R.id.layout_relations)).getChildAt(0));
        type(view(first), R.id.ed_guardian_phone, "13800138000");
        type(view(first), R.id.ed_child_name, "王小明");
        type(view(first), R.id.ed_child_id, "110105201001011234");
        click(first.findViewById(R.id.img_hand_id));
        Intent camera = waitForStarted(first);
        // Returns the camera activity's result as if a photo had been taken; the form reads the
        // photo location from the intent_path extra.
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("intent_path", "https://oss.example/refund/hand.jpg"));

        // Removing the photo must clear it from the form, so the next confirm fails on it.
        click(first.findViewById(R.id.img_hand_id_close));
        click(first.findViewById(R.id.tv_confirm));
        assertEquals("请上传监护人人脸认证", latestToast());
    }

    /**
     * The first form is checked in the order the test drives it: the agreement checkbox first,
     * then the guardian number, then a move to part two once the rest is filled. Part two checks
     * the materials and then shows a warning that submitting puts the account into minor mode.
     */
    @Test
    public void aMinorRefundIsAppliedForInTwoStepsAndItsStatusFollowsTheReview() {
        UserData me = signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.getCameraPermissions());
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tv_teen_refund));
        TeenRefundWarningActivity warning = next(settings, TeenRefundWarningActivity.class);
        click(warning.findViewById(R.id.tv_confirm));
        TeenRefundActivity first = next(warning, TeenRefundActivity.class);
        click(first.findViewById(R.id.tv_confirm));
        assertEquals("请仔细阅读退费须知和退费承诺，并勾选协议", latestToast());

        ((CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        type(view(first), R.id.et_name, "王大明");
        // The guardian number cut to its first 17 characters must be refused as an invalid
        // guardian ID.
        type(view(first), R.id.ed_guardian_id, GUARDIAN_ID.substring(0, 17));
        click(first.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确的监护人身份证号", latestToast());
        type(view(first), R.id.ed_guardian_id, GUARDIAN_ID);
        click(first.findViewById(R.id.tv_guardian_relation));
        RelationshipDialogFragment relations = fragment(first, "RelationshipDialogFragment");
        click(((LinearLayout) relations.getView().findViewById(R.id.layout_relations)).getChildAt(0));
        type(view(first), R.id.ed_guardian_phone, "13800138000");
        click(first.findViewById(R.id.img_hand_id));
        Intent camera = waitForStarted(first);
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("intent_path", "https://oss.example/refund/hand.jpg"));
        type(view(first), R.id.ed_child_name, "王小明");
        type(view(first), R.id.ed_child_id, "110105201001011234");
        click(first.findViewById(R.id.tv_confirm));
        TeenRefundPartTwoActivity second = next(first, TeenRefundPartTwoActivity.class);

        click(second.findViewById(R.id.tv_confirm));
        assertEquals("请添加监护人户口本页和身份证正反面材料", latestToast());
        // Seven upload slots get one pick each: five single-picture slots, plus the bank flow list
        // and the payment record list.
        for (int slot : new int[]{R.id.img_guardian_id_front, R.id.img_guardian_id_back, R.id.img_guardian_id_account,
                R.id.img_id_account, R.id.img_birth_certificate, R.id.image_add_bank_flow_pic, R.id.image_add_pay_record_pic}) {
            click(second.findViewById(slot));
            pick(second, file("material" + slot + ".jpg"));
        }
        // Uploads finish asynchronously. Each single slot shows its close button once it is
        // filled, and each list container is expected to hold two children after one picture.
        waitFor("the materials uploaded", () -> {
            for (int close : new int[]{R.id.img_guardian_id_front_close, R.id.img_guardian_id_back_close,
                    R.id.img_guardian_id_account_close, R.id.img_id_account_close, R.id.img_birth_certificate_close}) {
                if (!second.findViewById(close).isShown()) return false;
            }
            return ((ViewGroup) second.findViewById(R.id.layout_bank_flow_pic_container)).getChildCount() == 2
                    && ((ViewGroup) second.findViewById(R.id.layout_pay_record_pic_container)).getChildCount() == 2;
        });
        type(view(second), R.id.ed_card_id, GUARDIAN_ID);
        type(view(second), R.id.ed_bank_card, "6222020200112233445");
        click(second.findViewById(R.id.tv_confirm));
        // Confirming part two asks first, with a warning that the account enters minor mode on
        // submission.
        CommonDialogFragment confirm = fragment(second, "ClubCommonDialogFragment");
        assertEquals("确定提交退费材料后，账号将进入未成年人模式。", text(confirm.getView(), R.id.tv_dialog_content));
        click(confirm.getView().findViewById(R.id.tv_confirm));
        // Accepting the warning opens RefundMyInfoActivity and sets inRefundMode to 1 on the
        // backend account. From there the status screen opens and must show the under-review
        // state.
        RefundMyInfoActivity refundMode = next(second, RefundMyInfoActivity.class);
        assertEquals(1, account(me).info.getInRefundMode());
        RefundStatusActivity status = next(refundMode, RefundStatusActivity.class);
        waitFor("the review", () -> "审核中".equals(text(view(status), R.id.tv_refund_status)));

        // Staff refuse the refund on the backend with a reason. A new status screen built from the
        // same intent must then load the refusal and show the reason after its fixed prefix.
        MyRoutes.of(backend).reviewRefund(id(me), false, "材料不清晰");
        RefundStatusActivity refused = org.robolectric.Robolectric.buildActivity(RefundStatusActivity.class, status.getIntent()).setup().get();
        waitFor("the refusal", () -> "未通过".equals(text(view(refused), R.id.tv_refund_status)));
        assertEquals("审核未通过原因： 材料不清晰", text(view(refused), R.id.tv_refund_reason));
        // Reapplying must reopen the first form filled in with the earlier submission, which is
        // checked here through the child's name field.
        click(refused.findViewById(R.id.tv_re_refund));
        TeenRefundActivity again = next(refused, TeenRefundActivity.class);
        waitFor("the form filled again", () -> "王小明".equals(text(view(again), R.id.ed_child_name)));
    }
}
