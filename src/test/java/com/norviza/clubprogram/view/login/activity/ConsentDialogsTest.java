/*
 * Tests two consent dialogs: the agreement prompt on the login screen and the sex warning on the
 * registration screen. On login, asking for a code before agreeing opens the non-cancelable
 * "secret" dialog. Each of its two link spans opens the web view screen with its page, and
 * agreeing only ticks the checkbox, so a second tap is needed to send the code. On registration,
 * every sex choice shows the "UnregisterFragment" warning, and both of its buttons just close it.
 * The last choice then decides the next screen.
 */
package com.norviza.clubprogram.view.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.net.PermissionHelper;
import xindong.beauty.app.R;

/** D4: the agreement prompt of the login screen and the sex warning of registration. */
public class ConsentDialogsTest extends AppTest {

    @Test
    public void theAgreementPromptLinksBothPagesAndAgreeingTicksTheBox() {
        PermissionHelper.setPrivacyAccepted(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        // The code button is tapped before the agreement box is ticked, which opens the prompt
        // instead of sending a code.
        click(login.findViewById(R.id.tv_countdown));
        DialogFragment secret = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("secret");
        assertFalse(secret.isCancelable());

        TextView content = secret.getView().findViewById(R.id.tv_dialog_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The array holds pairs: index 2i is a link's label and 2i + 1 its URL. For example, i = 1
        // checks "《隐私政策》" and then its page.
        String[] expected = {"《用户协议》", "https://app.example/background/variants/user-agreement.html",
                "《隐私政策》", "https://app.example/background/variants/user-secret.html"};
        for (int i = 0; i < 2; i++) {
            Spanned text = (Spanned) content.getText();
            assertEquals(expected[2 * i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The span's handler is called directly on the text view, and the started intent must
            // carry the page URL.
            links[i].onClick(content);
            Intent page = waitForStarted(login);
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[2 * i + 1], page.getStringExtra("url"));
        }
        assertNull("no code before agreeing", backend.store.codeFor(mobile));

        // agreeing ticks the box; the next tap sends the code
        click(secret.getView().findViewById(R.id.tv_confirm));
        assertFalse(secret.isAdded());
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());
        // Agreeing only ticks the box; still no code has been issued for the number.
        assertNull(backend.store.codeFor(mobile));
        click(login.findViewById(R.id.tv_countdown));
        // The second tap sends the code, which the backend issues asynchronously.
        waitFor("the code sent", () -> backend.store.codeFor(mobile) != null);
    }

    @Test
    public void theSexWarningComesWithEachChoiceAndOnlyCloses() {
        PermissionHelper.setPrivacyAccepted(true);
        String mobile = newMobile();
        // A code is issued for the number up front, so the registration screen gets a valid mobile
        // and code pair.
        backend.store.issueCode(mobile);
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("code", backend.store.codeFor(mobile))
                .setClassName(MyApplication.getInstance(), PerfectInformationActivity.class.getName());
        PerfectInformationActivity register = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        click(register.findViewById(R.id.layout_choose_male));
        DialogFragment warning = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("UnregisterFragment");
        assertEquals("确认性别后将无法修改，请谨慎选择", text(warning.getView(), R.id.tv_dialog_content));
        // The cancel button reads "重新选择" and only closes the warning, leaving the choice open.
        assertEquals("重新选择", text(warning.getView(), R.id.tv_cancel));
        click(warning.getView().findViewById(R.id.tv_cancel));
        assertFalse(warning.isAdded());

        click(register.findViewById(R.id.layout_choose_female));
        warning = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("UnregisterFragment");
        // Confirming the female choice also just closes the warning.
        click(warning.getView().findViewById(R.id.tv_confirm));
        assertFalse(warning.isAdded());
        // the last choice stands: a woman without a face photo is asked for one
        click(register.findViewById(R.id.tv_confirm));
        // The final choice was female, and with no face photo the registration sends her on to the
        // real-name certification screen.
        assertEquals(RealCertificationActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
    }
}
