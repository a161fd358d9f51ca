/*
 * Drives the pub chat from end to end with Robolectric against the in-process backend. A second
 * account writes to the signed-in user's pub identity, the messages tab lists that conversation,
 * and tapping the row opens PubChatActivity. Pub ids and display names come from pubId and alias,
 * so the tests can compute the values the app should show. Each test must call openPubChat first,
 * because it fills the shared me and her fields that the later steps and asserts read. Each test
 * then sends a reply, sets a remark or quits, and checks both the screen and the backend's
 * records.
 */
package com.norviza.clubprogram.view.club.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.net.PermissionHelper;
import backend.ChatRoutes;
import backend.Store;
import xindong.beauty.app.R;

public class PubChatTest extends AppTest {

    /**
     * Offset added to a real user id to form that user's pub identity; herPubMessage and deliver
     * both use it, so the server call and the IM sender name the same pub id.
     */
    private static final long PUB_ID_BASE = 18900000000L;

    private UserData me;
    private Store.Account her;

    /**
     * Parses the decimal user id and adds the base, e.g. user id "42" gives 18900000042; an id
     * that is not a number throws NumberFormatException.
     */
    private static long pubId(String userId) {
        return PUB_ID_BASE + Long.parseLong(userId);
    }

    /**
     * Fixed prefix plus the last four digits, zero-padded: 18900000042 % 10000 is 42, so the alias
     * is 神秘人0042; any two pub ids that share their last four digits get the same alias.
     */
    private static String alias(long pubId) {
        return "神秘人" + String.format("%04d", pubId % 10000);
    }

    /** The IM server hands this phone a pub message sent under the sender's pub identity. */
    static void deliver(Store.Account sender, String text) {
        // The message is attributed to the sender's pub id, not the real one, so the local
        // conversation is keyed co.user.<pubId>, the key the quit test later looks up.
        long from = pubId(sender.info.getUserId());
        // The message is built as a received message and stored with saveMessage rather than sent,
        // so it shows up in this client's local conversations as incoming.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom("co.user." + from);
        message.setTo(EMClient.getInstance().getCurrentUser());
        message.setAttribute("message_type", "text");
        message.setAttribute("message_content", text);
        // These attributes carry the pub flag and the sender card; the card shows the alias in
        // place of the real nickname.
        message.setAttribute("is_pub_message", 1);
        JsonObject info = new JsonObject();
        info.addProperty("userId", String.valueOf(from));
        info.addProperty("nickname", alias(from));
        info.addProperty("sex", String.valueOf(sender.info.getSex()));
        info.addProperty("charmLevel", "0");
        info.addProperty("vip", "0");
        message.setAttribute("message_userinfo", info.toString());
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /** She wrote to his pub identity: on the server and through the IM. */
    private void herPubMessage(String text) throws IOException {
        // Both halves are needed: the POST records the message on the backend, and deliver puts it
        // in the local IM store. The text is URL-encoded because it is non-ASCII and travels in
        // the query string.
        asUser(her, "POST", "pms/pubPmAndEasemob?targetUserId=" + pubId(me.getUserInfo().getUserId())
                + "&content=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
        deliver(her, text);
    }

    /** The messages tab of the main screen, its pub list filled. */
    private EaseConversationList pubList(MainActivity main) {
        // Switching tabs creates the messages fragment under tag tab3, and the pub list lives in
        // its child fragment; idle lets that list load before its view is read.
        click(main.findViewById(R.id.tv_tab_message));
        ClubMessageFragment tab = (ClubMessageFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        PubMessageFragment pubs = (PubMessageFragment) tab.getChildFragmentManager().findFragmentByTag("PubMessageFragment");
        idle();
        return pubs.getView().findViewById(R.id.pub_list);
    }

    /**
     * The pub message is already waiting before MainActivity starts, so the list must show one row
     * with her alias and an unread count of 1. Clicking the row opens PubChatActivity, and the
     * chat count 已聊1句 confirms that the pub profile has loaded.
     */
    private PubChatActivity openPubChat() throws IOException {
        me = signIn(1);
        // Set to 10 so the reply test can show that a chat card, not diamonds, paid for the reply.
        account(me).diamonds = 10;
        her = backend.store.create(newMobile(), 2);
        herPubMessage("晚上好");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reply test reads the card count before it sends, so the count must already be loaded
        // here or the later cards - 1 check would start from the wrong number.
        waitFor("his chat cards", () -> PermissionHelper.getRemainingCount(1) > 0);
        EaseConversationList list = pubList(main);
        waitFor("her pub conversation", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(alias(pubId(her.info.getUserId())), text(row, R.id.name));
        assertEquals("1", text(row, R.id.unread_msg_number));
        list.performItemClick(row, 0, 0);
        PubChatActivity chat = next(main, PubChatActivity.class);
        waitFor("her pub profile", () -> text(chat.getWindow().getDecorView(), R.id.tv_chat_count).equals("已聊1句"));
        return chat;
    }

    @Test
    public void aPubMessageOpensFromTheMessagesTabAndTheReplyUsesAChatCardAndIsCounted() throws IOException {
        PubChatActivity chat = openPubChat();
        View root = chat.getWindow().getDecorView();
        assertEquals(alias(pubId(her.info.getUserId())), text(root, R.id.tv_title));
        // his reply uses one of the free chat cards he got with his account
        int cards = PermissionHelper.getRemainingCount(1);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好呀");
        // The chat count rises from 1 to 2 at once, but the card deduction arrives asynchronously,
        // hence the wait; diamonds still at 10 shows nothing else was charged.
        click(chat.findViewById(R.id.btn_send));
        assertEquals("已聊2句", text(root, R.id.tv_chat_count));
        waitFor("the card used", () -> PermissionHelper.getRemainingCount(1) == cards - 1);
        assertEquals(10, account(me).diamonds);

        // Only text may be sent in a pub chat, so the photo button answers with this toast.
        click(chat.findViewById(R.id.iv_chat_photo));
        assertEquals("小酒馆中只能发送文字", latestToast());

        // The invite goes through a confirmation dialog and is then checked from her side: her pub
        // info for his pub id must report inviteStatus 2.
        click(chat.findViewById(R.id.img_invite_open_status));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("the invitation sent", () -> "邀请已发送".equals(latestToast()));
        assertTrue(asUser(her, "GET", "pubs/info?targetUserId=" + pubId(me.getUserInfo().getUserId())).contains("\"inviteStatus\":2"));
    }

    @Test
    public void thePubMenuSetsARemarkAndQuitsTheChat() throws IOException {
        PubChatActivity chat = openPubChat();
        long herPub = pubId(her.info.getUserId());
        // The right menu shows PubChatDialogFragment in the child manager of the chat's first
        // fragment; the remark item opens EditTextInfoDialogFragment in that same manager.
        click(chat.findViewById(R.id.layout_right_menu));
        PubChatFragment page = (PubChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
        click(((DialogFragment) page.getChildFragmentManager().findFragmentByTag("PubChatDialogFragment")).getView().findViewById(R.id.tv_remark));
        View editor = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("EditTextInfoDialogFragment")).getView();
        ((EditText) editor.findViewById(R.id.et_content)).setText("酒友");
        click(editor.findViewById(R.id.tv_confirm));
        waitFor("the remark as title", () -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals("酒友"));
        // The backend keys remarks as <his real id>><her pub id>, so the remark is his and applies
        // only to her pub identity.
        assertEquals("酒友", ChatRoutes.of(backend).remarks.get(me.getUserInfo().getUserId() + ">" + herPub));

        click(chat.findViewById(R.id.layout_right_menu));
        click(((DialogFragment) page.getChildFragmentManager().findFragmentByTag("PubChatDialogFragment")).getView().findViewById(R.id.tv_quit_pub));
        // After the quit is confirmed, the activity finishes and the local conversation is gone,
        // and any later pub message from her gets a server reply containing 对方已退出聊天.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("the pub chat closed", chat::isFinishing);
        assertNull(EMClient.getInstance().chatManager().getConversation("co.user." + herPub));
        assertTrue(asUser(her, "POST", "pms/pubPmAndEasemob?targetUserId=" + pubId(me.getUserInfo().getUserId()) + "&content=hi").contains("对方已退出聊天"));
    }
}
