/*
 * Exercises the invite screens and the frame mall reached from the "my" tab against the backend
 * the tests run on, and reads the results back from the server-side account, the system clipboard,
 * toasts and the latest dialog. Each test signs users in and prepares backend state directly
 * (registrations, join times, diamond balances, private messages) before opening any screen,
 * because the screens load that state when they start. The two helpers read the clipboard's first
 * item and the window of the most recent dialog, so each call to them must come after the click
 * that made the copy or opened the dialog.
 */
package com.norviza.clubprogram.view.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.my.MyAreaTest;
import com.norviza.clubprogram.view.my.fragment.MyFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.RuleDialog;
import app.network.RetrofitClient;
import backend.MyRoutes;
import xindong.beauty.app.R;

public class InviteAndDressUpTest extends MyAreaTest {

    /**
     * Reads the first item of the primary clip, so a copy action must have run before this is
     * called.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Robolectric keeps the last dialog shown, so this returns whichever dialog the preceding
     * click opened, not one looked up by id.
     */
    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Selects the frame in the list, asks for it and confirms the price. */
    private static void buy(DressUpMallActivity mall, RecyclerView list, String frame) {
        // row() returns null when no visible row shows the name, so the frame list must already be
        // loaded before this runs.
        click(row(list, frame));
        click(mall.findViewById(R.id.tv_go_and_get));
        click(latestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void theInvitePageSharesTheCodeAndListsAndFindsTheInvitedUsers() {
        UserData me = signIn(1);
        String code = me.getUserInfo().getInviteCode();
        String mobile = newMobile();
        // Registers an invitee who gives my invite code, so the backend links that user to me.
        RetrofitClient.createApi().registerUser(mobile, backend.store.issueCode(mobile), "小白兔", "", "2", null, null, null, null,
                code, null, null, null).blockingFirst();
        String earlier = newMobile();
        String yesterdays = RetrofitClient.createApi().registerUser(earlier, backend.store.issueCode(earlier), "大黄狗", "", "2", null,
                null, null, null, code, null, null, null).blockingFirst().getData().getUserInfo().getUserId();
        // Moves the second invitee's join time back one day (24 * 3600 * 1000 = 86,400,000 ms), so
        // the first records tab is expected to list only this user while the all tab counts both
        // as "2人".
        MyRoutes.of(backend).joinedAt.put(yesterdays, System.currentTimeMillis() - 24 * 3600 * 1000L);

        MyFragment my = openMyTab();
        WXEntryActivity share = openFromMyTab(my, R.id.layout_share_item, WXEntryActivity.class);
        assertEquals(code, text(view(share), R.id.tv_invite_code));
        click(share.findViewById(R.id.layout_copy_invite_code));
        assertEquals(code, clipboard());
        click(share.findViewById(R.id.img_invite_button));
        click(latestDialog().findViewById(R.id.tv_share_wechat));
        // No sharing app is present under Robolectric, so this share path ends in the
        // not-installed toast instead of leaving the screen.
        assertEquals("未安装微信", latestToast());
        click(share.findViewById(R.id.img_invite_button));
        click(latestDialog().findViewById(R.id.tv_share_copy_link));
        // The copied link is the share page address with my invite code appended as its code
        // parameter.
        assertEquals("https://h5.example/invite?code=" + code, clipboard());
        click(share.findViewById(R.id.tv_rule_enter));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RuleDialog);

        click(share.findViewById(R.id.tv_right));
        InviteRecordActivity records = next(share, InviteRecordActivity.class);
        // The record pages are the fragments tagged "f0" and "f1"; fragment() fails the test at
        // once if a tab has not been created yet.
        RecyclerView yesterday = fragment(records, "f0").getView().findViewById(R.id.rv_invite_record_list);
        waitFor("yesterday's invitee", () -> row(yesterday, "大黄狗") != null);
        assertEquals(1, rows(yesterday));
        click(records.findViewById(R.id.ll_auth));
        View all = fragment(records, "f1").getView();
        // The all-invitees page counts two because both registrations carried my code.
        waitFor("the count", () -> "2人".equals(text(all, R.id.tv_all_person_num)));

        click(records.findViewById(R.id.img_search));
        InviteRecordSearchActivity search = next(records, InviteRecordSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_invite_record_list);
        // An empty keyword runs a search that is expected to find nothing, so the list has zero
        // rows.
        click(search.findViewById(R.id.tv_confirm));
        idle();
        assertEquals(0, rows(found));
        // Part of the first invitee's nickname is enough for one match; a name no invitee has
        // brings the count back to zero.
        type(view(search), R.id.et_keyword, "白兔");
        click(search.findViewById(R.id.tv_confirm));
        waitFor("the search result", () -> rows(found) == 1);
        type(view(search), R.id.et_keyword, "大灰狼");
        click(search.findViewById(R.id.tv_confirm));
        waitFor("no match", () -> rows(found) == 0);
    }

    @Test
    public void framesAreBoughtWithDiamondsRefusedWithoutThemAndPutOn() {
        UserData me = signIn(1);
        // Sets the balance on the backend account directly; the first purchase is expected to take
        // it from 150 to 50.
        account(me).diamonds = 150;
        MyFragment my = openMyTab();
        DressUpMallActivity mall = openFromMyTab(my, R.id.tv_dress_up_mall, DressUpMallActivity.class);
        RecyclerView list = mall.findViewById(R.id.recycler_view);
        waitFor("the frames", () -> rows(list) == 4);
        buy(mall, list, "星光");
        waitFor("the purchase", () -> "购买成功".equals(latestToast()));
        assertEquals(50, account(me).diamonds);

        click(row(list, "玫瑰"));
        // (the rows show their prices under the same id: the screen's own view is its field)
        assertEquals("300钻石/30天", mall.tvPrice.getText().toString());
        // With 50 diamonds the 300-diamond frame cannot be paid, so confirming opens the recharge
        // dialog fragment and the balance stays at 50.
        click(mall.findViewById(R.id.tv_go_and_get));
        click(latestDialog().findViewById(R.id.tv_confirm));
        waitFor("the recharge offer", () -> mall.getSupportFragmentManager().findFragmentByTag("RechargeDialogFragment") != null);
        assertEquals(50, account(me).diamonds);

        click(row(list, "皇冠"));
        // This frame is obtained only through an event, so the screen shows its description and
        // hides both the buy and the give buttons.
        assertEquals("参与周末活动获取", text(view(mall), R.id.tv_desc));
        assertEquals(View.GONE, mall.findViewById(R.id.tv_go_and_get).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.tv_send).getVisibility());

        click(mall.findViewById(R.id.tv_right));
        MyDressUpActivity mine = next(mall, MyDressUpActivity.class);
        RecyclerView owned = mine.findViewById(R.id.recycler_view);
        waitFor("the owned frames", () -> rows(owned) == 2);
        // Putting on the bought frame stores its image path as the account's avatar frame and
        // relabels that row's button as in use.
        click(row(owned, "星光").findViewById(R.id.tv_use));
        waitFor("the frame put on", () -> "使用成功".equals(latestToast()));
        assertEquals("decorations/frames/1.png", account(me).info.getAvatarFrame());
        assertEquals("使用中", text(row(owned, "星光"), R.id.tv_use));
        // the my tab puts the frame over the avatar
        View frame = ((ViewGroup) my.getView().findViewById(R.id.view_avatar)).getChildAt(1);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The frame view's Glide tag holds the path it loaded, which lets the test see the my tab
        // took the new frame without inspecting the image.
        assertEquals("decorations/frames/1.png", frame.getTag(R.id.glide_tag));
    }

    @Test
    public void aFrameIsGivenToAFriendFoundInTheContacts() {
        UserData friend = signIn(2);
        UserData me = signIn(1);
        account(me).diamonds = 200;
        // Each side sends the other a private message first, which is what brings the friend into
        // the give screen's contact list.
        RetrofitClient.createApi().pmAndEasemob(id(me), token(me), id(friend), "你好", null, null, 0).blockingFirst();
        RetrofitClient.createApi().pmAndEasemob(id(friend), token(friend), id(me), "你好呀", null, null, 0).blockingFirst();
        String name = friend.getUserInfo().getNickname();

        DressUpMallActivity mall = openFromMyTab(openMyTab(), R.id.tv_dress_up_mall, DressUpMallActivity.class);
        RecyclerView frames = mall.findViewById(R.id.recycler_view);
        waitFor("the frames", () -> rows(frames) == 4);
        click(row(frames, "星光"));
        click(mall.findViewById(R.id.tv_send));
        SendAvatarContactSearchActivity send = next(mall, SendAvatarContactSearchActivity.class);
        RecyclerView contacts = send.findViewById(R.id.rv_invite_record_list);
        waitFor("the friend", () -> row(contacts, name) != null);
        type(view(send), R.id.et_keyword, "没有这个人");
        click(send.findViewById(R.id.tv_confirm));
        // The filter is applied as soon as confirm is clicked, so the row counts are checked
        // without waiting.
        assertEquals(0, rows(contacts));
        type(view(send), R.id.et_keyword, name);
        click(send.findViewById(R.id.tv_confirm));
        assertEquals(1, rows(contacts));

        click(row(contacts, name).findViewById(R.id.tv_send));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the receiver inside 【】 brackets.
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_dialog_content).contains("【" + name + "】"));
        click(confirm.findViewById(R.id.tv_confirm));
        waitFor("the gift", () -> "赠送成功".equals(latestToast()));
        // Giving charges the sender: the balance set to 200 is expected to end at 98.
        assertEquals(98, account(me).diamonds);
        // The gift is also sent as a chat message, so the conversation whose id is "co.user." plus
        // the friend's id has a last message.
        assertNotNull(EMClient.getInstance().chatManager().getConversation("co.user." + id(friend)).getLastMessage());
    }
}
