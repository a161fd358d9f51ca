/*
 * Tests ChatActivity's one-to-one chat against the backend: text, dice and finger guessing,
 * photos, video and voice, calls, the menu's remark, homepage, delete and report actions, and the
 * intimacy page. openChat or openFriendChat must run first in each test, because they set the
 * fields me and peer that stored, pair and befriend read. Balances are set on the server account,
 * and each paid action is checked by the diamonds left there. stored reads what the server
 * recorded for the pair, and newest reads what the list shows, so each test checks both sides.
 */
package com.norviza.clubprogram.view.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.view.club.dialog.ChatNoDiamondDialog;
import com.norviza.clubprogram.view.club.fragment.EaseChatFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiService;
import app.dialog.VipRechargeDialog;
import app.network.RetrofitClient;
import backend.ChatRoutes;
import backend.MicrophoneRoutes;
import backend.Store;
import xindong.beauty.app.R;

public class ChatTest extends AppTest {

    private UserData me;
    private Store.Account peer;

    /**
     * Signs in as sex, opens the peer's homepage and taps chat; returns the chat page once the
     * peer's profile is in. The app holds no chat cards here (the main screen loads them), so a
     * man pays with diamonds.
     */
    private ChatActivity openChat(int sex, int peerSex, int diamonds) {
        // Diamonds go on the server account before the chat loads, so the balance wait at the end
        // sees exactly this value.
        me = signIn(sex);
        account(me).diamonds = diamonds;
        peer = backend.store.create(newMobile(), peerSex);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class).putExtra("userId", peer.info.getUserId());
        UserHomepageActivity homepage = Robolectric.buildActivity(UserHomepageActivity.class, home).setup().get();
        // The homepage fills the nickname from the server, so the test waits for it before tapping
        // chat.
        waitFor("the homepage", () -> text(homepage.getWindow().getDecorView(), R.id.tv_nickname).equals(peer.info.getNickname()));
        click(homepage.findViewById(R.id.tv_chat));
        ChatActivity chat = next(homepage, ChatActivity.class);
        waitFor("the peer's profile", () -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals(peer.info.getNickname()));
        // getAssetDiamond returns text, so the expected count is compared as a string.
        waitFor("his balance", () -> String.valueOf(diamonds).equals(MyApplication.getInstance().getUserInfo2().getAssetDiamond()));
        return chat;
    }


    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        click(chat.findViewById(R.id.btn_send));
    }

    private List<MicrophoneRoutes.Message> stored() {
        // Messages the server recorded between me and peer, in sending order; both fields must be
        // set by an open method first.
        return MicrophoneRoutes.of(backend).conversation(me.getUserInfo().getUserId(), peer.info.getUserId());
    }

    /** The row the message list shows for the newest message, or null while it is empty. */
    private static View newest(ChatActivity chat) {
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        int count = list.getAdapter().getCount();
        // getView builds a fresh row for the last adapter position instead of the one on screen,
        // so it reflects the data even before layout; an empty adapter gives null.
        return count == 0 ? null : list.getAdapter().getView(count - 1, null, list);
    }

    private static boolean newestShows(ChatActivity chat, int id) {
        // The id must exist in that row type's layout, otherwise findViewById returns null here.
        return newest(chat) != null && newest(chat).findViewById(id).getVisibility() == View.VISIBLE;
    }

    private EaseChatFragment page(ChatActivity chat) {
        // Relies on the chat fragment being the first fragment in the activity's manager; the
        // menus and dialogs hang off its child manager.
        return (EaseChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aManSendsTextPaidWithDiamondsAndItIsStoredOnServerAndInTheImClient() {
        ChatActivity chat = openChat(1, 2, 10);
        send(chat, "你好😀");
        waitFor("the message on the server", () -> stored().size() == 1);
        assertEquals("你好😀", stored().get(0).content);
        // From 10 to 8: a text costs the man 2 diamonds, and the intimacy shown rises by the same
        // 2.
        assertEquals(8, account(me).diamonds);
        waitFor("the intimacy shown", () -> text(chat.getWindow().getDecorView(), R.id.tv_intimacy_value).equals("心动值: 2"));
        assertEquals("你好😀", text(newest(chat), R.id.tv_chatcontent));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("co.user." + peer.info.getUserId());
        assertEquals("你好😀", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void blankTextIsDroppedAndALowBalanceKeepsTheMessageLocalBehindTheNoDiamondDialog() {
        ChatActivity chat = openChat(1, 2, 1);
        // A blank message is dropped before reaching the IM client, so the conversation holds no
        // messages.
        send(chat, "   ");
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("co.user." + peer.info.getUserId());
        assertEquals(0, conversation.getAllMsgCount());

        send(chat, "在吗");
        // With 1 diamond, below a text's price of 2, the app refuses before calling the server: a
        // toast and the no-diamond dialog, while the message still shows locally.
        assertEquals("钻石余额不足，请充值", latestToast());
        assertTrue(page(chat).getChildFragmentManager().findFragmentByTag("ChatNoDiamondDialog") instanceof ChatNoDiamondDialog);
        assertEquals("在吗", text(newest(chat), R.id.tv_chatcontent));
        // An extra idle gives any request time to reach the server, so the empty list shows none
        // was sent and nothing was charged.
        idle();
        assertTrue(stored().isEmpty());
        assertEquals(1, account(me).diamonds);
    }

    @Test
    public void usersOfTheSameSexCannotChat() {
        ChatActivity chat = openChat(2, 2, 0);
        send(chat, "你好");
        // Two women: the send toasts and closes the chat, and neither the IM client nor the server
        // keeps anything.
        assertEquals("同性之间无法发送消息", latestToast());
        assertTrue(chat.isFinishing());
        assertNull(EMClient.getInstance().chatManager().getConversation("co.user." + peer.info.getUserId()));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void diceAndFingerGuessingArePaidOnTheServerAndShownAsTheirRows() {
        ChatActivity chat = openChat(1, 2, 10);
        click(chat.findViewById(R.id.iv_chat_dice));
        waitFor("the dice row", () -> newestShows(chat, R.id.bubble_interaction_dice));
        click(chat.findViewById(R.id.iv_chat_finger));
        waitFor("the finger-guessing row", () -> newestShows(chat, R.id.bubble_interaction_finger));
        // Dice and finger guessing cost 2 each: 10 - 2 - 2 leaves 6, and the intimacy rises to 4.
        assertEquals(6, account(me).diamonds);
        waitFor("the intimacy shown", () -> text(chat.getWindow().getDecorView(), R.id.tv_intimacy_value).equals("心动值: 4"));
    }

    /** Both wrote to each other (the peer from her own phone) and gifts raised the intimacy to value. */
    private void befriend(int value) {
        UserInfo mine = me.getUserInfo();
        ApiService api = RetrofitClient.createApi();
        // Each side writes once through the API, so a relation exists both ways before the
        // intimacy is overwritten.
        api.pmAndEasemob(mine.getUserId(), mine.getToken(), peer.info.getUserId(), "你好", null, null, 0).blockingFirst();
        api.pmAndEasemob(peer.info.getUserId(), peer.info.getToken(), mine.getUserId(), "你好呀", null, null, 0).blockingFirst();
        // The backend keeps intimacy per unordered pair, so it is set under pair() to the wanted
        // value.
        MicrophoneRoutes.of(backend).intimacy.put(pair(), value);
    }

    /** The backend's key of the pair. */
    private String pair() {
        String a = me.getUserInfo().getUserId(), b = peer.info.getUserId();
        // Orders the ids by string comparison so both directions give one key; for example, ids
        // "12" and "9" give "12|9", since "1" sorts before "9".
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private View openMenu(ChatActivity chat) {
        click(chat.findViewById(R.id.layout_right_menu));
        idle();
        // The menu is a DialogFragment in the chat fragment's child manager, found by tag once
        // idle has let it attach.
        return ((DialogFragment) page(chat).getChildFragmentManager().findFragmentByTag("PrivateChatDialogFragment")).getView();
    }

    /** A man with diamonds opens the chat with a friend of this intimacy, as a conversation row does. */
    private ChatActivity openFriendChat(int intimacy) {
        me = signIn(1);
        account(me).diamonds = 20;
        peer = backend.store.create(newMobile(), 2);
        befriend(intimacy);
        // chatType 1 and the prefixed user id are the extras a conversation row passes, so the
        // homepage is skipped.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("userId", "co.user." + peer.info.getUserId())).setup().get();
        waitFor("the menu", () -> chat.findViewById(R.id.layout_right_menu).getVisibility() == View.VISIBLE);
        // 20 minus 2 for the greeting befriend sent through the API gives 18.
        waitFor("his balance", () -> "18".equals(MyApplication.getInstance().getUserInfo2().getAssetDiamond()));
        return chat;
    }

    @Test
    public void theChatMenuSetsARemarkOpensTheHomepageAndRemovesTheRelation() {
        ChatActivity chat = openFriendChat(60);

        click(openMenu(chat).findViewById(R.id.tv_remark));
        View editor = ((DialogFragment) page(chat).getChildFragmentManager().findFragmentByTag("EditTextInfoDialogFragment")).getView();
        ((EditText) editor.findViewById(R.id.et_content)).setText("小美");
        click(editor.findViewById(R.id.tv_confirm));
        waitFor("the remark saved", () -> "备注成功".equals(latestToast()));
        // Remarks are keyed "writer>target", so unlike pair() the key has a direction.
        assertEquals("小美", ChatRoutes.of(backend).remarks.get(me.getUserInfo().getUserId() + ">" + peer.info.getUserId()));

        click(openMenu(chat).findViewById(R.id.tv_home_page));
        assertEquals(peer.info.getUserId(), waitForStarted(chat).getStringExtra("userId"));

        click(openMenu(chat).findViewById(R.id.tv_delete_relation));
        // Deleting asks in a plain dialog first; only its confirm removes the relation and
        // finishes the chat.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("the chat closed", chat::isFinishing);
        assertNull(EMClient.getInstance().chatManager().getConversation("co.user." + peer.info.getUserId()));
        // The removal is recorded under the unordered pair key.
        assertTrue(ChatRoutes.of(backend).removedAt.containsKey(pair()));
    }

    @Test
    public void aReportFromTheChatMenuNeedsAReasonAndIsStoredWithIt() {
        ChatActivity chat = openFriendChat(60);
        click(openMenu(chat).findViewById(R.id.tv_report));
        ReportActivity report = next(chat, ReportActivity.class);
        assertEquals(peer.info.getNickname(), text(report.getWindow().getDecorView(), R.id.tv_user_name));
        ViewGroup reasons = report.findViewById(R.id.layout_report_type_container);
        // The reasons load from the server, so the test waits until the container holds all five.
        waitFor("the reasons", () -> reasons.getChildCount() == 5);
        int before = ChatRoutes.of(backend).reports.size();
        click(report.findViewById(R.id.tv_submit_report));
        idle();
        // Submitting with no reason selected sends nothing, so the report count stays the same.
        assertEquals(before, ChatRoutes.of(backend).reports.size());

        click(reasons.getChildAt(3));
        ((EditText) report.findViewById(R.id.et_report_remark)).setText("骂人");
        click(report.findViewById(R.id.tv_submit_report));
        waitFor("the report accepted", () -> "举报成功".equals(latestToast()));
        // The new report is at index before, since reports are appended in order.
        ChatRoutes.Report stored = ChatRoutes.of(backend).reports.get(before);
        assertEquals(peer.info.getUserId(), stored.target);
        assertEquals("辱骂骚扰", ((TextView) reasons.getChildAt(3)).getText().toString());
        // The fourth reason, at child index 3, is stored with template id 4.
        assertEquals(4, stored.templateId);
        assertEquals("骂人", stored.remark);
        assertTrue(report.isFinishing());
    }

    private static void touch(View view, int action) {
        // A bare event at (0, 0) with no meta state; only the action matters to the press-to-talk
        // button.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void photosVideosAndVoiceAreUploadedAndSentToTheServer() throws Exception {
        ChatActivity chat = openFriendChat(30);
        // Granting camera and audio up front lets the picker, camera and recorder go on without a
        // permission prompt.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Counts the greeting befriend already stored, so each upload is found at its own index
        // after it.
        int sent = stored().size();
        String media = "http://clubprogram.media.example/";

        // a photo from the album
        click(chat.findViewById(R.id.iv_chat_photo));
        click(((DialogFragment) page(chat).getChildFragmentManager().findFragmentByTag("CameraDialogFragment")).getView().findViewById(R.id.tv_normal_pic));
        Intent picker = waitForStarted(chat);
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaFile picked = new MediaFile();
        picked.setPath(photo.getPath());
        picked.setMime("image/jpeg");
        ArrayList<MediaFile> selected = new ArrayList<>(Collections.singletonList(picked));
        // The picker's answer is supplied by hand: selectMedias carries a real 800x600 JPEG so the
        // app can read and upload it.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectMedias", selected));
        waitFor("the photo on the server", () -> stored().size() == sent + 1);
        // Uploaded media are stored as URLs under the media base plus a folder for their type.
        assertTrue(stored().get(sent).content.startsWith(media + "pm/images/"));
        waitFor("the photo row", () -> newestShows(chat, R.id.bubble_image));

        // a video taken with the camera, sent from its preview
        click(chat.findViewById(R.id.iv_chat_photo));
        click(((DialogFragment) page(chat).getChildFragmentManager().findFragmentByTag("CameraDialogFragment")).getView().findViewById(R.id.tv_live_video));
        Intent camera = waitForStarted(chat);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File video = new File(chat.getCacheDir(), "video.mp4");
        Files.write(video.toPath(), new byte[4096]);
        // The shadow metadata makes the 4 KB file read as a 720x1280, 15-second video.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent previewIntent = waitForStarted(chat);
        MultiMediaPreviewActivity preview = Robolectric.buildActivity(MultiMediaPreviewActivity.class, previewIntent).setup().get();
        assertEquals("视频", text(preview.getWindow().getDecorView(), R.id.tv_preview_type));
        click(preview.findViewById(R.id.tv_send));
        // The two activities were built separately, so the preview's result is passed back to the
        // chat by hand.
        shadowOf(chat).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        waitFor("the video on the server", () -> stored().size() == sent + 2);
        assertTrue(stored().get(sent + 1).content.startsWith(media + "pm/video/"));
        waitFor("the video row", () -> newestShows(chat, R.id.bubble_video));

        // a voice message: press to talk, speak for a second, release
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(chat.findViewById(R.id.btn_set_mode_voice));
        View talk = chat.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, talk.getVisibility());
        touch(talk, MotionEvent.ACTION_DOWN);
        // Holding for 1.1 s of real time gives a one-second recording, shown as 1" on its row.
        Thread.sleep(1100);
        touch(talk, MotionEvent.ACTION_UP);
        waitFor("the voice message on the server", () -> stored().size() == sent + 3);
        // On the server a voice message's content is the fixed word "语音", not a media URL.
        assertEquals("语音", stored().get(sent + 2).content);
        assertEquals("1\"", text(newest(chat), R.id.tv_length));
    }

    private void call(ChatActivity chat) {
        click(chat.findViewById(R.id.iv_chat_call));
        View confirm = ((DialogFragment) page(chat).getChildFragmentManager().findFragmentByTag("VoiceCallConfirmDialog")).getView();
        // The confirm dialog shows the price per minute before the call starts.
        assertEquals("语音通话 10钻/分钟", text(confirm, R.id.tv_price));
        click(confirm.findViewById(R.id.tv_confirm));
    }

    @Test
    public void onlyAVipManCallsFromTheChatAndAfterHangingUpSeesTheSummaryAndMayReport() {
        ChatActivity chat = openChat(1, 2, 100);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call(chat);
        // Without VIP the call ends at the recharge dialog and no activity is started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipRechargeDialog);
        assertNull(shadowOf(chat).getNextStartedActivity());

        // giveVip updates both the server and the cached user, so the second attempt passes the
        // VIP check.
        giveVip(me, 1);
        call(chat);
        Intent ringing = waitForStarted(chat);
        assertEquals("co.user." + peer.info.getUserId(), ringing.getStringExtra("username"));
        VideoCallActivity callScreen = Robolectric.buildActivity(VideoCallActivity.class, ringing).setup().get();
        waitFor("the callee", () -> text(callScreen.getWindow().getDecorView(), R.id.tv_call_nick).equals(peer.info.getNickname()));
        // Another call tap during a call only toasts that one is in progress.
        click(chat.findViewById(R.id.iv_chat_call));
        assertEquals("正在连麦中", latestToast());

        click(callScreen.findViewById(R.id.iv_call_hangup));
        assertTrue(callScreen.isFinishing());
        // Hanging up adds a call row to the chat and starts the summary, which shows 00:00 because
        // the call never connected.
        assertTrue(newestShows(chat, R.id.bubble_call));
        CallEndActivity summary = next(chat, CallEndActivity.class);
        assertEquals(peer.info.getNickname(), text(summary.getWindow().getDecorView(), R.id.tv_nick));
        assertEquals("通话时长 00:00", text(summary.getWindow().getDecorView(), R.id.tv_calling_duration));
        click(summary.findViewById(R.id.btn_report));
        Intent report = waitForStarted(summary);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(peer.info.getUserId(), report.getStringExtra("targetUserId"));
    }

    @Test
    public void theIntimacyPageShowsTheValueAndWhatItUnlocks() {
        ChatActivity chat = openFriendChat(60);
        click(chat.findViewById(R.id.view_intimacy_title));
        IntimacyValueActivity page = next(chat, IntimacyValueActivity.class);
        View root = page.getWindow().getDecorView();
        // At 60 the good-friend line is highlighted and the close-friend line is not, showing
        // which levels the value reaches.
        assertEquals("心动值: 60°C", text(root, R.id.tv_intimacy_value));
        assertEquals("语音：心动值10/VIP", text(root, R.id.tv_voice_word));
        assertEquals(Color.parseColor("#FF56AB"), ((TextView) root.findViewById(R.id.tv_good_friend_word)).getCurrentTextColor());
        assertNotEquals(Color.parseColor("#FF56AB"), ((TextView) root.findViewById(R.id.tv_close_friend_word)).getCurrentTextColor());
    }

    @Test
    public void theServerChecksTheBalanceItselfAndARefusedMessageIsMarkedFailed() {
        ChatActivity chat = openChat(1, 2, 10);
        // he spent his diamonds elsewhere since the chat loaded his balance
        account(me).diamonds = 1;
        send(chat, "还在吗");
        waitFor("the no-diamond dialog", () -> page(chat).getChildFragmentManager().findFragmentByTag("ChatNoDiamondDialog") != null);
        // The status icon on the newest row marks the refused message as failed.
        assertEquals(View.VISIBLE, newest(chat).findViewById(R.id.self_msg_status).getVisibility());
        assertTrue(stored().isEmpty());
        assertEquals(1, account(me).diamonds);
    }

    @Test
    public void aWomanWritesForFreeButNeedsHerVoiceCertifiedForVoiceAndCalls() {
        // A woman with no diamonds: her text still reaches the server, showing women write for
        // free.
        ChatActivity chat = openChat(2, 1, 0);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        send(chat, "你好");
        waitFor("the message on the server", () -> stored().size() == 1);
        click(chat.findViewById(R.id.btn_set_mode_voice));
        assertEquals("请在【我的】页面完成\"声音认证\"", latestToast());
        assertEquals(View.GONE, chat.findViewById(R.id.btn_press_to_speak).getVisibility());
        // Clearing toasts proves the call tap raised its own toast and not a leftover one.
        ShadowToast.reset();
        click(chat.findViewById(R.id.iv_chat_call));
        assertEquals("请在【我的】页面完成\"声音认证\"", latestToast());
    }
}
