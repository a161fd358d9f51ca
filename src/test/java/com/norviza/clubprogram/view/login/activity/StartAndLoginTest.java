/*
 * Walks the start and login flow. It covers the loading screen's first-run consent dialog, the
 * mobile-number prompt that follows, sending and checking codes on the login screen, registration
 * with a sex and an optional invite code, and a stored sign-in that skips login. The helpers build
 * the login and registration screens with privacy already accepted, and requestCode waits on the
 * shared backend's store until a code is issued so that tests can type it back. Outcomes are read
 * from the next started activity's intent, from toasts and error views, and from the backend's
 * account store.
 */
package com.norviza.clubprogram.view.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.login.dialog.PersonalDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net.PermissionHelper;
import app.net.UserInfoHelper;
import backend.Store;
import xindong.beauty.app.R;

public class StartAndLoginTest extends AppTest {

    /**
     * Builds the login screen with privacy already accepted, so no consent step comes before its
     * fields.
     */
    private LoginActivity openLogin() {
        PermissionHelper.setPrivacyAccepted(true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the number, ticks the agreement and asks for a code; returns the code the backend sent. */
    private String requestCode(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox was ticked first. Without it, the agreement dialog opens and no code is
        // sent, as theAgreementCheckboxGatesSendingTheCode shows.
        click(login.findViewById(R.id.tv_countdown));
        // The code request completes asynchronously, so the store is polled until a code appears
        // instead of being read right away.
        waitFor("a code issued for " + mobile, () -> backend.store.codeFor(mobile) != null);
        return backend.store.codeFor(mobile);
    }

    /** The registration screen as the login screen opens it for a new number with its issued code. */
    private static PerfectInformationActivity openRegistration(String mobile) {
        // Issues the code through the store instead of through the login screen, then builds the
        // intent with the mobile and code extras the login screen sends to registration.
        backend.store.issueCode(mobile);
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("code", backend.store.codeFor(mobile));
        PermissionHelper.setPrivacyAccepted(true);
        // The intent was built without a component, so setClassName points it at the registration
        // screen before building.
        return Robolectric.buildActivity(PerfectInformationActivity.class,
                intent.setClassName(MyApplication.getInstance(), PerfectInformationActivity.class.getName())).setup().get();
    }

    @Test
    public void firstRunAsksForConsentAndOnlyAfterAgreeChecksTheVersionAndOpensLogin() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // idle() runs the pending main-looper work, which is what adds the consent dialog
        // fragment.
        idle();
        PersonalDialogFragment consent = (PersonalDialogFragment) loading.getSupportFragmentManager()
                .findFragmentByTag("PersonalDialogFragment");
        assertNotNull(consent);
        // Until the user agrees, no version data is loaded and no screen is started.
        assertNull("no version check before consent", MyApplication.getInstance().getVersionData());
        assertNull(shadowOf(loading).getNextStartedActivity());

        // Agreeing records the acceptance and triggers the version check. Both results are checked
        // after the login screen starts.
        click(consent.getView().findViewById(R.id.tv_agree));
        Intent next = waitForStarted(loading);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PermissionHelper.isPrivacyAccepted());
        assertNotNull(MyApplication.getInstance().getVersionData());
    }

    @Test
    public void aMistypedNumberInTheFirstRunMobileDialogCanBeCorrected() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle();
        click(loading.getSupportFragmentManager().findFragmentByTag("PersonalDialogFragment").getView().findViewById(R.id.tv_agree));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's custom view is the EditText itself, so it is typed into directly.
        EditText input = (EditText) shadowOf(ask).getView();
        // Five digits are not accepted as a mobile number. The toast appears and the dialog stays
        // open for another try.
        input.setText("12345");
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请输入正确的手机号", latestToast());
        assertTrue("the dialog stays for the correction", ask.isShowing());

        String mobile = newMobile();
        input.setText(mobile);
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(ask.isShowing());
        // A valid number closes the prompt and is stored for the loading screen.
        assertEquals(mobile, UserInfoHelper.getStoredMobile(loading));
    }

    @Test
    public void anExistingUserLogsInWithTheIssuedCodeAndReachesMain() {
        String mobile = newMobile();
        // The second argument is the account's sex: 1 is male here, matching getSex() == 1 after a
        // male registration.
        Store.Account account = backend.store.create(mobile, 1);
        LoginActivity login = openLogin();
        String code = requestCode(login, mobile);

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        // No submit click follows. Setting the code text alone is expected to start the next
        // screen.
        Intent next = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        assertEquals(account.info.getUserId(), MyApplication.getInstance().getUserInfo2().getUserId());
        // The login is kept in persistent state, not only in the open screen.
        assertTrue(MyApplication.getInstance().loadLoginState());
    }

    @Test
    public void aNumberWithTenThousandInsideIsSentACode() {
        // Replaces the first eight characters of a fresh number with a prefix that contains 10000,
        // keeping the fresh number's tail.
        String mobile = "13910000" + newMobile().substring(8);
        assertNotNull(requestCode(openLogin(), mobile));
    }

    @Test
    public void aWrongCodeOrAnInvalidNumberIsRefused() {
        String mobile = newMobile();
        backend.store.create(mobile, 2);
        LoginActivity login = openLogin();
        String code = requestCode(login, mobile);
        // Picks a code that differs from the issued one: if the issued code is "1234" the test
        // types "4321", otherwise "1234".
        String wrong = code.equals("1234") ? "4321" : "1234";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        // After the wrong code, no screen is started and no login state is saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(MyApplication.getInstance().loadLoginState());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("12345");
        click(login.findViewById(R.id.tv_countdown));
        // The invalid-number toast is checked with no waiting, because the number is refused
        // before any request is made.
        assertEquals("请输入正确的手机号", latestToast());
    }

    @Test
    public void theAgreementCheckboxGatesSendingTheCode() {
        LoginActivity login = openLogin();
        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        // The checkbox was left unticked, so the "secret" dialog opens and the store issues no
        // code.
        click(login.findViewById(R.id.tv_countdown));
        DialogFragment secret = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("secret");
        assertNotNull(secret);
        assertNull(backend.store.codeFor(mobile));
    }

    @Test
    public void aNewNumberRegistersWithASexAndReachesMain() {
        String mobile = newMobile();
        LoginActivity login = openLogin();
        String code = requestCode(login, mobile);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        Intent toRegister = waitForStarted(login);
        assertEquals(PerfectInformationActivity.class.getName(), toRegister.getComponent().getClassName());
        assertEquals(mobile, toRegister.getStringExtra("mobile"));

        PerfectInformationActivity register = Robolectric.buildActivity(PerfectInformationActivity.class, toRegister).setup().get();
        click(register.findViewById(R.id.tv_confirm));
        // A confirm with no sex chosen shows this error and creates no account. The male choice
        // then lets the next confirm go through.
        assertEquals("请选择性别", text(register.getWindow().getDecorView(), R.id.tv_error_sex));

        click(register.findViewById(R.id.layout_choose_male));
        click(register.findViewById(R.id.tv_confirm));
        Intent main = waitForStarted(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Store.Account account = backend.store.byMobile(mobile);
        assertNotNull(account);
        // A sex of 1 is stored for the male choice.
        assertEquals(1, account.info.getSex());
        assertEquals(account.info.getUserId(), MyApplication.getInstance().getUserInfo2().getUserId());
    }

    @Test
    public void anUnknownInviteCodeIsRefusedAtRegistration() {
        String mobile = newMobile();
        PerfectInformationActivity register = openRegistration(mobile);
        click(register.findViewById(R.id.layout_choose_female));
        ((EditText) register.findViewById(R.id.et_code)).setText("ZZZZZZ");
        // The typed invite code is checked against the backend while it is typed, before any
        // confirm.
        waitFor("the unknown code", () -> "邀请码不存在".equals(latestToast()));

        click(register.findViewById(R.id.tv_confirm));
        // Confirming with the unknown code shows the error view asynchronously, and no account is
        // created for the number.
        waitFor("the refusal", () -> register.findViewById(R.id.tv_error_code).getVisibility() == View.VISIBLE);
        assertEquals("邀请码有误，请重填或不填", text(register.getWindow().getDecorView(), R.id.tv_error_code));
        assertNull(backend.store.byMobile(mobile));
    }

    @Test
    public void aTypedInviteCodeShowsItsInviterAndTheNewUserRegistersWithIt() {
        Store.Account inviter = backend.store.create(newMobile(), 1);
        String mobile = newMobile();
        PerfectInformationActivity register = openRegistration(mobile);
        ((EditText) register.findViewById(R.id.et_code)).setText(inviter.info.getInviteCode());
        waitFor("the inviter card", () -> register.findViewById(R.id.layout_invite_result_info).getVisibility() == View.VISIBLE);
        assertEquals("邀请人：" + inviter.info.getNickname(), text(register.getWindow().getDecorView(), R.id.tv_invite_name));

        click(register.findViewById(R.id.layout_choose_male));
        click(register.findViewById(R.id.tv_confirm));
        Intent main = waitForStarted(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(backend.store.byMobile(mobile));
    }

    @Test
    public void aStoredSignedInUserGoesStraightToMainOnTheNextStart() {
        // signIn(1) leaves a signed-in male stored, so the loading screen starts the main screen
        // directly.
        signIn(1);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = waitForStarted(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
