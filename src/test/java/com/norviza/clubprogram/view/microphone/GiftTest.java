/*
 * Gives gifts from each screen that opens the gift dialog: a chat, the newest-dynamics feed, a
 * dynamic's detail page and its comments, a profile's dynamics, the gift rank, the song plaza, a
 * song order's detail and the user's accepted orders. Each test sets up accounts and content in
 * the shared backend, signs in a VIP man with a chosen diamond balance, opens the screen, and
 * calls opened and give to pick a gift, set its count and send it. The assertions trace the
 * diamonds from the man to each receiver, so the cost of each gift can be read off the balance
 * changes.
 */
package com.norviza.clubprogram.view.microphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderDetailActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderOutActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.NoticeDialog;
import app.network.RetrofitClient;
import backend.CommunityRoutes;
import backend.MicrophoneRoutes;
import backend.MyRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** Giving a gift from the screens that open the gift dialog. */
public class GiftTest extends AppTest {

    /**
     * The backend's microphone state, read here for a receiver's income for today.
     */
    private final MicrophoneRoutes.State gifts = MicrophoneRoutes.of(backend);
    /**
     * Set by signInVipMan. Tests change its diamonds directly to set the man's balance before the
     * dialog reads it.
     */
    private Store.Account me;

    /** A man signed in with VIP, which men need to give gifts (given by the test, as a payment would); returns his data. */
    private UserData signInVipMan(int diamonds) {
        UserData data = signIn(1);
        giveVip(data, 1);
        me = account(data);
        me.diamonds = diamonds;
        return data;
    }

    /** The gift dialog the screen opened, once its gifts are shown. */
    private static GiftDialogFragment opened(FragmentManager manager) {
        // Waits for the dialog fragment and then for a label from the first page of gifts, so the
        // gift list has loaded before anything is clicked.
        waitFor("the gift dialog", () -> manager.findFragmentByTag("GiftDialogFragment") != null);
        GiftDialogFragment dialog = (GiftDialogFragment) manager.findFragmentByTag("GiftDialogFragment");
        waitFor("the gifts", () -> labelled(dialog.getView(), "香水") != null);
        return dialog;
    }

    /** Picks the gift, adds to the count and sends. */
    private static void give(GiftDialogFragment dialog, String gift, int count) {
        View item = labelled(dialog.getView(), gift);
        if (item == null) {
            // eight gifts a page: the others are on the next one
            ((ViewPager2) dialog.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
            idle();
            item = labelled(dialog.getView(), gift);
        }
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        click(item);
        // The count starts at 1, so the plus button is clicked count - 1 times: a count of 10
        // takes 9 clicks.
        for (int i = 1; i < count; i++) click(dialog.getView().findViewById(R.id.iv_count_plus));
        click(dialog.getView().findViewById(R.id.tv_send));
    }

    /** The main screen's community tab on its page of the newest dynamics. */
    private static Fragment newestFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_community));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        click(tab.getView().findViewById(R.id.layout_new));
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this is the pager's first page.
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
    }

    /** The list row that shows the text, once it is there. */
    private static View rowWith(RecyclerView list, String label) {
        waitFor("a row with " + label, () -> labelled(list, label) != null);
        View item = labelled(list, label);
        while (item.getParent() != list) item = (View) item.getParent();
        return item;
    }

    @Test
    public void aGiftInAChatMovesTheDiamondsAndAShortBalanceLeadsToRecharge() {
        signInVipMan(0);
        Store.Account her = backend.store.create(newMobile(), 2);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class).putExtra("userId", her.info.getUserId());
        UserHomepageActivity homepage = Robolectric.buildActivity(UserHomepageActivity.class, home).setup().get();
        waitFor("the homepage", () -> text(homepage.getWindow().getDecorView(), R.id.tv_nickname).equals(her.info.getNickname()));
        click(homepage.findViewById(R.id.tv_chat));
        ChatActivity chat = next(homepage, ChatActivity.class);
        waitFor("her profile", () -> text(chat.getWindow().getDecorView(), R.id.tv_title).equals(her.info.getNickname()));
        // The chat's first fragment hosts the gift button's dialogs, so the gift and recharge
        // dialogs are looked up in its child manager.
        Fragment page = chat.getSupportFragmentManager().getFragments().get(0);

        click(chat.findViewById(R.id.input_menu).findViewById(R.id.iv_chat_gift));
        GiftDialogFragment dialog = opened(page.getChildFragmentManager());
        waitFor("the balance", () -> "0".equals(text(dialog.getView(), R.id.tv_diamond)));
        click(dialog.getView().findViewById(R.id.tv_send));
        // Sending with no gift chosen only shows a toast and keeps the dialog open.
        assertEquals("请选择礼物", latestToast());
        give(dialog, "香水", 1);
        // With a balance of 0, sending closes the gift dialog and opens the recharge dialog in the
        // same manager.
        waitFor("the recharge dialog", () -> page.getChildFragmentManager().findFragmentByTag("RechargeDialogFragment") != null);
        assertEquals("钻石余额不足，请充值", latestToast());
        assertFalse(dialog.isAdded());

        // The balance is set on the backend account, and the reopened dialog reads 120 from it.
        me.diamonds = 120;
        click(chat.findViewById(R.id.input_menu).findViewById(R.id.iv_chat_gift));
        GiftDialogFragment again = opened(page.getChildFragmentManager());
        waitFor("the balance", () -> "120".equals(text(again.getView(), R.id.tv_diamond)));
        give(again, "香水", 2);
        waitFor("the gift sent", () -> !again.isAdded());
        // Two gifts took 120 - 16 = 104, which is 52 each. The receiver's balance and her income
        // for today both rise by the full 104.
        assertEquals(16, me.diamonds);
        assertEquals(104, her.diamonds);
        assertEquals(104, gifts.todayIncome(her.info.getUserId()));
        // The app's cached user data also shows the new balance, as a string.
        assertEquals("16", MyApplication.getInstance().getUserInfo2().getAssetDiamond());
    }

    @Test
    public void aDynamicAndItsCommentTakeGiftsFromTheFeedAndTheDetail() {
        Store.Account her = backend.store.create(newMobile(), 2);
        CommunityRoutes.Dynamic dynamic = publish(her, "今天的晚霞", 1);
        Store.Account friend = backend.store.create(newMobile(), 2);
        // The friend comments through the API with her own id and token. blockingFirst waits for
        // the response.
        RetrofitClient.createApi().createComment(friend.info.getUserId(), friend.info.getToken(), String.valueOf(dynamic.id), 1,
                "真好看", null, 1, null).blockingFirst();
        // The man signs in only after the others' content exists, so the screens run under his
        // session.
        signInVipMan(100);

        Fragment newest = newestFeed();
        RecyclerView feed = newest.getView().findViewById(R.id.recycleView);
        click(rowWith(feed, "今天的晚霞").findViewById(R.id.tv_gift));
        give(opened(newest.getChildFragmentManager()), "玫瑰", 1);
        waitFor("the gift", () -> "送礼成功".equals(latestToast()));
        // A receiveDiamond of 1 is the cost of the first gift.
        assertEquals("1", dynamic.receiveDiamond.toPlainString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class)
                .putExtra("dynamicId", String.valueOf(dynamic.id));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycleView);
        waitFor("the comment", () -> row(list, 1) != null);
        waitFor("the dynamic", () -> "1".equals(text(detail.getWindow().getDecorView(), R.id.tv_gift)));
        click(detail.findViewById(R.id.tv_gift));
        give(opened(detail.getSupportFragmentManager()), "爱心", 1);
        // The dynamic's total goes from 1 to 11, so the second gift costs 10.
        waitFor("the gift on the dynamic", () -> "11".equals(text(detail.getWindow().getDecorView(), R.id.tv_gift)));
        // each gift left the man's comment on top, above hers
        assertEquals("赠送了爱心×1", text(row(list, 1), R.id.tv_content));
        assertEquals("赠送了玫瑰×1", text(row(list, 2), R.id.tv_content));
        // Row 3 is the friend's comment, below the man's two gift comments in rows 1 and 2.
        click(row(list, 3).findViewById(R.id.tv_comment_gift));
        give(opened(detail.getSupportFragmentManager()), "冰淇淋", 1);
        waitFor("the gift on the comment", () -> friend.diamonds == 20);
        // Her 11 diamonds are 1 + 10 from the two gifts on her dynamic. The man has 100 - 1 - 10 -
        // 20 = 69 left after the 20-diamond gift on the comment.
        assertEquals(11, her.diamonds);
        assertEquals(69, me.diamonds);
    }

    @Test
    public void aLuckyGiftDrawsItsAwardsForTheReceiverAndTheFeedShowsTheCharmWon() {
        Store.Account her = backend.store.create(newMobile(), 2);
        publish(her, "幸运的一天", 1);
        signInVipMan(100);
        Fragment newest = newestFeed();
        RecyclerView feed = newest.getView().findViewById(R.id.recycleView);
        // The latest dialog is remembered so that the wait below accepts only a newly shown
        // notice.
        Dialog before = ShadowDialog.getLatestDialog();
        click(rowWith(feed, "幸运的一天").findViewById(R.id.tv_gift));
        // ten draws are a whole round of the pool, which holds three wins: 12, 24 and 60 diamonds
        give(opened(newest.getChildFragmentManager()), "幸运星", 10);
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertEquals("幸运礼物中奖啦，魅力值+8", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        // The ten draws cost the man's whole 100. Her balance is the 100 plus the 12 + 24 + 60 =
        // 96 won.
        assertEquals(0, me.diamonds);
        assertEquals(100 + 96, her.diamonds);
    }

    @Test
    public void aProfilesDynamicAndTheGiftRankTakeGiftsForTheirOwner() {
        Store.Account her = backend.store.create(newMobile(), 2);
        CommunityRoutes.Dynamic dynamic = publish(her, "周末快乐", 1);
        signInVipMan(3400);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class).putExtra("userId", her.info.getUserId());
        UserHomepageActivity homepage = Robolectric.buildActivity(UserHomepageActivity.class, home).setup().get();
        waitFor("the profile", () -> her.info.getNickname().equals(text(homepage.getWindow().getDecorView(), R.id.tv_nickname)));
        click(homepage.findViewById(R.id.tv_tab_dynamic));
        // "f" followed by the item id is the tag ViewPager2's FragmentStateAdapter gives its
        // fragments, so "f1" is the dynamics page.
        waitFor("her dynamics", () -> homepage.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Fragment dynamics = homepage.getSupportFragmentManager().findFragmentByTag("f1");
        click(rowWith(dynamics.getView().findViewById(R.id.recycler_view), "周末快乐").findViewById(R.id.tv_gift));
        give(opened(dynamics.getChildFragmentManager()), "火箭", 1);
        waitFor("the gift", () -> "送礼成功".equals(latestToast()));
        // The first gift costs 3344. After the second gift, her balance reaches 3354, a rise of
        // 10, and the man has 3400 - 3344 - 10 = 46.
        assertEquals("3344", dynamic.receiveDiamond.toPlainString());

        IncomeRankActivity ranks = Robolectric.buildActivity(IncomeRankActivity.class).setup().get();
        ViewPager pager = ranks.findViewById(R.id.viewPager);
        // Page 1 of the rank pager is the gift rank. idle() lets the pager create it before it is
        // looked up by its tag.
        pager.setCurrentItem(1);
        idle();
        Fragment giftRank = ranks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        click(rowWith(giftRank.getView().findViewById(R.id.recycleView), her.info.getNickname()).findViewById(R.id.iv_gift_item));
        give(opened(giftRank.getChildFragmentManager()), "爱心", 1);
        waitFor("the gift from the rank", () -> her.diamonds == 3354);
        assertEquals(46, me.diamonds);
    }

    @Test
    public void aSungSongItsCommentAndItsSingerTakeGiftsFromThePlazaTheDetailAndMyOrders() {
        Store.Account singer = backend.store.create(newMobile(), 2);
        // Sets the singer up through raw backend requests: she applies, is approved, and turns on
        // song orders.
        post(singer, "singers/apply?songName=qingtian&songRecording=http://clubprogram.media.example/s.amr&songList=http://clubprogram.media.example/l.jpg");
        MyRoutes.of(backend).reviewSinger(singer.info.getUserId(), true, null);
        post(singer, "singers/updateIsSongOrder?isSongOrder=1");
        giveVip(signInVipMan(100), 3);
        RetrofitClient.createApi().pubSongOrder(Long.parseLong(singer.info.getUserId()), "晴天").blockingFirst();
        // Reads the id of the newest published order from a one-item first page.
        long songOrderId = RetrofitClient.createApi().getPubedSongOrders(1, 1).blockingFirst().getData().get(0).getSongOrderId();
        post(singer, "songorders/accept?songOrderId=" + songOrderId + "&songRecording=http://clubprogram.media.example/sung.amr");
        Store.Account fan = backend.store.create(newMobile(), 2);
        post(fan, "songordercomments/pubComment?songOrderId=" + songOrderId + "&targetCommentId=0&contentType=1&content=haoting");
        // The singer's balance after the setup is the baseline, and each gift below is checked as
        // a rise over it.
        int earned = singer.diamonds;

        MainActivity main = openMain();
        click(main.findViewById(R.id.tv_tab_second));
        Fragment voiceMeet = main.getSupportFragmentManager().findFragmentByTag("tab1");
        click(voiceMeet.getView().findViewById(R.id.layout_ktv));
        // The KTV page is the second child fragment of the voice tab.
        Fragment ktv = voiceMeet.getChildFragmentManager().getFragments().get(1);
        click(ktv.getView().findViewById(R.id.tv_ktv_dynamic));
        Fragment plaza = ktv.getChildFragmentManager().findFragmentByTag("KTVDynamicFragment");
        click(rowWith(plaza.getView().findViewById(R.id.recycler_view), singer.info.getNickname()).findViewById(R.id.tv_gift));
        give(opened(plaza.getChildFragmentManager()), "玫瑰", 1);
        waitFor("the gift from the plaza", () -> singer.diamonds == earned + 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongOrderDetailActivity.class).putExtra("songOrderId", songOrderId);
        SongOrderDetailActivity detail = Robolectric.buildActivity(SongOrderDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recycleView);
        // Waits for the fan's comment to be listed before the song itself is gifted.
        rowWith(comments, "haoting");
        click(detail.findViewById(R.id.tv_gift));
        give(opened(detail.getSupportFragmentManager()), "爱心", 1);
        waitFor("the gift on the song", () -> singer.diamonds == earned + 11);
        // A gift on the song adds a gift comment to the song's own list.
        rowWith(comments, "赠送了爱心×1");
        click(rowWith(comments, "haoting").findViewById(R.id.tv_comment_gift));
        give(opened(detail.getSupportFragmentManager()), "冰淇淋", 1);
        waitFor("the gift on the comment", () -> fan.diamonds == 20);

        SongOrderOutActivity orders = Robolectric.buildActivity(SongOrderOutActivity.class).setup().get();
        click(orders.findViewById(R.id.tv_tab_accepted));
        Fragment accepted = orders.getSupportFragmentManager().findFragmentByTag("f1");
        click(rowWith(accepted.getView().findViewById(R.id.recycleView), "《晴天》").findViewById(R.id.tv_gift));
        give(opened(accepted.getChildFragmentManager()), "棒棒糖", 1);
        waitFor("the gift from my orders", () -> singer.diamonds == earned + 17);
        // The four gifts received here are 1, 10, 20 and 6, shown by the receivers' balances. The
        // other 10 leaves the man's 100 before the first gift.
        assertEquals(100 - 10 - 1 - 10 - 20 - 6, me.diamonds);
    }
}
