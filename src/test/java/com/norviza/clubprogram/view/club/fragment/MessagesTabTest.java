/*
 * Exercises the messages tab of the main screen. deliver saves a received text message into the IM
 * client's local store with a type, a body and a JSON content attribute, and returns it so a test
 * can add more attributes. messagesTab taps the tab and then fetches the fragment by its tag
 * "tab3". The first test checks the system unread count, the newest-first notice list and deletion
 * through the context menu; the second seeds chats through the backend API, checks the
 * conversation list and its row click, then searches friends by remark.
 */
package com.norviza.clubprogram.view.club.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.contact.model.SortAdapter;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.ContextMenuActivity;
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;
import com.norviza.clubprogram.view.my.activity.ContactSearchActivity;
import com.norviza.clubprogram.widget.MyColTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import app.network.RetrofitClient;
import backend.Store;
import xindong.beauty.app.R;

public class MessagesTabTest extends AppTest {

    /** The IM server hands this phone a message from a system account or a user. */
    private static EMMessage deliver(String from, String type, String body, JsonObject content) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(body));
        message.setFrom(from);
        message.setTo(EMClient.getInstance().getCurrentUser());
        message.setAttribute("message_type", type);
        // The body goes in twice, as the message body and as the "message_content" attribute.
        message.setAttribute("message_content", body);
        message.setAttribute("content", content.toString());
        EMClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    private static ClubMessageFragment messagesTab(MainActivity main) {
        click(main.findViewById(R.id.tv_tab_message));
        // The fragment is looked up only after the click, which is what adds it under that tag.
        return (ClubMessageFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    private static String rowText(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the positions used
        // must be on screen.
        return ((MyColTextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.expand_text_view)).getText().toString();
    }

    @Test
    public void systemNotificationsAreCountedListedNewestFirstAndDeleted() {
        signIn(1);
        JsonObject withdraw = new JsonObject();
        withdraw.addProperty("createdDate", "2024-05-01 10:00");
        withdraw.addProperty("withdrawMoney", "50");
        deliver("admin", "ETM_WithdrawSuccess", "提现成功", withdraw);
        JsonObject rank = new JsonObject();
        rank.addProperty("createdDate", "2024-05-02 10:00");
        deliver("admin", "ETM_RankNotice", "等级升级", rank);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClubMessageFragment tab = messagesTab(main);
        // Two unread admin messages give a badge of "2".
        assertEquals("2", text(tab.getView(), R.id.tv_system_unread_number));
        click(tab.getView().findViewById(R.id.tv_system));
        SystemNotificationActivity notices = next(main, SystemNotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_system_notification);
        idle();
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The rank notice was delivered second and its row is at position 0, so the list is newest
        // first.
        assertTrue(rowText(list, 0).startsWith("全新升级等级特权"));
        // The withdraw row's text includes the amount from the content JSON.
        assertEquals("提现金额：￥50，提现成功", rowText(list, 1));

        // A long press opens ContextMenuActivity; its delete result is handed back by hand since
        // the menu was built apart from the list.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Intent menuIntent = waitForStarted(notices);
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, menuIntent).setup().get();
        click(menu.findViewById(R.id.tv_delete));
        shadowOf(notices).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
        idle();
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Deleting removes the notice from both the adapter and the admin conversation, leaving 1.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("admin").getAllMsgCount());

        tab.refresh();
        // One notice is still stored, yet after refresh the badge is hidden.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_system_unread_number).getVisibility());
    }

    @Test
    public void theTabListsChatsAndSearchesFriendsByRemark() throws IOException {
        UserData me = signIn(1);
        String myId = me.getUserInfo().getUserId();
        account(me).diamonds = 10;
        Store.Account her = backend.store.create(newMobile(), 2);
        Store.Account other = backend.store.create(newMobile(), 2);
        String herId = her.info.getUserId();
        // they wrote to each other; he gave her a remark
        RetrofitClient.createApi().pmAndEasemob(myId, me.getUserInfo().getToken(), herId, "你好", null, null, 0).blockingFirst();
        asUser(her, "POST", "pms/pmAndEasemob?targetUserId=" + myId + "&content=hi");
        RetrofitClient.createApi().pmAndEasemob(myId, me.getUserInfo().getToken(), other.info.getUserId(), "你好", null, null, 0).blockingFirst();
        asUser(other, "POST", "pms/pmAndEasemob?targetUserId=" + myId + "&content=hi");
        // The remark is set on her only, so searching for it must find one of the two friends.
        RetrofitClient.createApi().setRemark(myId, me.getUserInfo().getToken(), herId, "小美").blockingFirst();
        JsonObject info = new JsonObject();
        info.addProperty("nickname", her.info.getNickname());
        info.addProperty("sex", "2");
        info.addProperty("charmLevel", "0");
        info.addProperty("vip", "0");
        // The sender is her IM id with the "co.user." prefix, which the row click passes on as the
        // chat's userId.
        deliver("co.user." + herId, "text", "hi", new JsonObject()).setAttribute("message_userinfo", info.toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClubMessageFragment tab = messagesTab(main);
        EaseConversationList chats = tab.getView().findViewById(R.id.list);
        assertEquals(1, chats.getAdapter().getCount());
        // getView with no view to reuse builds the row straight from the adapter.
        View row = chats.getAdapter().getView(0, null, chats);
        assertEquals("hi", text(row, R.id.message));
        chats.performItemClick(row, 0, 0);
        Intent chat = waitForStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("co.user." + herId, chat.getStringExtra("userId"));

        click(tab.getView().findViewById(R.id.tv_contact_search));
        ContactSearchActivity search = next(main, ContactSearchActivity.class);
        RecyclerView contacts = search.findViewById(R.id.rv_invite_record_list);
        // both friends are listed once loaded, and an empty keyword searches nothing
        SortAdapter found = (SortAdapter) contacts.getAdapter();
        waitFor("the friends listed", () -> found.getData().size() == 2);
        // Confirming with an empty keyword leaves both friends listed.
        click(search.findViewById(R.id.tv_confirm));
        assertEquals(2, found.getData().size());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("小美");
        // Confirm is clicked again on each check of the wait, so the search is retried until it
        // returns the single match.
        waitFor("the friend found by her remark", () -> {
            click(search.findViewById(R.id.tv_confirm));
            return found.getData().size() == 1;
        });
        View friend = contacts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小美", text(friend, R.id.tv_nickname));
        click(friend);
        // The friend's row starts a screen with her plain user id, without the "co.user." prefix.
        assertEquals(herId, waitForStarted(search).getStringExtra("userId"));
    }
}
