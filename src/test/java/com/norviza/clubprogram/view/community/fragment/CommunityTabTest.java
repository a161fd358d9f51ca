/*
 * Tests the community tab of the main screen under Robolectric. Each test seeds dynamics, incomes,
 * banners or a promotion in the in-process backend, signs a user in, builds MainActivity and works
 * through the tab's pager pages. openCommunity, page, order and find locate fragments and views:
 * pager pages by the "android:switcher:<pager id>:<position>" tag, feed rows by their content, and
 * widgets by class. Robolectric only records the activities an app starts, so the publish tests
 * build the picker and preview screens from the recorded intents and pass their results back with
 * receiveResult. Tests that change shared backend state, the banner list and the promotion config,
 * undo the change before returning.
 */
package com.norviza.clubprogram.view.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;
import com.norviza.clubprogram.view.club.dialog.DynamicVoiceDialogFragment;
import com.norviza.clubprogram.view.community.CommunityAreaTest;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import app.dialog.VipRechargeDialog;
import app.network.RetrofitClient;
import backend.CommunityRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** The community tab of the main screen: its tabs and banners, the feeds, publishing and the rank entry. */
public class CommunityTabTest extends CommunityAreaTest {

    private static Fragment openCommunity(MainActivity main) {
        click(main.findViewById(R.id.tv_tab_community));
        return main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /** The view of a page of the tab's pager (FragmentPagerAdapter tags its pages by position). */
    private static View page(Fragment tab, int position) {
        // Position 0 is the newest feed and 1 the recommended feed, as the tests use them.
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** The given contents in the order the feed shows them. */
    private static List<String> order(View page, String... contents) {
        RecyclerView list = page.findViewById(R.id.recycleView);
        List<String> ordered = new ArrayList<>(List.of(contents));
        // Each content's row is looked up and the contents are sorted by the row's adapter
        // position. For example, if the pinned dynamic sits at position 0, order(recommend,
        // "公开的动态", "置顶的动态") returns the pinned one first. Every given content must have a row in
        // the feed.
        ordered.sort(Comparator.comparingInt(content -> list.getChildAdapterPosition(rowWith(list, R.id.tv_content, content))));
        return ordered;
    }

    /**
     * Searches depth-first in pre-order and checks the root itself first. It returns the first
     * view of the class it finds, or null when no view in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theFeedsListNewestAndRecommendedDynamicsUnderTheBannerAndTakeALike() {
        Store.Account anna = backend.store.create(newMobile(), 2);
        // The third argument is 1 for the two dynamics checked on the recommended feed, and 0 for
        // the one checked only on the newest feed.
        CommunityRoutes.Dynamic pinned = publish(anna, "置顶的动态", 1);
        // Pinning the first dynamic puts it ahead of the later one on the recommended feed. The
        // newest feed still orders purely by time, newest first.
        RetrofitClient.createApi().updateDynamic(anna.info.getUserId(), anna.info.getToken(), String.valueOf(pinned.id)).blockingFirst();
        CommunityRoutes.Dynamic open = publish(anna, "公开的动态", 1);
        publish(backend.store.create(newMobile(), 2), "不推荐的动态", 0);
        ActivityBean activity = new ActivityBean();
        activity.setImage("http://clubprogram.media.example/banner.jpg");
        activity.setUrl("https://www.example.com/event");
        // The banner entry is added to the backend's shared list and removed at the end of the
        // test.
        community.activities.add(activity);
        UserData me = signIn(1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = openCommunity(main);
        View recommend = page(tab, 1);
        assertEquals(List.of("置顶的动态", "公开的动态"), order(recommend, "公开的动态", "置顶的动态"));
        click(tab.getView().findViewById(R.id.layout_new));
        assertEquals(List.of("不推荐的动态", "公开的动态", "置顶的动态"), order(page(tab, 0), "置顶的动态", "不推荐的动态", "公开的动态"));

        Banner<?, ?> banner = recommend.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Tapping the banner's first image opens its link in the web view screen.
        click(find(banner, ImageView.class));
        Intent web = waitForStarted(main);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());

        RecyclerView list = recommend.findViewById(R.id.recycleView);
        click(rowWith(list, R.id.tv_content, "公开的动态").findViewById(R.id.tv_like));
        // The like is sent asynchronously, so the test waits for the button to turn selected
        // before reading its count of 1 and the backend's liker list.
        waitFor("the like", () -> rowWith(list, R.id.tv_content, "公开的动态").findViewById(R.id.tv_like).isSelected());
        assertEquals("1", text(rowWith(list, R.id.tv_content, "公开的动态"), R.id.tv_like));
        assertTrue(open.likedBy.contains(me.getUserInfo().getUserId()));
        community.activities.remove(activity);
    }

    @Test
    public void aTapOnTheCommunityTabWhileItIsShownBringsItsVisibleFeedBackToTheTop() {
        Store.Account anna = backend.store.create(newMobile(), 2);
        // Twelve dynamics make the newest feed longer than the screen, so it can be scrolled.
        for (int i = 1; i <= 12; i++) publish(anna, "第" + i + "条动态", 1);
        signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = openCommunity(main);
        click(tab.getView().findViewById(R.id.layout_new));
        RecyclerView list = page(tab, 0).findViewById(R.id.recycleView);
        rowWith(list, R.id.tv_content, "第12条动态");
        waitFor("the feed laid out past the screen", () -> list.canScrollVertically(1));
        // The large offset scrolls as far as the list allows.
        list.scrollBy(0, 100000);
        assertTrue(list.getScrollY() > 0);

        // A second tap on the community tab while it is already shown scrolls the visible feed
        // back to offset 0.
        click(main.findViewById(R.id.tv_tab_community));
        idle();
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void aClipSwitchedToJustBeforeTheFeedIsLeftDoesNotStartInTheBackground() {
        Store.Account anna = backend.store.create(newMobile(), 2);
        for (String content : new String[]{"第一段语音", "第二段语音"}) {
            CommunityRoutes.Dynamic voice = publish(anna, content, 1);
            // Content type 2 marks a voice dynamic, whose photo field carries the clip URL with
            // its duration as a query.
            voice.contentType = 2;
            voice.photo = "http://clubprogram.media.example/" + voice.id + ".amr?duration=5";
            // The shadow media player is given a 5000 ms clip with no preparation delay for each
            // URL, so playback can start.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(voice.photo)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        signIn(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment tab = openCommunity(controller.get());
        click(tab.getView().findViewById(R.id.layout_new));
        RecyclerView list = page(tab, 0).findViewById(R.id.recycleView);
        click(rowWith(list, R.id.tv_content, "第一段语音").findViewById(R.id.layout_voice));
        LottieAnimationView first = rowWith(list, R.id.tv_content, "第一段语音").findViewById(R.id.iv_voice);
        waitFor("the first clip playing", first::isAnimating);

        click(rowWith(list, R.id.tv_content, "第二段语音").findViewById(R.id.layout_voice));
        // The second clip is tapped and the screen is paused right after. Neither clip may be
        // playing a second later.
        controller.pause();
        pass(1);
        assertFalse(first.isAnimating());
        assertFalse(((LottieAnimationView) rowWith(list, R.id.tv_content, "第二段语音").findViewById(R.id.iv_voice)).isAnimating());
    }

    @Test
    public void aWomanGetsTheKtvAndPromotionTabsAndTheNoticeDotButMustBeCertifiedToPublish() {
        VersionData.PromotionConfig promotion = new VersionData.PromotionConfig();
        promotion.setName("春日活动");
        promotion.setUrl("https://www.example.com/spring");
        // The promotion lives in the backend's shared version data, so the finally block clears it
        // even if an assertion fails.
        backend.store.version.setPromotionConfig(promotion);
        try {
            signIn(2);
            MainActivity main = openMain();
            View tab = openCommunity(main).getView();
            // The notice dot is set asynchronously, so the test waits for it.
            waitFor("the notice dot", () -> tab.findViewById(R.id.iv_dynamic_notice).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_ktv).getVisibility());
            assertEquals("春日活动", text(tab, R.id.tv_activity));

            // The promotion page hides the publish button and loads the promotion URL in a web
            // view inside the pager.
            click(tab.findViewById(R.id.layout_activity));
            assertEquals(View.GONE, tab.findViewById(R.id.iv_publish_dynamic).getVisibility());
            WebView page = find(tab.findViewById(R.id.view_pager), WebView.class);
            assertEquals("https://www.example.com/spring", shadowOf(page).getLastLoadedUrl());

            click(tab.findViewById(R.id.layout_new));
            // Publishing by a woman who is not yet certified is refused with a toast, and no
            // screen is started.
            click(tab.findViewById(R.id.iv_publish_dynamic));
            assertEquals("人脸认证和实名认证审核通过后，解锁全部功能", latestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            backend.store.version.setPromotionConfig(null);
        }
    }

    @Test
    public void aNewManSeesTheFirstChargeCountdownAndIsOfferedVipBeforePublishing() {
        signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment communityTab = openCommunity(main);
        View tab = communityTab.getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_first_charge).getVisibility());
        waitFor("the countdown", () -> !text(tab, R.id.tv_count_down).isEmpty());
        // The pattern accepts 23:59:40 through 23:59:59, which fits a fresh day-long countdown
        // read within about twenty seconds of its start.
        assertTrue(text(tab, R.id.tv_count_down), text(tab, R.id.tv_count_down).matches("23:59:[45]\\d"));

        click(tab.findViewById(R.id.layout_first_charge));
        assertNotNull(communityTab.getChildFragmentManager().findFragmentByTag("RechargeDialogFragment"));
        // Closing the offer hides the first-charge banner.
        click(tab.findViewById(R.id.img_close_first_charge));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_first_charge).getVisibility());

        click(tab.findViewById(R.id.iv_publish_dynamic));
        // A man without VIP gets the VIP recharge dialog instead of the publish screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipRechargeDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static byte[] png(int left, int right) throws Exception {
        // The 64 by 64 image splits at x = 32: the left half takes one colour and the right half
        // the other. Different colour pairs give different PNG bytes, so each test can pick a
        // distinct picture.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, x < 32 ? left : right);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The publish screen a VIP man opens from the community tab. */
    private static PublishDynamicActivity openPublish(MainActivity main) {
        click(openCommunity(main).getView().findViewById(R.id.iv_publish_dynamic));
        return next(main, PublishDynamicActivity.class);
    }

    /** Puts the picture in the phone's gallery, picks it on the publish screen and waits for its check. */
    private static View pickPicture(PublishDynamicActivity publish, byte[] picture) throws Exception {
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        // The picture is always saved as photo.png in the public pictures directory, overwriting
        // any earlier one.
        Files.write(new File(gallery, "photo.png").toPath(), picture);
        click(publish.findViewById(R.id.image_add_pic));
        Intent pick = waitForStarted(publish);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker loads the gallery asynchronously, so the looper is idled before its list is
        // read.
        idle();
        // The picker's widgets are reached by position in its layout: the file list is the root's
        // second child, and the confirm button is the second child of the first child.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) screen.getChildAt(1);
        files.performItemClick(files.getChildAt(0), 0, 0);
        click(((ViewGroup) screen.getChildAt(0)).getChildAt(1));
        // The picker's result is handed back by hand, because Robolectric does not return results
        // between activities.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ViewGroup pictures = publish.findViewById(R.id.layout_dynamic_pic_container);
        // The picked picture is checked before its thumbnail is added, so the test waits for
        // exactly one thumbnail.
        waitFor("the picture checked", () -> pictures.getChildCount() == 1);
        return pictures.getChildAt(0);
    }

    @Test
    public void aVipManPublishesTextWithAPictureAndItLeadsTheNewFeed() throws Exception {
        UserData me = man(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishDynamicActivity publish = openPublish(main);
        ((EditText) publish.findViewById(R.id.et_dynamic_content)).setText("第一次发动态");
        View picture = pickPicture(publish, png(0xFF0000, 0x0000FF));
        // The picture is not flagged, so its warning label stays hidden.
        assertEquals(View.GONE, picture.findViewById(R.id.tv_flagged).getVisibility());

        click(publish.findViewById(R.id.tv_right));
        // The publish request is asynchronous. Its success toast comes before the screen finishes.
        waitFor("the dynamic", () -> "发布成功".equals(latestToast()));
        assertTrue(publish.isFinishing());
        CommunityRoutes.Dynamic dynamic = dynamicsOf(me.getUserInfo().getUserId()).get(0);
        assertEquals("第一次发动态", dynamic.content);
        // The uploaded picture is stored under the backend's dynamic media path.
        assertTrue(dynamic.photo.startsWith("http://clubprogram.media.example/dynamic/"));

        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        click(tab.getView().findViewById(R.id.layout_new));
        assertNotNull(rowWith(page(tab, 0).findViewById(R.id.recycleView), R.id.tv_content, "第一次发动态"));
    }

    @Test
    public void aFlaggedPictureBlocksPublishingUntilItIsRemovedInThePreview() throws Exception {
        byte[] flagged = png(0x00FF00, 0xFFFF00);
        // The backend is told to flag these exact picture bytes before the picture is picked.
        community.flagImage(flagged);
        UserData me = man(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishDynamicActivity publish = openPublish(main);
        ((EditText) publish.findViewById(R.id.et_dynamic_content)).setText("看看这张");
        View picture = pickPicture(publish, flagged);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.tv_flagged).getVisibility());

        // A flagged picture blocks publishing with a toast, and nothing is stored.
        click(publish.findViewById(R.id.tv_right));
        assertEquals("您的图片内容涉嫌违规，请重新编辑", latestToast());
        assertTrue(dynamicsOf(me.getUserInfo().getUserId()).isEmpty());

        click(picture);
        Intent preview = waitForStarted(publish);
        PreviewDynamicPicActivity previewScreen = Robolectric.buildActivity(PreviewDynamicPicActivity.class, preview).setup().get();
        // The preview shows the picture's place among all the picked pictures, here 1/1.
        assertEquals("1/1", text(previewScreen.getWindow().getDecorView(), R.id.tv_pic_list_info));
        click(previewScreen.findViewById(R.id.iv_dynamic_pic_list_delete));
        assertTrue(previewScreen.isFinishing());
        // Deleting in the preview finishes it. Its result is passed back, which empties the
        // picture container.
        shadowOf(publish).receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());
        assertEquals(0, ((ViewGroup) publish.findViewById(R.id.layout_dynamic_pic_container)).getChildCount());

        // With the picture gone, the same text publishes, and the stored dynamic has no photo.
        click(publish.findViewById(R.id.tv_right));
        waitFor("the dynamic", () -> dynamicsOf(me.getUserInfo().getUserId()).size() == 1);
        assertNull(dynamicsOf(me.getUserInfo().getUserId()).get(0).photo);
    }

    @Test
    public void aVoiceDynamicNeedsFifteenSeconds() throws Exception {
        UserData me = man(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishDynamicActivity publish = openPublish(main);
        click(publish.findViewById(R.id.image_add_voice));
        // The dialog fragment is committed asynchronously, so the looper is idled before looking
        // it up by tag.
        idle();
        DynamicVoiceDialogFragment voice = (DynamicVoiceDialogFragment) publish.getSupportFragmentManager()
                .findFragmentByTag("DynamicVoiceDialogFragment");
        View dialog = voice.getView();
        record(voice, 10);
        click(dialog.findViewById(R.id.iv_send_voice));
        // A 10-second recording is below the 15-second minimum and is refused with a toast.
        assertEquals("语音不能小于15秒", latestToast());

        // The short recording is cancelled before the 16-second one is made.
        click(dialog.findViewById(R.id.iv_cancel_record));
        record(voice, 16);
        click(dialog.findViewById(R.id.iv_send_voice));
        waitFor("the clip", () -> publish.findViewById(R.id.layout_voice).getVisibility() == View.VISIBLE);
        // The publish screen shows the clip's length as 16''.
        assertEquals("16''", text(publish.getWindow().getDecorView(), R.id.tv_duration));

        click(publish.findViewById(R.id.tv_right));
        waitFor("the dynamic", () -> dynamicsOf(me.getUserInfo().getUserId()).size() == 1);
        CommunityRoutes.Dynamic dynamic = dynamicsOf(me.getUserInfo().getUserId()).get(0);
        assertEquals(2, dynamic.contentType);
        // The clip is stored as a voice dynamic whose URL ends with its 16-second duration.
        assertTrue(dynamic.photo.endsWith("?duration=16"));
    }

    /** Records for the given seconds; the test writes what the microphone would have. */
    private static void record(DynamicVoiceDialogFragment voice, int seconds) throws Exception {
        // The first tap on the centre icon starts recording and the second one stops it. The file
        // is written in between so a clip exists when recording stops.
        click(voice.getView().findViewById(R.id.iv_center_icon));
        Files.write(new File(voice.audioPath).toPath(), new byte[]{1, 2, 3, 4});
        pass(seconds);
        click(voice.getView().findViewById(R.id.iv_center_icon));
    }

    @Test
    public void theRankIconOpensTheRanksOrderedByIncomeWhereNobodyGiftsHerself() {
        // amounts above what calls of other tests earn today
        Store.Account top = backend.store.create(newMobile(), 2);
        Store.Account third = backend.store.create(newMobile(), 2);
        // The incomes 80000, 50000 and 30000 give the order top, the signed-in woman, then third,
        // so she is second.
        community.recordIncome(top.info.getUserId(), CommunityRoutes.RANK_VOICE, new BigDecimal("80000"));
        community.recordIncome(third.info.getUserId(), CommunityRoutes.RANK_VOICE, new BigDecimal("30000"));
        UserData me = signIn(2);
        community.recordIncome(me.getUserInfo().getUserId(), CommunityRoutes.RANK_VOICE, new BigDecimal("50000"));
        MainActivity main = openMain();
        View tab = openCommunity(main).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_rank_icon).getVisibility());
        click(tab.findViewById(R.id.iv_rank_icon));
        IncomeRankActivity ranks = next(main, IncomeRankActivity.class);

        View voicePage = ranks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        RecyclerView list = voicePage.findViewById(R.id.recycleView);
        // The test waits until the third row is bound with its nickname view before reading all
        // three rows.
        waitFor("the rank", () -> list.findViewHolderForAdapterPosition(2) != null
                && list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_rank_nickname) != null);
        assertEquals(top.info.getNickname(), text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_rank_nickname));
        View mine = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(me.getUserInfo().getNickname(), text(mine, R.id.tv_rank_nickname));
        assertEquals(third.info.getNickname(), text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_rank_nickname));
        // The page header states the signed-in woman's own place, here second.
        assertEquals("当前第二名", text(voicePage, R.id.tv_value));

        click(mine.findViewById(R.id.iv_gift_item));
        // Sending a gift from her own rank row is refused with a toast.
        assertEquals("不能对自己送礼", latestToast());
    }
}
