/*
 * Robolectric tests of the two WeChat entry screens. The pay test starts WXPayEntryActivity with
 * response intents shaped like WeChat's and collects the PayResultEvents it posts on the default
 * EventBus. The invite test goes from the my tab to WXEntryActivity and checks the invite code,
 * the share sheet without WeChat, copying the invite link and the rules dialog. The subscriber is
 * registered only for the pay test and removed in finally, so no event from later tests on the
 * shared default bus lands in it.
 */
package com.norviza.clubprogram.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.my.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.event.PayResultEvent;
import xindong.beauty.app.R;

public class WeChatEntryTest extends AppTest {

    public static class PayResults {
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void onPayResult(PayResultEvent event) {
            actions.add(event.getAction());
        }
    }

    /** WeChat starts the pay entry with its response; whatever it says, nothing was paid. */
    @Test
    public void thePayEntryPostsAFailureAndCloses() {
        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        try {
            // A success code (0) and a user-cancel code (-2) are both sent, and each one must
            // still end in a failure event and a closed screen.
            for (int errCode : new int[]{0, -2}) {
                // The extras use the keys of a WeChat response intent, so the entry screen can
                // rebuild a response from this intent as it would from WeChat.
                Intent response = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)
                        .setClassName(MyApplication.getInstance(), WXPayEntryActivity.class.getName());
                WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, response).setup().get();
                idle();
                assertTrue(entry.isFinishing());
            }
            // Exactly two failure entries: one per response and none of any other kind, which also
            // means a second event for one response would fail the check.
            assertEquals(List.of("ACTION_PAY_RESULT_BROADCAST_FAIL", "ACTION_PAY_RESULT_BROADCAST_FAIL"), results.actions);
        } finally {
            // Unregistering in finally keeps the subscriber off the shared default bus even when
            // an assertion above throws.
            EventBus.getDefault().unregister(results);
        }
    }

    /** The invite page of the my tab: the code, the share sheet (WeChat and QQ absent), copying the link, the rules. */
    @Test
    public void theInvitePageSharesTheInviteLinkOnlyByCopying() {
        UserData user = signIn(2);
        // The main screen is built directly here with setup(), without the openMain helper of the
        // other tests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_my));
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        click(my.getView().findViewById(R.id.layout_share_item));
        // waitForStarted returns the intent that main started, and the share screen is then built
        // from it so it receives the same extras.
        Intent toShare = waitForStarted(main);
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, toShare).setup().get();
        String invite = user.getUserInfo().getInviteCode();
        assertEquals(invite, text(share.getWindow().getDecorView(), R.id.tv_invite_code));

        click(share.findViewById(R.id.img_invite_button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With WeChat absent, as the toast shows, picking it closes the sheet and leaves the
        // invite screen open.
        click(sheet.findViewById(R.id.tv_share_wechat));
        assertFalse(sheet.isShowing());
        assertEquals("未安装微信", latestToast());
        assertFalse(share.isFinishing());

        // The first sheet was dismissed, so the invite button is pressed again to open a new sheet
        // for the copy option.
        click(share.findViewById(R.id.img_invite_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copy_link));
        assertEquals("复制成功", latestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the share URL from the backend's version data with "?code=" and the
        // invite code appended, for example a URL ending in ?code= followed by the user's code.
        assertEquals(backend.store.version.getShareUrl() + "?code=" + invite,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(share.findViewById(R.id.tv_rule_enter));
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rules are shown in a dialog titled by tv_title and closed by its confirm button,
        // which must dismiss it.
        assertEquals("邀请规则", text(rules.getWindow().getDecorView(), R.id.tv_title));
        click(rules.findViewById(R.id.tv_confirm));
        assertFalse(rules.isShowing());
    }
}
