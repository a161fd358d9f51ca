/*
 * Exercises the women's accost tab in the main screen: greeting one man from the new-users page, a
 * one-click batch greeting with its history of past texts, the refusal when the daily count is
 * zero, and a failed pull-to-refresh. openTab signs a woman in and builds the main screen. The
 * helpers find the new-users page once it has rows, look up accounts by the nickname shown, and
 * read the backend's message state. The tests compare that state with the remaining-count label,
 * the toasts and the dialogs.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.MicrophoneRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** The women's accost tab: greeting one man from the lists, or a batch at once. */
public class AccostTest extends AppTest {

    /**
     * The backend's microphone state, holding messages, remaining accosts and the daily limit. The
     * backend is reachable from static helpers here, and one test restores the daily limit in a
     * finally block after changing it.
     */
    private final MicrophoneRoutes.State state = MicrophoneRoutes.of(backend);
    private Store.Account woman;
    private StartChatFragment tab;

    private void openTab(boolean certified) {
        backend.store.create(newMobile(), 1);  // a man to greet, at least
        // A certified woman can greet. A plain signed-in woman with sex 2 is refused first.
        woman = certified ? certifiedWoman() : account(signIn(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_second));
        tab = (StartChatFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /** The page of new users, once its first batch is shown. */
    private StartChatSubFragment newUsersPage() {
        // A one-element array, because a lambda can only capture effectively final locals but can
        // still fill an array slot.
        StartChatSubFragment[] page = new StartChatSubFragment[1];
        waitFor("the new users", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Keeps the first sub-page that has a view. Later polls leave it unchanged and
                // wait only for its rows.
                if (page[0] == null && f instanceof StartChatSubFragment && f.getView() != null) page[0] = (StartChatSubFragment) f;
            }
            return page[0] != null && rows(page[0]).getChildCount() > 0;
        });
        return page[0];
    }

    private static RecyclerView rows(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    private List<MicrophoneRoutes.Message> sentTo(String userId) {
        return state.conversation(woman.info.getUserId(), userId);
    }

    private static Store.Account byNickname(String nickname) {
        for (Store.Account account : backend.store.accounts.values()) {
            if (nickname.equals(account.info.getNickname())) return account;
        }
        // An unknown nickname fails the test with the nickname as its message.
        throw new AssertionError(nickname);
    }

    /** The first view with the id outside the skipped subtree. */
    private static View find(View root, int id, View skip) {
        // A depth-first search in child order that returns nothing from the skipped subtree. The
        // history rows also contain a tv_reply button, so skipping them yields the dialog's own
        // send button.
        if (root == skip) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, skip);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirmTip(Fragment host) {
        DialogFragment tip = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("ClubCommonDialogFragment");
        // The tip's text is checked before confirming, and the confirm closes it.
        assertEquals("男用户回复后，才会在消息中显示聊天记录", text(tip.getView(), R.id.tv_dialog_content));
        click(tip.getView().findViewById(R.id.tv_confirm));
    }

    @Test
    public void aWomanGreetsTheFirstManOfTheNewUsersWithAnAccostOfTheDay() {
        openTab(true);
        // The day starts with 20 accosts. After one greeting the state and the label both show 19.
        assertEquals("今日剩余搭讪20次", text(tab.getView(), R.id.tv_accost_time));
        StartChatSubFragment page = newUsersPage();
        View first = rows(page).getChildAt(0);
        Store.Account man = byNickname(text(first, R.id.tv_nick_name));
        assertEquals(1, man.info.getSex());

        click(first.findViewById(R.id.iv_chat_icon));
        DialogFragment greet = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("SummonReplyDialogFragment");
        click(greet.getView().findViewById(R.id.tv_reply));
        // An empty greeting is refused with a toast, and nothing is sent.
        assertEquals("请输入文字或语音内容", latestToast());
        ((EditText) greet.getView().findViewById(R.id.et_content)).setText("你好呀");
        click(greet.getView().findViewById(R.id.tv_reply));
        waitFor("the greeting sent", () -> "发送成功".equals(latestToast()));
        confirmTip(greet);
        // The stored message is the typed text with the accost tag put in front of it.
        assertEquals("#搭讪#你好呀", sentTo(man.info.getUserId()).get(0).content);
        assertEquals(19, state.remainAccosts(woman.info.getUserId()));
        assertEquals("今日剩余搭讪19次", text(tab.getView(), R.id.tv_accost_time));
        // The greeted man leaves the list: either the list is empty or its first row names someone
        // else.
        waitFor("the greeted man left the list", () -> rows(page).getChildCount() == 0
                || !text(rows(page).getChildAt(0), R.id.tv_nick_name).equals(man.info.getNickname()));
        click(tab.getView().findViewById(R.id.img_refresh));
        waitFor("the page reloaded", () -> "刷新成功".equals(latestToast()));
    }

    @Test
    public void anUncertifiedWomanIsAskedToCertifyBeforeGreeting() {
        openTab(false);
        StartChatSubFragment page = newUsersPage();
        click(rows(page).getChildAt(0).findViewById(R.id.iv_chat_icon));
        assertEquals("请先完成认证", latestToast());
        assertNull(page.getChildFragmentManager().findFragmentByTag("SummonReplyDialogFragment"));
    }

    @Test
    public void aOneClickAccostGreetsABatchAndItsTextComesBackAsAHistoryRow() {
        openTab(true);
        newUsersPage();
        click(tab.getView().findViewById(R.id.tv_one_click_accost));
        DialogFragment batch = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("OneClickAccostsReplyDialogFragment");
        waitFor("whom it reaches", () -> batch.getView().findViewById(R.id.avatar_line1).getVisibility() == View.VISIBLE);
        View history = batch.getView().findViewById(R.id.view_accost_history);
        // Searches the whole dialog except the history view, which has its own reply buttons.
        View send = find(batch.getView(), R.id.tv_reply, history);
        pause();
        click(send);
        assertEquals("请输入文字或语音内容", latestToast());
        ((EditText) batch.getView().findViewById(R.id.et_content)).setText("一起听歌吗");
        pause();
        click(send);
        waitFor("the tip after sending", () -> batch.getChildFragmentManager().findFragmentByTag("ClubCommonDialogFragment") != null);
        confirmTip(batch);
        // With the day starting at 20, the accosts used equal the men greeted. Each greeting left
        // one message from her, so the two counts must match.
        int greeted = 20 - state.remainAccosts(woman.info.getUserId());
        assertTrue(greeted > 0);
        assertEquals(greeted, state.messages.stream().filter(m -> m.from.equals(woman.info.getUserId())).count());

        // a man she has not greeted yet joins, so the next batch can go out
        backend.store.create(newMobile(), 1);
        click(tab.getView().findViewById(R.id.tv_one_click_accost));
        DialogFragment again = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("OneClickAccostsReplyDialogFragment");
        ViewGroup rows = again.getView().findViewById(R.id.view_accost_history);
        // The second batch dialog lists the earlier text as its single history row, with a 0%
        // reply rate since nobody has answered.
        waitFor("the history row", () -> rows.getChildCount() == 1);
        assertEquals("一起听歌吗", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("0%回复率", text(rows.getChildAt(0), R.id.tv_reply_count));
        click(rows.getChildAt(0).findViewById(R.id.tv_reply));
        // Tapping reply on a history row copies its text into the input field.
        assertEquals("一起听歌吗", text(again.getView(), R.id.et_content));
    }

    @Test
    public void aOneClickAccostIsRefusedWithTheServersReasonWhenNoneAreLeft() {
        openTab(true);
        newUsersPage();
        int daily = state.dailyAccosts;
        // A daily limit of 0 makes the server refuse the batch with its own reason, which the
        // dialog shows as a notice.
        state.dailyAccosts = 0;
        try {
            click(tab.getView().findViewById(R.id.tv_one_click_accost));
            DialogFragment batch = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("OneClickAccostsReplyDialogFragment");
            waitFor("the refusal", () -> batch.getChildFragmentManager().findFragmentByTag("CommonDialogFragment") != null);
            DialogFragment notice = (DialogFragment) batch.getChildFragmentManager().findFragmentByTag("CommonDialogFragment");
            assertEquals("今日搭讪次数已用完", text(notice.getView(), R.id.tv_dialog_content));
            click(notice.getView().findViewById(R.id.tv_confirm));
            assertFalse(batch.isAdded());
        } finally {
            // Restored even when an assertion fails, so the changed limit does not reach the other
            // tests that share this state.
            state.dailyAccosts = daily;
        }
    }

    @Test
    public void aPullToRefreshThatFailsStopsTheSpinner() {
        openTab(true);
        SwipeRefreshLayout swipe = newUsersPage().getView().findViewById(R.id.swipeLayout);
        woman.info.setToken("expired");  // the server now refuses the woman's requests
        // Three touches drag down from y 0 to 500 to 1000, enough for SwipeRefreshLayout to start
        // a refresh. The arguments to obtain are downTime, eventTime, action, x, y and metaState.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 1000}}) {
            swipe.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 0, touch[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        waitFor("the refusal", () -> "登录已失效，请重新登录".equals(latestToast()));
        // The spinner has stopped once the server's refusal toast has shown.
        assertFalse(swipe.isRefreshing());
    }
}
