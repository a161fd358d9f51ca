/*
 * Tests the detail screen of a community dynamic and the interactions list, against the in-process
 * backend. Each test seeds a dynamic and any comments on the server first, with blockingFirst on
 * the API calls so the data exists before a screen loads. It then opens CommunityDetailActivity by
 * the dynamic's id and acts through the dialogs the screen shows. Asserts cover both the visible
 * text and the backend's CommunityRoutes records. openDetail returns only once the dynamic's text
 * is on screen, and dialogView idles before its lookup, so later clicks act on a loaded page and
 * an added dialog.
 */
package com.norviza.clubprogram.view.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.community.CommunityAreaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.network.RetrofitClient;
import backend.CommunityRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** The detail of a dynamic (reached from the feed) and the interaction notices of the messages tab. */
public class CommunityDetailTest extends CommunityAreaTest {

    /**
     * Passes the dynamic id as a string extra, the same form the feed puts in its intent, and
     * waits until the header inside the list shows the dynamic's content.
     */
    private static CommunityDetailActivity openDetail(CommunityRoutes.Dynamic dynamic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class)
                .putExtra("dynamicId", String.valueOf(dynamic.id));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitFor("the dynamic", () -> dynamic.content.equals(text(detail.findViewById(R.id.recycleView), R.id.tv_dynamic)));
        return detail;
    }

    /**
     * Idling first runs the pending fragment transaction; without it, findFragmentByTag can return
     * null straight after the click that shows the dialog.
     */
    private static View dialogView(FragmentActivity host, String tag) {
        idle();
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Types into the comment dialog the detail opened and sends it. */
    private static void sendComment(CommunityDetailActivity detail, String text) {
        // Expects the comment dialog to be open already, after a click on layout_input or on a
        // comment row; it does not open the dialog itself.
        View dialog = dialogView(detail, "CommentDialogFragment");
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        click(dialog.findViewById(R.id.tv_send));
    }

    /**
     * Follows the real path: community tab, the layout_new list, the pager's first page, then the
     * row with the text. Robolectric records a started activity instead of launching it, so the
     * captured intent is replayed into a new CommunityDetailActivity.
     */
    @Test
    public void aFeedItemOpensItsDetailWhereALikeCounts() {
        Store.Account author = backend.store.create(newMobile(), 2);
        CommunityRoutes.Dynamic dynamic = publish(author, "今天去看海", 1);
        UserData me = man(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_community));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        click(tab.getView().findViewById(R.id.layout_new));
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its pages,
        // so this finds the page at position 0.
        RecyclerView feed = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0")
                .getView().findViewById(R.id.recycleView);
        click(rowWith(feed, R.id.tv_content, "今天去看海"));
        Intent opened = waitForStarted(main);
        assertEquals(String.valueOf(dynamic.id), opened.getStringExtra("dynamicId"));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, opened).setup().get();
        View header = detail.findViewById(R.id.recycleView);
        waitFor("the detail", () -> "今天去看海".equals(text(header, R.id.tv_dynamic)));
        assertEquals(author.info.getNickname(), text(header, R.id.tv_user_name));
        // With no likes the label reads 点赞 instead of a number; after his like it must read 1, and
        // his id must be in likedBy.
        assertEquals("点赞", text(header, R.id.tv_like));

        click(header.findViewById(R.id.tv_like));
        waitFor("the like counted", () -> "1".equals(text(header, R.id.tv_like)));
        assertTrue(dynamic.likedBy.contains(me.getUserInfo().getUserId()));
    }

    /**
     * Row 0 of the list is the dynamic itself, so the first comment sits at row 1. Clicking that
     * row turns the next send into a reply to it.
     */
    @Test
    public void aCommentAndAReplyAreSentAndABlankOneIsRefused() {
        CommunityRoutes.Dynamic dynamic = publish(backend.store.create(newMobile(), 2), "周末一起唱歌吗", 1);
        man(1);
        CommunityDetailActivity detail = openDetail(dynamic);
        RecyclerView list = detail.findViewById(R.id.recycleView);

        click(detail.findViewById(R.id.layout_input));
        // A comment of only spaces is refused on the client with a toast, and the backend's
        // comment list stays empty.
        sendComment(detail, "   ");
        assertEquals("请输入评论内容", latestToast());
        assertTrue(dynamic.comments.isEmpty());

        sendComment(detail, "我来了");
        waitFor("the comment", () -> text(list, R.id.tv_dynamic_comment_count).equals("评论(1)"));
        assertEquals("我来了", dynamic.comments.get(0).content);
        assertEquals("我来了", text(row(list, 1), R.id.tv_content));

        click(row(list, 1));
        sendComment(detail, "几点？");
        // A reply counts toward the header total, so it reads 评论(2) with only one top-level
        // comment.
        waitFor("the reply", () -> text(list, R.id.tv_dynamic_comment_count).equals("评论(2)"));
        assertEquals("几点？", dynamic.comments.get(0).replies.get(0).content);
    }

    @Test
    public void textTypedOverTheWholeCommentAtItsLengthLimitReplacesIt() {
        CommunityRoutes.Dynamic dynamic = publish(backend.store.create(newMobile(), 2), "来点歌吧", 1);
        man(1);
        CommunityDetailActivity detail = openDetail(dynamic);
        click(detail.findViewById(R.id.layout_input));
        EditText input = dialogView(detail, "CommentDialogFragment").findViewById(R.id.et_content);
        // Fills the field with 50 characters, then replaces the whole range in one edit; the field
        // must then hold exactly the new text, even though the old text was 50 characters long.
        input.setText("唱".repeat(50));
        assertEquals(50, input.length());
        // what typing over a selection of all the text does
        input.getText().replace(0, input.length(), "我来了");
        assertEquals("我来了", input.getText().toString());
    }

    /**
     * pass(n) moves the clock n seconds, as the 06s label after pass(6) shows. The three-second
     * take is refused; the six-second take is sent as a voice comment with contentType 2 and
     * content ending in ?duration=6.
     */
    @Test
    public void aVoiceCommentShorterThanFiveSecondsIsRefused() throws Exception {
        CommunityRoutes.Dynamic dynamic = publish(backend.store.create(newMobile(), 2), "听听我的声音", 1);
        man(1);
        CommunityDetailActivity detail = openDetail(dynamic);

        click(detail.findViewById(R.id.iv_voice));
        View dialog = dialogView(detail, "CommentVoiceDialogFragment");
        CommentVoiceDialogFragment voice = (CommentVoiceDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("CommentVoiceDialogFragment");
        click(dialog.findViewById(R.id.iv_center_icon));
        // what the microphone would have written
        Files.write(new File(voice.audioPath).toPath(), new byte[]{1, 2, 3, 4});
        // The first tap on the centre icon starts recording and the second stops it, so the take
        // is three seconds long.
        pass(3);
        click(dialog.findViewById(R.id.iv_center_icon));
        click(dialog.findViewById(R.id.iv_send_voice));
        assertEquals("语音不能小于5秒", latestToast());

        // Cancel throws away the short take; the file is written again for the new recording
        // before it is sent.
        click(dialog.findViewById(R.id.iv_cancel_record));
        click(dialog.findViewById(R.id.iv_center_icon));
        Files.write(new File(voice.audioPath).toPath(), new byte[]{1, 2, 3, 4});
        pass(6);
        click(dialog.findViewById(R.id.iv_center_icon));
        assertEquals("06s", text(dialog, R.id.tv_voice_duration));
        click(dialog.findViewById(R.id.iv_send_voice));
        waitFor("the voice comment", () -> text(detail.findViewById(R.id.recycleView), R.id.tv_dynamic_comment_count).equals("评论(1)"));
        assertEquals(2, dynamic.comments.get(0).contentType);
        assertTrue(dynamic.comments.get(0).content.endsWith("?duration=6"));
    }

    /**
     * The author is the viewer here, so liking is refused, a comment is deleted by long press and
     * confirm, and the menu's first button pins while the second deletes. Deleting finishes the
     * detail and removes the dynamic from the backend.
     */
    @Test
    public void theAuthorDeletesACommentPinsAndDeletesTheDynamic() {
        UserData me = man(1);
        Store.Account mine = account(me);
        CommunityRoutes.Dynamic dynamic = publish(mine, "我的新动态", 1);
        Store.Account other = backend.store.create(newMobile(), 2);
        // Seeded from another account before the page opens, so the author has someone else's
        // comment on his dynamic to delete.
        RetrofitClient.createApi().createComment(other.info.getUserId(), other.info.getToken(), String.valueOf(dynamic.id), 1,
                "沙发", null, 1, null).blockingFirst();
        CommunityDetailActivity detail = openDetail(dynamic);
        RecyclerView list = detail.findViewById(R.id.recycleView);
        // The null checks cover the time before the comments load, when row 1 or its text view is
        // not there yet.
        waitFor("the comment", () -> row(list, 1) != null && row(list, 1).findViewById(R.id.tv_content) != null);

        click(detail.findViewById(R.id.tv_like));
        assertEquals("不能对自己点赞", latestToast());

        assertTrue(row(list, 1).performLongClick());
        click(dialogView(detail, "ClubCommonDialogFragment").findViewById(R.id.tv_confirm));
        waitFor("the comment gone", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(dynamic.comments.isEmpty());

        click(detail.findViewById(R.id.layout_right_menu));
        View menu = dialogView(detail, "UserMoreDialogFragment");
        assertEquals("置顶", text(menu, R.id.tv_button_first));
        click(menu.findViewById(R.id.tv_button_first));
        waitFor("the pin", () -> "置顶成功".equals(latestToast()));
        // A pin is recorded on the backend as a non-zero pinnedAt.
        assertNotEquals(0, dynamic.pinnedAt);

        click(detail.findViewById(R.id.layout_right_menu));
        click(dialogView(detail, "UserMoreDialogFragment").findViewById(R.id.tv_button_second));
        click(dialogView(detail, "ClubCommonDialogFragment").findViewById(R.id.tv_confirm));
        waitFor("the dynamic deleted", detail::isFinishing);
        assertFalse(community.dynamics.containsKey(dynamic.id));
    }

    @Test
    public void aDeletedCommentTakesItsRepliesOffTheCount() {
        UserData me = man(1);
        CommunityRoutes.Dynamic dynamic = publish(account(me), "今晚吃什么", 1);
        Store.Account other = backend.store.create(newMobile(), 2);
        String commentId = String.valueOf(RetrofitClient.createApi().createComment(other.info.getUserId(), other.info.getToken(),
                String.valueOf(dynamic.id), 1, "火锅", null, 1, null).blockingFirst().getData().getCommentData().getCommentId());
        // A reply posted against the first comment's id, so the header starts at 评论(2) with one
        // comment in the list. Deleting the comment must bring the count to 0, and the comment
        // label falls back to the plain word.
        RetrofitClient.createApi().createComment(other.info.getUserId(), other.info.getToken(), commentId, 2,
                "要辣的", null, 1, null).blockingFirst();
        CommunityDetailActivity detail = openDetail(dynamic);
        RecyclerView list = detail.findViewById(R.id.recycleView);
        waitFor("the comment", () -> row(list, 1) != null && row(list, 1).findViewById(R.id.tv_content) != null);
        assertEquals("评论(2)", text(list, R.id.tv_dynamic_comment_count));

        assertTrue(row(list, 1).performLongClick());
        click(dialogView(detail, "ClubCommonDialogFragment").findViewById(R.id.tv_confirm));
        waitFor("the comment gone", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals("评论(0)", text(list, R.id.tv_dynamic_comment_count));
        assertEquals("评论", text(list, R.id.tv_comment));
    }

    /**
     * Seeds 25 comments and waits for a first page of 10. A like then refreshes the header, and
     * scrolling to the end must still load the next page after the first.
     */
    @Test
    public void afterALikeTheNextCommentsFollowTheFirstPage() {
        CommunityRoutes.Dynamic dynamic = publish(backend.store.create(newMobile(), 2), "大家来聊聊", 1);
        Store.Account other = backend.store.create(newMobile(), 2);
        // Posted oldest first, numbered 1 to 25.
        for (int i = 1; i <= 25; i++) {
            RetrofitClient.createApi().createComment(other.info.getUserId(), other.info.getToken(), String.valueOf(dynamic.id), 1,
                    "第" + i + "条评论", null, 1, null).blockingFirst();
        }
        man(1);
        CommunityDetailActivity detail = openDetail(dynamic);
        RecyclerView list = detail.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 items, so paging must happen for the later assert to see an
        // 11th.
        waitFor("the first page", () -> comments.getData().size() == 10);

        click(list.findViewById(R.id.tv_like));
        waitFor("the like counted", () -> "1".equals(text(list, R.id.tv_like)));
        // The list can only scroll once it is longer than the screen; a scrollBy far past the end
        // then reaches the bottom, where the next page is expected to load.
        waitFor("the list laid out past the screen", () -> list.canScrollVertically(1));
        list.scrollBy(0, 100000);
        waitFor("the next page", () -> comments.getData().size() > 10);
        // Index 10 is the first item of page two. Finding 第15条评论 there means the server lists
        // newest first: page one is 25 down to 16, and page two starts at 15.
        assertEquals("第15条评论", ((CommentData) comments.getData().get(10)).getContent());
    }

    /**
     * On another user's dynamic, the menu's first button reads 举报 and the second is GONE. The
     * intent that opens ReportActivity must carry the dynamic id as targetId and type 1.
     */
    @Test
    public void anotherUsersDynamicIsReported() {
        Store.Account author = backend.store.create(newMobile(), 2);
        CommunityRoutes.Dynamic dynamic = publish(author, "广告内容", 1);
        man(1);
        CommunityDetailActivity detail = openDetail(dynamic);

        click(detail.findViewById(R.id.layout_right_menu));
        View menu = dialogView(detail, "UserMoreDialogFragment");
        assertEquals("举报", text(menu, R.id.tv_button_first));
        // The second button is hidden for someone else's dynamic, so only the report action
        // remains.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_button_second).getVisibility());
        click(menu.findViewById(R.id.tv_button_first));
        Intent opened = waitForStarted(detail);
        assertEquals(String.valueOf(dynamic.id), opened.getStringExtra("targetId"));
        assertEquals(1, opened.getIntExtra("type", 0));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        ViewGroup reasons = report.findViewById(R.id.layout_report_type_container);
        waitFor("the reasons", () -> reasons.getChildCount() > 0);
        click(reasons.getChildAt(0));
        click(report.findViewById(R.id.tv_submit_report));
        waitFor("the report", () -> "举报成功".equals(latestToast()));
    }

    /**
     * The interactions screen, opened from the messages tab, lists the other user's comment on his
     * dynamic. Replying from that notice must target the commenter, and tapping the notice itself
     * must open the detail.
     */
    @Test
    public void aCommentOnMyDynamicShowsInTheInteractionsWhereIReply() {
        UserData me = man(1);
        CommunityRoutes.Dynamic dynamic = publish(account(me), "求推荐电影", 1);
        Store.Account other = backend.store.create(newMobile(), 2);
        RetrofitClient.createApi().createComment(other.info.getUserId(), other.info.getToken(), String.valueOf(dynamic.id), 1,
                "看星际穿越", null, 1, null).blockingFirst();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_message));
        click(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.layout_interact));
        InteractActivity interact = next(main, InteractActivity.class);
        RecyclerView list = interact.findViewById(R.id.recycleView);
        waitFor("the notice", () -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_reply) != null);

        click(row(list, 0).findViewById(R.id.tv_reply));
        View dialog = dialogView(interact, "CommentDialogFragment");
        ((EditText) dialog.findViewById(R.id.et_content)).setText("谢谢推荐");
        click(dialog.findViewById(R.id.tv_send));
        waitFor("the reply", () -> "回复成功～".equals(latestToast()));
        // The reply is stored under the first comment, and its targetUserId must be the
        // commenter's real id.
        CommunityRoutes.Comment comment = dynamic.comments.get(0);
        assertEquals("谢谢推荐", comment.replies.get(0).content);
        assertEquals(other.info.getUserId(), comment.replies.get(0).targetUserId);

        // The row click starts an activity, which is recorded, not launched, so the test checks
        // the class name in the captured intent.
        click(row(list, 0));
        assertEquals(CommunityDetailActivity.class.getName(), waitForStarted(interact).getComponent().getClassName());
    }
}
