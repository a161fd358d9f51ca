/*
 * Drives a chat screen under Robolectric to check that the normal-picture option behind the photo
 * entry is stopped either by an intimacy-limit dialog or, with a zero diamond balance, by a toast
 * and an out-of-diamonds prompt. openChat signs a user in, sets its balance, creates a peer with a
 * known avatar and opens a one-to-one chat with it, then waits until the title shows the peer's
 * nickname and the app's cached balance matches. The tests find their dialogs by tag in the child
 * fragment manager of the activity's first fragment. The fields me and peer are filled by openChat
 * and read by the tests after it returns.
 */
package com.norviza.clubprogram.view.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.IntimacyLimitDialog;
import backend.Store;
import xindong.beauty.app.R;

/** D3/D4: the chat's photo entry is held back by the intimacy a picture needs, or by the balance. */
public class IntimacyTest extends AppTest {

    /**
     * The prompt's avatar view is expected to carry exactly this string as its Glide tag, so the
     * peer is given it before the chat opens.
     */
    private static final String AVATAR = "http://clubprogram.media.example/avatar/her.jpg";
    private UserData me;
    private Store.Account peer;

    private ChatActivity openChat(int diamonds) {
        me = signIn(1);
        // The balance is set on the backend account before the activity starts; the later wait
        // parses the cached value as a double, so 10 matches whether the app holds "10" or "10.0".
        account(me).diamonds = diamonds;
        peer = backend.store.create(newMobile(), 2);
        peer.info.setAvatar(AVATAR);
        // The chat id is the peer's user id with the "co.user." prefix, the same form a
        // conversation row in MessagesTabTest passes on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("userId", "co.user." + peer.info.getUserId());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor("the peer's profile", () -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals(peer.info.getNickname()));
        waitFor("the balance", () -> Double.parseDouble(MyApplication.getInstance().getUserInfo2().getAssetDiamond()) == diamonds);
        return chat;
    }

    private static Fragment page(ChatActivity chat) {
        // Index 0 takes the chat page as the activity's first fragment; the camera and diamond
        // dialogs are added to that page's child manager, not the activity's.
        return chat.getSupportFragmentManager().getFragments().get(0);
    }

    private static DialogFragment shown(ChatActivity chat, String tag) {
        return (DialogFragment) page(chat).getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aPictureNeedsTheIntimacyTheVersionRecordNames() {
        ChatActivity chat = openChat(10);
        click(chat.findViewById(R.id.iv_chat_photo));
        click(shown(chat, "CameraDialogFragment").getView().findViewById(R.id.tv_normal_pic));
        Dialog limit = ShadowDialog.getLatestDialog();
        // The message carries the latest dialog and toast, so a failure shows what appeared
        // instead.
        assertTrue(String.valueOf(limit) + " " + latestToast(), limit instanceof IntimacyLimitDialog);
        // The expected title is built from the intimacy config of the backend's version record, so
        // it follows whatever unlock value that record holds.
        assertEquals("达到心动值" + backend.store.version.getIntimacyConfig().getImageMsgUnlockValue() + "°C",
                text(limit.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("解锁图片/现场拍图片功能", text(limit.getWindow().getDecorView(), R.id.tv_tip));
        click(limit.findViewById(R.id.btn_ok));
        assertFalse(limit.isShowing());
        // Closing the dialog with OK must not go on to start a picker.
        assertNull("no picker opened", shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void withoutDiamondsTheOutOfDiamondsPromptOffersVipOrRecharge() {
        ChatActivity chat = openChat(0);
        click(chat.findViewById(R.id.iv_chat_photo));
        click(shown(chat, "CameraDialogFragment").getView().findViewById(R.id.tv_normal_pic));
        // At a balance of 0 the same two taps end in this toast and the out-of-diamonds prompt.
        assertEquals("钻石余额不足，请充值", latestToast());
        DialogFragment prompt = shown(chat, "ChatNoDiamondDialog");
        assertEquals("当前畅聊卡已用完，您可以通过消耗少量钻石和小姐姐继续这段缘分。", text(prompt.getView(), R.id.tv_first_content));
        assertEquals(AVATAR, prompt.getView().findViewById(R.id.iv_target_avatar).getTag(R.id.glide_tag));
        // Cancel on this prompt opens the VIP web page with its title bar hidden.
        click(prompt.getView().findViewById(R.id.tv_cancel));
        Intent vip = waitForStarted(chat);
        assertEquals(WebviewActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("https://app.example/background/user-vip", vip.getStringExtra("url"));
        assertTrue(vip.getBooleanExtra("hideTitle", false));

        // The entry is tapped again to get a fresh prompt, whose confirm button opens the recharge
        // dialog.
        click(chat.findViewById(R.id.iv_chat_photo));
        click(shown(chat, "CameraDialogFragment").getView().findViewById(R.id.tv_normal_pic));
        click(shown(chat, "ChatNoDiamondDialog").getView().findViewById(R.id.tv_confirm));
        assertTrue(shown(chat, "RechargeDialogFragment").isAdded());
    }
}
