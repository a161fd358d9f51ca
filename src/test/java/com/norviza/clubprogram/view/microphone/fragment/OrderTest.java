/*
 * Drives the women's order tab against the test backend. manOrder signs in a fresh man, gives him
 * diamonds and creates a chat order over the real API, and then certifiedWoman signs her in.
 * openTab builds MainActivity and takes the OrderFragment from tag0, and each test creates its
 * orders before calling it. The tests skip, grab and answer text and voice orders through the
 * reply dialog, use a level-up card, and check income, the voice-match switch and the help
 * dialogs. Each result on screen is compared with the backend state read through orders, whose
 * conversations and reply counters are keyed by user id.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.my.activity.MyIncomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import api.ApiService;
import app.dialog.PubCallHelpDialog;
import app.dialog.WordOrderHelpDialog;
import app.network.RetrofitClient;
import backend.MicrophoneRoutes;
import backend.MyRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** The women's home tab: the order inbox, grabbing, skipping and answering orders, income and voice match. */
public class OrderTest extends AppTest {

    /**
     * One API client serves every test, so tests can act as a man or a woman directly against the
     * backend, without going through the UI.
     */
    private final ApiService api = RetrofitClient.createApi();
    /**
     * This is the backend's order state. The tests read conversations and counters from it, and
     * the late-grab test changes it directly.
     */
    private final MicrophoneRoutes.State orders = MicrophoneRoutes.of(backend);
    /**
     * Each test sets this before calling conversationWith, and it stays null until then.
     */
    private Store.Account woman;
    private OrderFragment tab;

    /** A new man's running order of the type, paid with diamonds given here; returns the man. */
    private Store.Account manOrder(int type, String text) {
        UserData man = signIn(1);
        Store.Account account = account(man);
        account.diamonds = 6;
        // A voice order is sent with the string 3 and any other type with 2, and the type itself
        // is also passed as the last argument. blockingFirst waits for the server's answer, so the
        // order exists before the helper returns.
        api.createChatOrder(id(man), token(man), type == MicrophoneRoutes.VOICE ? "3" : "2", null, text, null, type)
                .blockingFirst();
        return account;
    }

    private void openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private String card() {
        // The card shows the man's text behind a fixed prefix while grabs remain, and shows the
        // daily-reset notice once none are left.
        return text(tab.getView(), R.id.tv_big_content);
    }

    private DialogFragment replyDialog() {
        // This is null until a grab opens the reply dialog and null again after the reply is sent,
        // and the tests wait on both changes.
        return (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("SummonReplyDialogFragment");
    }

    private List<MicrophoneRoutes.Message> conversationWith(Store.Account man) {
        return orders.conversation(woman.info.getUserId(), man.info.getUserId());
    }

    /** Robolectric's recorder writes no audio: the test writes the file the dialog recorded into. */
    private static void writeRecording(DialogFragment dialog) {
        try {
            // The dialog's private recordPath is read by reflection, and renaming that field makes
            // this helper throw IllegalStateException.
            Field path = dialog.getClass().getDeclaredField("recordPath");
            path.setAccessible(true);
            // A few bytes are written so that the path holds a non-empty file for the send to
            // upload.
            Files.write(Paths.get((String) path.get(dialog)), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anOrderReachesTheWomanWhoSkipsOneGrabsTheNextAndAnswersInText() {
        Store.Account first = manOrder(MicrophoneRoutes.WORD, "周末去哪里玩");
        Store.Account second = manOrder(MicrophoneRoutes.WORD, "推荐一首歌吧");
        woman = certifiedWoman();
        openTab();
        // The second man's order shows first although it was created later, so the newest order
        // leads.
        waitFor("the newest order", () -> card().equals("他：推荐一首歌吧"));
        assertEquals("文字接单：10次", text(tab.getView(), R.id.tv_order_num));

        // The left button skips the order on the card, and the first man's order comes up next.
        click(tab.getView().findViewById(R.id.tv_reply_left));
        waitFor("the next order", () -> card().equals("他：周末去哪里玩"));
        click(tab.getView().findViewById(R.id.tv_reply_right));
        waitFor("the reply dialog", () -> replyDialog() != null);
        assertEquals("文字接单：周末去哪里玩", text(replyDialog().getView(), R.id.tv_order_content));
        // The count drops from 10 to 9 as soon as she grabs, before any reply is sent.
        assertEquals("文字接单：9次", text(tab.getView(), R.id.tv_order_num));

        pause();
        click(replyDialog().getView().findViewById(R.id.tv_reply));
        // A blank reply is refused with a toast, and the dialog stays open for the second attempt.
        assertEquals("请输入文字或语音内容", latestToast());
        pause();
        ((EditText) replyDialog().getView().findViewById(R.id.et_content)).setText("我周末想去爬山");
        click(replyDialog().getView().findViewById(R.id.tv_reply));
        waitFor("the reply sent", () -> replyDialog() == null);
        assertEquals("我周末想去爬山", conversationWith(first).get(0).content);
        // Only the grabbed order got an answer, and the counter stays at 9, so sending spends no
        // second grab.
        assertTrue(conversationWith(second).isEmpty());
        assertEquals(9, orders.remainReplies(woman.info.getUserId(), MicrophoneRoutes.WORD));
    }

    @Test
    public void aVoiceOrderIsAnsweredWithARecordingOfThreeSecondsOrMore() {
        Store.Account man = manOrder(MicrophoneRoutes.VOICE, "想听你唱首歌");
        woman = certifiedWoman();
        openTab();
        waitFor("the voice order", () -> card().equals("他：想听你唱首歌"));
        assertEquals("语音接单：10次", text(tab.getView(), R.id.tv_order_num));
        click(tab.getView().findViewById(R.id.tv_reply_right));
        waitFor("the reply dialog", () -> replyDialog() != null);
        DialogFragment reply = replyDialog();
        pause();
        click(reply.getView().findViewById(R.id.tv_reply));
        // Sending before anything has been recorded is refused.
        assertEquals("请先录音", latestToast());

        click(reply.getView().findViewById(R.id.view_start_record));
        click(reply.getView().findViewById(R.id.iv_center_icon));
        // pass(4) later yields a duration of 4'', so pass counts seconds. A one-second clip is
        // below the three-second minimum and is refused at send.
        pass(1);
        click(reply.getView().findViewById(R.id.iv_center_icon));
        click(reply.getView().findViewById(R.id.iv_send_voice));
        assertEquals("语音不能小于3秒", latestToast());

        // Cancelling drops the short clip, so the center icon can start a fresh recording.
        click(reply.getView().findViewById(R.id.iv_cancel_record));
        click(reply.getView().findViewById(R.id.iv_center_icon));
        pass(4);
        click(reply.getView().findViewById(R.id.iv_center_icon));
        // The file has to exist before the send, because the send uploads whatever sits at
        // recordPath.
        writeRecording(reply);
        click(reply.getView().findViewById(R.id.iv_send_voice));
        // The reply tap waits until the uploaded clip's duration is shown.
        waitFor("the uploaded clip", () -> text(reply.getView(), R.id.tv_duration).equals("4''"));
        pause();
        click(reply.getView().findViewById(R.id.tv_reply));
        waitFor("the reply sent", () -> replyDialog() == null);
        MicrophoneRoutes.Message sent = conversationWith(man).get(0);
        assertEquals("[语音]", sent.content);
        // A voice reply is stored with a fixed placeholder text and content type 2, not with the
        // audio itself.
        assertEquals(2, sent.contentType);
    }

    @Test
    public void aLevelUpCardTheServerHoldsIsPutInUseFromTheTab() throws IOException {
        woman = certifiedWoman();
        // The card exists only on the server until the tab loads it, and the wait below covers
        // that fetch.
        MyRoutes.of(backend).issueLevelUpCard(woman.info.getUserId());
        openTab();
        // Status 1 is the held card, with its icon visible; after use the status becomes 2.
        waitFor("the card held", () -> MyApplication.getInstance().getUserExtInfo() != null
                && MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 1);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.img_to_get_level_two).getVisibility());
        click(tab.getView().findViewById(R.id.img_to_get_level_two));
        DialogFragment card = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("LevelUpExDialogFragment");
        assertEquals("使用2级体验卡", text(card.getView(), R.id.tv_action));
        click(card.getView().findViewById(R.id.tv_action));
        waitFor("the card in use", () -> "升级成功".equals(latestToast()));
        assertEquals(2, MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus());
        long left = MyApplication.getInstance().getUserExtInfo().getLevelUpCardExpiredAt() - System.currentTimeMillis();
        // The expiry must lie more than 71 hours and at most 72 hours ahead, which allows for the
        // time between the server setting it and this check. For example, 71.9 hours passes and
        // 72.1 hours fails (the bounds are 255,600,000 and 259,200,000 ms).
        assertTrue(left > 71 * 3600 * 1000L && left <= 72 * 3600 * 1000L);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_using_level_two).getVisibility());

        // the card is spent
        assertTrue(asUser(woman, "POST", "users/useLevelUpCard").contains("暂无可用的升级卡"));
    }

    @Test
    public void theTabShowsTodaysIncomeTheVoiceMatchSwitchAndTheHelp() {
        Store.Account man = manOrder(MicrophoneRoutes.WORD, "聊聊天");
        man.diamonds = 52;
        woman = certifiedWoman();
        api.submitSkillCheck(woman.info.getUserId(), woman.info.getToken(), "https://media.example/voice/1.mp3?duration=12").blockingFirst();
        // Her skill check is submitted and approved before the tab opens, so the tab loads her
        // with it already passed.
        MyRoutes.of(backend).reviewSkillCheck(woman.info.getUserId(), true);
        UserInfo sender = man.info;
        // The man sends her a gift through the API, and that gift is what gives her income for
        // today.
        api.sendGift(sender.getUserId(), sender.getToken(), woman.info.getUserId(), 5, 1, MicrophoneRoutes.GIFT_TO_USER, null, 0)
                .blockingFirst();
        UserData before = api.getUserDetail(woman.info.getUserId(), woman.info.getToken(), woman.info.getUserId()).blockingFirst().getData();
        // The stored object is kept as before, and the wait below compares references to see when
        // MainActivity's own reload has replaced it.
        MyApplication.getInstance().setUserData(before);
        openTab();
        waitFor("today's income", () -> text(tab.getView(), R.id.tv_today_income).equals("52"));
        // the main screen's own reload of her data, which the switch is read from, comes first
        waitFor("her data reloaded", () -> MyApplication.getInstance().getUserData() != before);
        click(tab.getView().findViewById(R.id.layout_my_income));
        assertEquals(MyIncomeActivity.class.getName(), waitForStarted(tab.getActivity()).getComponent().getClassName());

        assertEquals("连麦接单已开启", text(tab.getView(), R.id.tv_call_switch_tip));
        click(tab.getView().findViewById(R.id.switch_voice_match));
        assertEquals("连麦接单已关闭", text(tab.getView(), R.id.tv_call_switch_tip));
        // The switch is saved both in the app's copy of her info and on the server, flipping from
        // 1 to 0 and back again.
        waitFor("the switch saved", () -> MyApplication.getInstance().getUserInfo2().getIsAvmi() == 0);
        assertEquals(0, woman.info.getIsAvmi());
        click(tab.getView().findViewById(R.id.switch_voice_match));
        waitFor("the switch saved", () -> MyApplication.getInstance().getUserInfo2().getIsAvmi() == 1);
        assertEquals(1, woman.info.getIsAvmi());

        click(tab.getView().findViewById(R.id.img_word_order_help));
        // Each help icon opens a different dialog type, and the latest dialog is checked right
        // after each click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WordOrderHelpDialog);
        click(tab.getView().findViewById(R.id.img_call_help));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PubCallHelpDialog);
    }

    @Test
    public void aGrabThatComesTooLateIsRefusedAndNoGrabsLeftEndTheInbox() {
        Store.Account man = manOrder(MicrophoneRoutes.WORD, "来晚了吗");
        woman = certifiedWoman();
        openTab();
        waitFor("the order", () -> card().equals("他：来晚了吗"));
        // five other women answered it meanwhile
        MicrophoneRoutes.Order order = null;
        for (MicrophoneRoutes.Order o : orders.orders.values()) {
            // The loop keeps the last order owned by this man, and since he created only one, it
            // is his order.
            if (o.bean.getUserId().equals(man.info.getUserId())) order = o;
        }
        // acceptedBy is filled up to maxReplies, so the order is full before she grabs.
        for (int i = 0; i < orders.maxReplies; i++) order.acceptedBy.add("other" + i);
        click(tab.getView().findViewById(R.id.tv_reply_right));
        waitFor("the refusal", () -> "来晚了，单子被抢走啦~".equals(latestToast()));
        assertNull(replyDialog());
        // A refused grab costs nothing, and her count stays at 10.
        assertEquals(10, orders.remainReplies(woman.info.getUserId(), MicrophoneRoutes.WORD));

        // The three daily limits are saved and then set to 0, and finally restores them even if an
        // assertion fails, so the zero limits do not outlast this check.
        int[] limits = {orders.dailyChatReplies, orders.dailyPubReplies, orders.dailyVoiceReplies};
        orders.dailyChatReplies = orders.dailyPubReplies = orders.dailyVoiceReplies = 0;
        try {
            // Her details are reloaded into the app before the tab is rebuilt, so the new tab
            // starts with no grabs left.
            MyApplication.getInstance().setUserData(api.getUserDetail(woman.info.getUserId(), woman.info.getToken(),
                    woman.info.getUserId()).blockingFirst().getData());
            openTab();
            assertEquals("「接单次数将于每日6点重置」", card());
            // With no grabs left, the card shows the reset notice and the left button leads
            // elsewhere instead of skipping.
            assertEquals("动态", text(tab.getView(), R.id.tv_reply_left));
        } finally {
            orders.dailyChatReplies = limits[0];
            orders.dailyPubReplies = limits[1];
            orders.dailyVoiceReplies = limits[2];
        }
    }
}
