/*
 * Drives the men's voice-meet tab under Robolectric against the in-process backend. Each test
 * seeds accounts in backend.store, signs in through the base-class helpers, opens MainActivity,
 * taps through the tab's child fragments and then checks views, toasts, started intents and
 * backend balances. giveDiamonds, singer and openVoiceMeet build the shared setup: a balance held
 * both on the backend account and in the app's profile, an approved singer taking orders, and the
 * fragment tagged "tab1". Hosts and singers are created before the tab is opened, so the lists the
 * tests search already include them.
 */
package com.norviza.clubprogram.view.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.community.CommunityAreaTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.network.RetrofitClient;
import backend.MyRoutes;
import backend.Store;
import xindong.beauty.app.R;

/** The men's voice-meet tab: the call square and the KTV page with its singers and song plaza. */
public class VoiceMeetTest extends CommunityAreaTest {

    /** Diamonds as a recharge would leave them: on the account and in the profile the app holds. */
    private static void giveDiamonds(UserData me, int diamonds) {
        // The backend balance is what an order debits. The cached profile is set too, because the
        // call test raises the balance after the tab is already open and the next tap must see it.
        account(me).diamonds = diamonds;
        MyApplication.getInstance().getUserInfo2().setAssetDiamond(String.valueOf(diamonds));
    }

    /** A woman whose singer application staff approved, open for orders at the lowest price. */
    private static Store.Account singer() {
        Store.Account singer = backend.store.create(newMobile(), 2);
        // The singer files an application with a song recording and a song list, made through her
        // own session.
        post(singer, "singers/apply?songName=%E6%99%B4%E5%A4%A9&songRecording=http://clubprogram.media.example/s.amr"
                + "&songList=http://clubprogram.media.example/list.jpg");
        // Staff approval goes straight through the backend routes rather than through the app.
        MyRoutes.of(backend).reviewSinger(singer.info.getUserId(), true, null);
        // Only after approval is her order switch turned on, so she shows in the talent list as
        // open for orders.
        post(singer, "singers/updateIsSongOrder?isSongOrder=1");
        return singer;
    }

    /** The main screen on the voice-meet tab. */
    private static Fragment openVoiceMeet() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.tv_tab_second));
        // Tapping the second tab label shows its fragment, which the main screen registers under
        // the tag "tab1".
        return main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    @Test
    public void theCallSquareAsksForDiamondsBeforeCallingAVoiceHost() {
        Store.Account host = backend.store.create(newMobile(), 2);
        // The host is open for voice calls at 20 diamonds a minute, which the row shows as
        // "20钻/分钟".
        host.info.setIsVoiceOpen(1);
        host.info.setVoicePrice("20");
        UserData me = man(1);
        // The microphone permission is granted up front, so the tap reaches the balance check and
        // the call rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Fragment voiceMeet = openVoiceMeet();
        View tab = voiceMeet.getView();
        // The call square is the page shown first, so its indicator line is visible before any
        // tap.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line_call).getVisibility());

        // Child fragment 0 is the call square; index 1 is the KTV page, as the ordering test uses.
        Fragment square = voiceMeet.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = square.getView().findViewById(R.id.recycler_view);
        View row = rowWith(list, R.id.tv_user_id, "ID:" + host.info.getUserId());
        assertEquals("20钻/分钟", text(row, R.id.tv_price));
        click(row.findViewById(R.id.layout_call));
        // With too few diamonds, the tap opens the balance dialog and starts no call screen.
        assertNotNull(square.getChildFragmentManager().findFragmentByTag("HoldPartyBalanceNotEnoughDialogFragment"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 100 diamonds covers the 20-per-minute price, so the same tap now starts the call.
        giveDiamonds(me, 100);
        click(row.findViewById(R.id.layout_call));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // The callee is addressed as "co.user." followed by the host's user id.
        assertEquals("co.user." + host.info.getUserId(), call.getStringExtra("username"));

        // Switching to KTV swaps the indicator lines: the KTV line shows and the call line hides.
        click(tab.findViewById(R.id.layout_ktv));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line_ktv).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.line_call).getVisibility());
    }

    @Test
    public void aSongIsOrderedFromASingerAndPaidWithDiamonds() {
        Store.Account singer = singer();
        UserData me = man(3);
        // The man starts with 100 diamonds; one 10-diamond song leaves 100 - 10 = 90, as checked
        // below.
        giveDiamonds(me, 100);
        Fragment voiceMeet = openVoiceMeet();
        click(voiceMeet.getView().findViewById(R.id.layout_ktv));
        Fragment ktv = voiceMeet.getChildFragmentManager().getFragments().get(1);
        // For this signed-in man, the mask over the KTV page stays hidden.
        assertEquals(View.GONE, ktv.getView().findViewById(R.id.view_mask).getVisibility());
        Fragment talents = ktv.getChildFragmentManager().findFragmentByTag("KTVTalentFragment");
        View row = rowWith(talents.getView().findViewById(R.id.recycler_view), R.id.tv_nickname, singer.info.getNickname());
        assertEquals("10钻/首", text(row, R.id.tv_price));

        // The order button opens the song dialog, which repeats the singer's price.
        click(row.findViewById(R.id.tv_confirm));
        View dialog = talents.getChildFragmentManager().findFragmentByTag("PubSongDialogFragment").getView();
        assertEquals("10钻/首", text(dialog, R.id.tv_price));
        // Confirming with an empty song name is refused with a toast before any order is made.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入歌曲名称", latestToast());
        ((EditText) dialog.findViewById(R.id.et_song_name)).setText("晴天");
        click(dialog.findViewById(R.id.tv_confirm));
        // The order request completes asynchronously, so the test waits for its success toast.
        waitFor("the order", () -> "点唱成功，等待歌手演唱".equals(latestToast()));
        assertEquals(90, account(me).diamonds);

        // the singer sings it: the song shows on the plaza
        post(singer, "songorders/accept?songOrderId=" + lastOrderOf(me) + "&songRecording=http://clubprogram.media.example/sung.amr");
        click(ktv.getView().findViewById(R.id.tv_ktv_dynamic));
        Fragment plaza = ktv.getChildFragmentManager().findFragmentByTag("KTVDynamicFragment");
        rowWith(plaza.getView().findViewById(R.id.recycler_view), R.id.tv_nickname, singer.info.getNickname());
    }

    /** The id of the user's last song order, read through the app's API. */
    private static long lastOrderOf(UserData me) {
        // The paged API call is blocked on until it completes. The first entry's id is read, and
        // get(0) throws if the list is empty.
        return RetrofitClient.createApi().getPubedSongOrders(1, 1).blockingFirst().getData().get(0).getSongOrderId();
    }

    @Test
    public void aSingerCannotOrderASongFromHerself() {
        // The same woman is both the singer and the customer in this test.
        UserData me = signIn(2);
        me.getUserInfo().setIsCommunityCertification(1);
        // She applies through the app's own API, so the application is made with her session.
        RetrofitClient.createApi().applySinger("晴天", "http://clubprogram.media.example/s.amr",
                "http://clubprogram.media.example/list.jpg").blockingFirst();
        MyRoutes.of(backend).reviewSinger(me.getUserInfo().getUserId(), true, null);
        RetrofitClient.createApi().updateIsSongOrder(1).blockingFirst();
        MainActivity main = openMain();
        // For a woman the KTV page sits in the community tab ("tab2") rather than in the
        // voice-meet tab.
        click(main.findViewById(R.id.tv_tab_community));
        Fragment community = main.getSupportFragmentManager().findFragmentByTag("tab2");
        click(community.getView().findViewById(R.id.layout_ktv));
        // Pager position 2 of the community tab holds the KTV page.
        Fragment ktv = community.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        // An approved singer sees "工作台" as her status on the KTV page.
        assertEquals("工作台", text(ktv.getView(), R.id.tv_singer_status));
        Fragment talents = ktv.getChildFragmentManager().findFragmentByTag("KTVTalentFragment");
        View row = rowWith(talents.getView().findViewById(R.id.recycler_view), R.id.tv_nickname, me.getUserInfo().getNickname());

        click(row.findViewById(R.id.tv_confirm));
        // Ordering from herself is refused with a toast, and no song dialog is opened.
        assertEquals("不能自己点唱", latestToast());
        assertNull(talents.getChildFragmentManager().findFragmentByTag("PubSongDialogFragment"));
    }
}
