/*
 * Covers song orders end to end. A singer is approved through the API and the backend's review
 * route, and a second account places orders and pays for them. The tests then drive the received
 * and placed order lists, the recorder, the order's detail post, the singer application and the
 * singer workbench. The setup helpers call the API with blockingFirst, so each step has finished
 * before the next one starts. Tests switch the signed-in account with useAs and check diamonds on
 * the backend accounts. The singerWorkbench deep link leads to the application screen for an
 * account that is not yet a singer, and to the workbench for an approved one.
 */
package com.norviza.clubprogram.view.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.my.MyAreaTest;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import api.ApiService;
import app.net.DeepLinkHandler;
import app.network.RetrofitClient;
import backend.MyRoutes;
import xindong.beauty.app.R;

public class SongOrderTest extends MyAreaTest {

    /**
     * The duration parameter of 31 in this recording reference is what the detail screen later
     * shows as 31''.
     */
    private static final String RECORDING = "https://oss.example/voice-verification/1.aac?duration=31";

    /** A man with VIP 3 whose singer application the staff passed, taking orders at 10 diamonds. */
    private static UserData approvedSinger() {
        // The application, the staff approval and switching orders on run in this order, each
        // finished with blockingFirst before the next one starts.
        UserData singer = signIn(1);
        giveVip(singer, 3);
        ApiService api = RetrofitClient.createApi();
        api.applySinger("小幸运", RECORDING, "https://oss.example/singers/images/1.jpg").blockingFirst();
        MyRoutes.of(backend).reviewSinger(id(singer), true, null);
        api.updateIsSongOrder(1).blockingFirst();
        return singer;
    }

    /** A woman with 100 diamonds who orders the songs from the singer; the app is left signed in as her. */
    private static UserData placerOf(UserData singer, String... songs) {
        UserData placer = signIn(2);
        account(placer).diamonds = 100;
        // Each order costs the placer 10 diamonds, so two songs take the balance from 100 to 80,
        // as the first test checks.
        for (String song : songs) RetrofitClient.createApi().pubSongOrder(Long.parseLong(id(singer)), song).blockingFirst();
        return placer;
    }

    /**
     * Switches the app to the singer, then looks through the received orders for the one with the
     * given song name. When none matches, the AssertionError carries the song name.
     */
    private static long orderId(UserData singer, String song) {
        useAs(singer);
        for (SongOrderInBean order : RetrofitClient.createApi().getReceivedSongOrders(1, 1).blockingFirst().getData()) {
            if (order.getSongName().equals(song)) return order.getSongOrderId();
        }
        throw new AssertionError(song);
    }

    /** Records for the seconds given with the screen's centre button; the microphone leaves a file at the path. */
    private static void record(Activity screen, int seconds) {
        click(screen.findViewById(R.id.iv_center_icon));
        pass(seconds);
        click(screen.findViewById(R.id.iv_center_icon));
    }

    @Test
    public void ordersPlacedAndReceivedAreRejectedOrAnsweredWithARecording() {
        UserData singer = approvedSinger();
        UserData placer = placerOf(singer, "月亮代表我的心", "甜蜜蜜");
        // This is 100 minus two orders at 10 each.
        assertEquals(80, account(placer).diamonds);
        SongOrderOutActivity out = openFromMyTab(openMyTab(), R.id.layout_song_order_out, SongOrderOutActivity.class);
        RecyclerView waiting = fragment(out, "f0").getView().findViewById(R.id.recycleView);
        // The placed list loads asynchronously, and both orders must show on its first page.
        waitFor("the orders placed", () -> rows(waiting) == 2);

        useAs(singer);
        MyFragment my = openMyTab();
        // The singer's received-orders entry becomes visible asynchronously on the My tab, so the
        // test waits for it before tapping.
        waitFor("the orders entry", () -> my.getView().findViewById(R.id.layout_song_order_in).getVisibility() == View.VISIBLE);
        SongOrderInActivity in = openFromMyTab(my, R.id.layout_song_order_in, SongOrderInActivity.class);
        RecyclerView received = fragment(in, "f0").getView().findViewById(R.id.recycleView);
        waitFor("the orders received", () -> rows(received) == 2);
        // Rejecting an order removes it from the received list and refunds the placer: 80 plus 10
        // gives 90.
        click(row(received, "甜蜜蜜").findViewById(R.id.tv_cancel));
        waitFor("the rejection", () -> rows(received) == 1);
        assertEquals(90, account(placer).diamonds);

        click(row(received, "月亮代表我的心").findViewById(R.id.tv_confirm));
        SongOrderRecorderActivity recorder = next(in, SongOrderRecorderActivity.class);
        assertEquals("点唱歌名：月亮代表我的心", text(view(recorder), R.id.tv_song_name));
        // Sending before any recording is refused. A 10-second take is refused as shorter than 30
        // seconds, and a 31-second take is accepted.
        click(recorder.findViewById(R.id.iv_send_voice));
        assertEquals("请先录音", latestToast());
        record(recorder, 10);
        assertEquals("录制时长不足30秒，请重新录制", latestToast());
        record(recorder, 31);
        // Audio from the test's file replaces whatever the recorder left at recordPath, so the
        // upload sends a real audio file.
        new File(file("song.aac")).renameTo(new File(recorder.recordPath));
        click(recorder.findViewById(R.id.iv_send_voice));
        // Sending accepts the order. The recorder finishes with RESULT_OK, and the singer,
        // starting from 0 diamonds, receives the 10 the order cost.
        waitFor("the order accepted", recorder::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(recorder).getResultCode());
        assertEquals(10, account(singer).diamonds);

        // Back as the placer, the answered order appears under the accepted tab with its voice
        // player visible.
        useAs(placer);
        click(out.findViewById(R.id.tv_tab_accepted));
        RecyclerView accepted = fragment(out, "f1").getView().findViewById(R.id.recycleView);
        waitFor("the answered order", () -> row(accepted, "月亮代表我的心") != null);
        assertEquals(View.VISIBLE, row(accepted, "月亮代表我的心").findViewById(R.id.layout_voice).getVisibility());
    }

    @Test
    public void theSingerCommentsOnTheAnsweredOrderAndDeletesIt() {
        UserData singer = approvedSinger();
        UserData placer = placerOf(singer, "小情歌");
        long order = orderId(singer, "小情歌");
        RetrofitClient.createApi().acceptSongOrder(order, RECORDING).blockingFirst();
        Intent intent = new Intent(MyApplication.getInstance(), SongOrderDetailActivity.class).putExtra("songOrderId", order);
        SongOrderDetailActivity detail = Robolectric.buildActivity(SongOrderDetailActivity.class, intent).setup().get();
        waitFor("the post", () -> text(view(detail), R.id.tv_dynamic).contains("《小情歌》"));
        assertEquals("感谢" + placer.getUserInfo().getNickname() + "点唱《小情歌》一首~", text(view(detail), R.id.tv_dynamic));
        assertEquals("31''", text(view(detail), R.id.tv_duration));
        // The singer is viewing their own post and cannot send it a gift.
        click(detail.findViewById(R.id.tv_gift));
        assertEquals("不能对自己送礼", latestToast());

        click(detail.findViewById(R.id.layout_input));
        CommentDialogFragment comment = fragment(detail, "CommentDialogFragment");
        // An empty comment is refused with a toast; once a comment is sent, the comment count
        // reads 1.
        click(comment.getView().findViewById(R.id.tv_send));
        assertEquals("请输入评论内容", latestToast());
        type(comment.getView(), R.id.et_content, "谢谢点歌");
        click(comment.getView().findViewById(R.id.tv_send));
        waitFor("the comment", () -> "1".equals(text(view(detail), R.id.tv_comment)));

        // Deleting goes through the first button of the more menu and then a confirmation.
        // Afterwards the screen finishes, and the API answers a detail request for the order with
        // the deleted-order message.
        click(detail.findViewById(R.id.layout_right_menu));
        click(((UserMoreDialogFragment) fragment(detail, "UserMoreDialogFragment")).getView().findViewById(R.id.tv_button_first));
        CommonDialogFragment confirm = fragment(detail, "ClubCommonDialogFragment");
        assertEquals("是否删除动态？", text(confirm.getView(), R.id.tv_dialog_content));
        click(confirm.getView().findViewById(R.id.tv_confirm));
        waitFor("the post deleted", detail::isFinishing);
        assertEquals("该点歌已删除", RetrofitClient.createApi().getSongOrderDetail(order).blockingFirst().getMsg());
    }

    @Test
    public void aSingerApplicationNeedsNameRecordingAndListAndWaitsForTheStaff() {
        UserData me = signIn(1);
        giveVip(me, 3);
        MainActivity main = openMain();
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/singerWorkbench");
        ApplySingerRecordActivity apply = next(main, ApplySingerRecordActivity.class);
        click(apply.findViewById(R.id.tv_confirm));
        assertEquals("请输入歌曲名", latestToast());
        type(view(apply), R.id.et_content, "小幸运");
        click(apply.findViewById(R.id.tv_confirm));
        assertEquals("请提交录制歌曲", latestToast());

        click(apply.findViewById(R.id.view_start_record));
        record(apply, 31);
        // The test's audio replaces the take, and the upload is awaited through the 31'' duration
        // label.
        new File(file("apply.aac")).renameTo(new File(apply.recordPath));
        click(apply.findViewById(R.id.iv_send_voice));
        waitFor("the recording uploaded", () -> "31''".equals(text(view(apply), R.id.tv_duration)));
        click(apply.findViewById(R.id.tv_confirm));
        assertEquals("请上传歌单", latestToast());
        click(apply.findViewById(R.id.img_cover));
        pick(apply, file("songs.jpg"));
        // The cover placeholder hides once the song list picture has uploaded.
        waitFor("the list uploaded", () -> apply.findViewById(R.id.img_cover).getVisibility() == View.GONE);
        click(apply.findViewById(R.id.tv_confirm));
        SingerStatusActivity status = next(apply, SingerStatusActivity.class);
        assertEquals("申请成功", latestToast());
        waitFor("the status", () -> "审核中".equals(text(view(status), R.id.tv_refund_status)));

        // Staff refuse on the backend with a reason, and a new status screen built from the same
        // intent must show it. Reapplying starts the application screen again.
        MyRoutes.of(backend).reviewSinger(id(me), false, "录音不清晰");
        SingerStatusActivity refused = Robolectric.buildActivity(SingerStatusActivity.class, status.getIntent()).setup().get();
        waitFor("the refusal", () -> "很抱歉，申请未通过".equals(text(view(refused), R.id.tv_refund_status)));
        assertTrue(text(view(refused), R.id.tv_refund_reason).contains("录音不清晰"));
        click(refused.findViewById(R.id.tv_re_refund));
        assertEquals(ApplySingerRecordActivity.class.getName(), waitForStarted(refused).getComponent().getClassName());
    }

    @Test
    public void theUploadedRecordingStillPlaysAfterTheListPickerCoveredTheApplication() {
        UserData me = signIn(1);
        giveVip(me, 3);
        MainActivity main = openMain();
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/singerWorkbench");
        ActivityController<ApplySingerRecordActivity> controller =
                Robolectric.buildActivity(ApplySingerRecordActivity.class, waitForStarted(main)).setup();
        ApplySingerRecordActivity apply = controller.get();
        click(apply.findViewById(R.id.view_start_record));
        record(apply, 31);
        new File(file("apply.aac")).renameTo(new File(apply.recordPath));
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can prepare it; 31000 ms matches the 31-second take.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(apply.recordPath), new ShadowMediaPlayer.MediaInfo(31000, 0));
        click(apply.findViewById(R.id.iv_send_voice));
        waitFor("the recording uploaded", () -> "31''".equals(text(view(apply), R.id.tv_duration)));
        click(apply.findViewById(R.id.img_cover));
        // Pausing and then resuming the controller puts the activity through the same lifecycle
        // steps as being covered by the picker and uncovered again.
        controller.pause().resume();

        click(apply.findViewById(R.id.layout_voice));
        assertTrue(((LottieAnimationView) apply.findViewById(R.id.iv_voice)).isAnimating());
    }

    @Test
    public void theWorkbenchTurnsOrdersOffAndOffersThePricesOfTheLevel() {
        UserData me = approvedSinger();
        MainActivity main = openMain();
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/singerWorkbench");
        SingerWorkbenchActivity bench = next(main, SingerWorkbenchActivity.class);
        waitFor("the singer", () -> "1级".equals(text(view(bench), R.id.tv_singer_level)));
        assertEquals("10钻石/首", text(view(bench), R.id.tv_singer_price));
        assertEquals("点唱已开启", text(view(bench), R.id.tv_singer_status));

        click(bench.findViewById(R.id.layout_singer_switch));
        waitFor("orders off", () -> "点唱已关闭".equals(text(view(bench), R.id.tv_singer_status)));
        assertEquals(0, RetrofitClient.createApi().getSingerInfo().blockingFirst().getData().getIsSongOrder());

        click(bench.findViewById(R.id.layout_singer_price));
        SelectListDialogFragment prices = fragment(bench, "点唱价格");
        // At this level the price dialog offers a single option.
        assertEquals(1, ((android.widget.RadioGroup) prices.getView().findViewById(R.id.rg_options)).getChildCount());
        click(prices.getView().findViewById(R.id.tv_cancel));
        // The update-song form refuses to send a recording without a song name.
        click(bench.findViewById(R.id.tv_update_song));
        click(bench.findViewById(R.id.iv_send_voice));
        assertEquals("请输入歌名", latestToast());
        // The app must still be signed in as the singer after the workbench actions.
        assertEquals(id(me), MyApplication.getInstance().getUserInfo2().getUserId());
    }

    @Test
    public void theWorkbenchCoverIsChosenAmongTheGalleryPictures() throws Exception {
        approvedSinger();
        MainActivity main = openMain();
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/singerWorkbench");
        SingerWorkbenchActivity bench = next(main, SingerWorkbenchActivity.class);
        waitFor("the singer", () -> "1级".equals(text(view(bench), R.id.tv_singer_level)));
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "cover.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(bench.findViewById(R.id.tv_update_cover));
        Intent pick = waitForStarted(bench);
        // The picker's intent is built into a real ImagePickerActivity. idle then lets it finish
        // its work before the file list is read.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        idle();
        // The picker's file list is reached by position: it is the second child of the content
        // view's first child.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(1, files.getCount());
        files.performItemClick(files.getChildAt(0), 0, 0);
        // The picker's result code and intent are handed back to the workbench as its activity
        // result. The server's song list data must then contain the uploaded image path.
        shadowOf(bench).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the cover saved", () -> String.valueOf(RetrofitClient.createApi().getSingerInfo().blockingFirst().getData().getSongList()).contains("singers/images"));
    }
}
