/*
 * Exercises a new man's first home tab. openHome signs him in, sets the free-cards guide flag,
 * builds MainActivity and waits until the entries and his 22 registration cards have loaded.
 * Dialogs are then found by fragment tag, and running orders by the visibility of their cards. The
 * tests cover the daily teen prompt and the guide, word and voice summons paid with a free card, a
 * pub paid in diamonds, replies arriving as IM messages, and running orders coming back on a
 * rebuilt tab. orderOf reads the backend's orders to confirm what the screen shows was really
 * created.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PubHelpDialog;
import app.net.PreferenceUtils;
import backend.MicrophoneRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** The men's home tab: the daily prompts, the summon entries and the running order cards. */
public class SummonTest extends AppTest {

    /**
     * openHome sets these fields and the helpers read them, and one test replaces main and home
     * with a rebuilt tab.
     */
    private Store.Account account;
    private MainActivity main;
    private ChatSummonFragment home;

    /**
     * A new man on his home tab with the entries loaded and the day's teen prompt up; firstGuide is
     * the flag the registration screen sets for the free-cards guide.
     */
    private void openHome(boolean firstGuide) {
        UserData me = signIn(1);
        account = account(me);
        // The flag is written before the activity is built, so the new tab sees the value this
        // test asked for.
        PreferenceUtils.putBoolean("man_first_guide_show", firstGuide);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home = (ChatSummonFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor("the entries", () -> entry("文字召唤") != null);
        // He starts with 22 cards. Spending one drops the list to 21, which the summon tests wait
        // for.
        waitFor("the cards given at registration", () -> MyApplication.getInstance().getCardList().size() == 22);
        // the men's check-in loads the cards once more: let it land before a card is used
        settle();
    }

    private void closeTeenPrompt() {
        // Tests that are not about the prompt close it first to reach the entries underneath.
        click(dialog("TeenModelFragment").getView().findViewById(R.id.tv_close));
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) home.getChildFragmentManager().findFragmentByTag(tag);
    }

    private View entry(String label) {
        return labelled(home.getView(), label);
    }

    private void submit(DialogFragment form, String text) {
        ((EditText) form.getView().findViewById(R.id.et_text)).setText(text);
        click(form.getView().findViewById(R.id.tv_submit));
    }

    private ChatOrderBean orderOf(int type) {
        ChatOrderBean found = null;
        for (MicrophoneRoutes.Order order : MicrophoneRoutes.of(backend).orders.values()) {
            // The last match wins. The method returns null when this man has no order of the type,
            // and the pub check relies on that.
            if (order.bean.getUserId().equals(account.info.getUserId()) && order.bean.getType() == type) found = order.bean;
        }
        return found;
    }

    private boolean shown(int id) {
        return home.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theTeenPromptComesOnceADayAndLeadsToTheFreeCardsGuideAndTheWordSummon() {
        openHome(true);
        click(dialog("TeenModelFragment").getView().findViewById(R.id.tv_open_teen_model));
        Intent web = waitForStarted(main);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The teen-mode page opens in WebviewActivity with his user id in its url.
        assertTrue(web.getStringExtra("url").contains("teen-model?user_id=" + account.info.getUserId()));

        // openHome was given true, so the guide follows the teen prompt, and its button leads
        // straight to the word summon form.
        DialogFragment guide = dialog("FreeChatDialogFragment");
        assertEquals("1张\n文字召唤卡", text(guide.getView(), R.id.tv_free_summon_count));
        click(guide.getView().findViewById(R.id.button));
        assertNotNull(dialog("SummonChatOrderDialogFragment"));

        // the same day, the tab opens without the prompt, and the guide is shown only once
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ChatSummonFragment second = (ChatSummonFragment) again.getSupportFragmentManager().findFragmentByTag("tab0");
        // Null lookups on the rebuilt tab show that neither dialog was added a second time.
        assertNull(second.getChildFragmentManager().findFragmentByTag("TeenModelFragment"));
        assertNull(second.getChildFragmentManager().findFragmentByTag("FreeChatDialogFragment"));
    }

    @Test
    public void aWordSummonIsRefusedWhenBlankAndThenRunsOnTheFreeCard() {
        openHome(false);
        closeTeenPrompt();
        // The ten diamonds are there to show that the free card pays rather than the balance,
        // which is still 10 afterwards.
        account.diamonds = 10;
        click(entry("文字召唤"));
        DialogFragment form = dialog("SummonChatOrderDialogFragment");
        assertEquals("今日免费1次", text(form.getView(), R.id.tv_free_intro));
        // Input that is only whitespace is refused in the same way as empty input.
        submit(form, "   ");
        assertEquals("请输入召唤文字哦！", latestToast());

        submit(form, "今晚一起聊天吗");
        waitFor("the running summon card", () -> shown(R.id.layout_summon_going));
        assertEquals("今晚一起聊天吗", text(home.getView(), R.id.tv_summon_detail));
        assertEquals("今晚一起聊天吗", orderOf(MicrophoneRoutes.WORD).getChatTopicName());
        assertEquals(10, account.diamonds);
        waitFor("the used card gone", () -> MyApplication.getInstance().getCardList().size() == 21);

        // only one summon runs: both summon entries bring its card back instead of a new form
        for (String label : new String[]{"文字召唤", "语音召唤"}) {
            // Minifying the running card brings the entries back, so each entry can be tapped
            // again.
            click(home.getView().findViewById(R.id.img_minify_calling));
            assertTrue(shown(R.id.layout_summon));
            click(entry(label));
            assertTrue(shown(R.id.layout_summon_going));
            assertNull(dialog("SummonChatOrderDialogFragment"));
        }
    }

    @Test
    public void aVoiceSummonSpendsTheFreeCardAndAPubIsPaidInDiamonds() {
        openHome(false);
        closeTeenPrompt();
        click(entry("语音召唤"));
        DialogFragment form = dialog("SummonChatOrderDialogFragment");
        assertEquals("今日免费1次", text(form.getView(), R.id.tv_free_intro));
        submit(form, "");
        assertEquals("请输入召唤文字哦！", latestToast());
        // Picking a preset topic fills the form, so the submit that failed on empty text now goes
        // through.
        click(labelled(form.getView(), "想听你唱首歌"));
        click(form.getView().findViewById(R.id.tv_submit));
        waitFor("the running voice summon", () -> shown(R.id.layout_summon_going));
        assertEquals("想听你唱首歌", text(home.getView(), R.id.tv_summon_detail));
        // The preset topic is stored on the backend order as topic id 301.
        assertEquals("301", MicrophoneRoutes.of(backend).orders.get(orderOf(MicrophoneRoutes.VOICE).getChatOrderId()).chatTopicId);
        // No diamonds were given, so a balance of 0 shows the voice summon also ran on the free
        // card.
        assertEquals(0, account.diamonds);
        waitFor("the used card gone", () -> MyApplication.getInstance().getCardList().size() == 21);

        click(home.getView().findViewById(R.id.img_minify_calling));
        click(entry("小酒馆"));
        DialogFragment pub = dialog("StartPubDialogFragment");
        click(pub.getView().findViewById(R.id.img_pub_help));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PubHelpDialog);
        submit(pub, " ");
        assertEquals("请输入文字哦！", latestToast());
        submit(pub, "来小酒馆坐坐");
        waitFor("the balance dialog", () -> dialog("HoldPartyBalanceNotEnoughDialogFragment") != null);
        // With a balance of 0, the pub is refused before any order is created, and the balance
        // dialog then leads on to recharge.
        assertNull(orderOf(MicrophoneRoutes.PUB));
        click(dialog("HoldPartyBalanceNotEnoughDialogFragment").getView().findViewById(R.id.tv_confirm));
        assertNotNull(dialog("RechargeDialogFragment"));

        // Six diamonds are exactly the pub's price, and the balance ends at 0.
        account.diamonds = 6;
        click(entry("小酒馆"));
        submit(dialog("StartPubDialogFragment"), "来小酒馆坐坐");
        waitFor("the running pub card", () -> shown(R.id.layout_pub_going));
        assertEquals("来小酒馆坐坐", text(home.getView(), R.id.tv_pub_detail));
        assertEquals(0, account.diamonds);
        assertNotNull(orderOf(MicrophoneRoutes.PUB));
    }

    /** The IM server hands the man a woman's reply to his running word summon. */
    private static void reply(Store.Account woman) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // The message is saved into the IM client's local store as if it came from her, and its
        // chat_order_content carries the summon text the man sent. idle() then lets the app react
        // to it.
        message.addBody(new EMTextMessageBody("我来陪你聊"));
        message.setFrom("co.user." + woman.info.getUserId());
        message.setTo(EMClient.getInstance().getCurrentUser());
        message.setAttribute("message_type", "text");
        message.setAttribute("chat_order_content", "#文字召唤#今晚一起聊天吗");
        EMClient.getInstance().chatManager().saveMessage(message);
        idle();
    }

    @Test
    public void theFirstReplyToAWordSummonOpensItsChatAndTheFifthEndsTheSummon() {
        openHome(false);
        closeTeenPrompt();
        click(entry("文字召唤"));
        submit(dialog("SummonChatOrderDialogFragment"), "今晚一起聊天吗");
        waitFor("the running summon card", () -> shown(R.id.layout_summon_going));

        Store.Account first = backend.store.create(newMobile(), 2);
        reply(first);
        Intent chat = waitForStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("co.user." + first.info.getUserId(), chat.getStringExtra("userId"));
        // The first reply opens a chat with the woman who sent it.
        assertEquals(1, chat.getIntExtra("from", 0));
        // Replies 2 to 5 each arrive while the card is still up, and after the fifth the card is
        // gone.
        for (int i = 2; i <= 5; i++) {
            assertTrue(shown(R.id.layout_summon_going));
            reply(backend.store.create(newMobile(), 2));
        }
        assertFalse(shown(R.id.layout_summon_going));
        // No further activity was started by the later replies.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void runningOrdersComeBackCollapsedWhenTheTabOpensAgain() {
        openHome(false);
        closeTeenPrompt();
        // The pub is paid with these six diamonds and the voice summon with the free card, so both
        // orders run at once.
        account.diamonds = 6;
        click(entry("小酒馆"));
        submit(dialog("StartPubDialogFragment"), "来小酒馆坐坐");
        waitFor("the running pub card", () -> shown(R.id.layout_pub_going));
        click(entry("语音召唤"));
        click(labelled(dialog("SummonChatOrderDialogFragment").getView(), "用声音打个招呼"));
        click(dialog("SummonChatOrderDialogFragment").getView().findViewById(R.id.tv_submit));
        waitFor("the running voice summon", () -> shown(R.id.layout_summon_going));

        // A new MainActivity stands in for reopening the tab, and main and home are replaced so
        // that shown reads the new view.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home = (ChatSummonFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // Both orders come back as minified icons, not as open cards.
        waitFor("both orders collapsed", () -> shown(R.id.anim_mini_word_calling) && shown(R.id.anim_mini_pub_calling));
        assertTrue(shown(R.id.layout_summon));
        click(home.getView().findViewById(R.id.anim_mini_pub_calling));
        assertEquals("来小酒馆坐坐", text(home.getView(), R.id.tv_pub_detail));

        // the call entry stays locked for a new man
        click(entry("点唱"));
        assertEquals("3级即可解锁点唱功能", latestToast());
    }
}
