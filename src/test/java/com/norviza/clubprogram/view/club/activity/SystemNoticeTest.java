/*
 * Checks what tapping a system notice leads to. receiveNotice saves a text message from the
 * "admin" account, typed by its "message_type" attribute, into the IM client's local store;
 * tapNewestNotice opens the notice list, keeps the first row's text in the static shownText, taps
 * that row and returns the intent it started. The face-card tests seed a rejected card in the
 * media routes, open FaceCardActivity from that intent and feed it gallery picks, then check the
 * card's status and the screen's texts. The rank test checks the URL the web page loads, and the
 * liveness test checks back handling and the dialog for result code 999.
 */
package com.norviza.clubprogram.view.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.main.activity.FaceLivenessExpActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.widget.MyColTextView;
import com.norviza.clubprogram.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.network.RetrofitClient;
import backend.MediaRoutes;
import xindong.beauty.app.R;

/** System notices open the face card (L7, D6) and the rank web page (L8). */
public class SystemNoticeTest extends AppTest {

    /** A notice the server sends from the "admin" account, as the IM client (started as the loading screen does) receives it. */
    private static void receiveNotice(String type, String text) {
        // The message is saved locally instead of sent, so the notice list reads it as if it had
        // come from the server.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom("admin");
        message.setTo(EMClient.getInstance().getCurrentUser());
        message.setAttribute("message_type", type);
        // The content JSON holds only a creation time; the text passed in, such as the rejection
        // reason, shows up inside the row text the first face-card test checks.
        message.setAttribute("content", "{\"createdDate\":\"2024-05-01 10:00\"}");
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /** The text the newest notice's row shows. */
    private static String shownText;

    /** Opens the notices and taps the newest one; returns the screen it starts. */
    private static Intent tapNewestNotice() {
        SystemNotificationActivity notices = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        // idle lets the list load the saved notices before its first child is read.
        idle();
        ViewGroup list = notices.findViewById(R.id.rv_system_notification);
        shownText = ((MyColTextView) list.getChildAt(0).findViewById(R.id.expand_text_view)).getText().toString();
        click(list.getChildAt(0));
        return waitForStarted(notices);
    }

    /** Picks the newest picture of the gallery through the picker the face card opens. */
    private static void pickPicture(FaceCardActivity card) throws IOException {
        // A new 300x400 JPEG goes into the public DCIM folder under a nanoTime name, so the two
        // calls in one test write two distinct files and the newest is the one picked.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "me_" + System.nanoTime() + ".jpg"))) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(card.findViewById(R.id.tv_confirm));
        Intent toPicker = waitForStarted(card);
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        // The gallery is found by position, as the second child of the picker's root layout; any
        // change to that layout breaks these casts.
        ListView gallery = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Clicking item 0 picks the newest file and lets the picker set its result.
        gallery.performItemClick(null, 0, 0);
        // The picker was built apart from the card, so its result code and data are handed to the
        // card by hand.
        shadowOf(card).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aRejectedFaceCardIsReplacedByAPhotoThatMatchesTheBaseFace() throws IOException {
        UserData user = signIn(2);
        String userId = user.getUserInfo().getUserId();
        MediaRoutes.Card rejected = new MediaRoutes.Card();
        // Status 3 is the rejected state the screen shows with its error text and replace button;
        // a passed comparison moves it to 1, as asserted further down.
        rejected.status = 3;
        MediaRoutes.of(backend).cardByUserId.put(userId, rejected);
        receiveNotice("ETM_BeautyCertificationFail", "照片模糊");

        Intent toCard = tapNewestNotice();
        assertEquals("你的颜值卡未通过审核，理由：照片模糊请重新认证 >，", shownText);
        assertEquals(FaceCardActivity.class.getName(), toCard.getComponent().getClassName());
        FaceCardActivity card = Robolectric.buildActivity(FaceCardActivity.class, toCard).setup().get();
        View root = card.getWindow().getDecorView();
        waitFor("the card", () -> "你的颜值未通过大众评审，请重新认证".equals(text(root, R.id.tv_face_card_errormsg)));
        assertEquals("更换新的颜值卡", text(root, R.id.tv_confirm));

        // no base face yet: the comparison is refused and the result dialog says so
        pickPicture(card);
        // With no base face bound for this mobile, the comparison fails and the result dialog
        // appears instead of a new card.
        waitFor("the comparison result", () -> card.getSupportFragmentManager().findFragmentByTag("AuthenticationDialogFragment") != null);
        DialogFragment result = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("AuthenticationDialogFragment");
        assertEquals("真人头像对比失败！", text(result.getView(), R.id.tv_title));
        click(result.getView().findViewById(R.id.tv_confirm));
        // A failed comparison must leave the card's status at 3.
        assertEquals(3, rejected.status);

        // Binding a base face through the API lets the second pick pass the comparison.
        RetrofitClient.createApi().bindFace(user.getUserInfo().getMobile(), "face-verification/base.jpg").blockingFirst();
        pickPicture(card);
        // Once the card is under review, the button text changes, it is disabled and the status
        // becomes 1.
        waitFor("the new card under review", () -> "审核中，审核通过后解锁全部功能".equals(text(root, R.id.tv_confirm)));
        assertFalse(root.findViewById(R.id.tv_confirm).isEnabled());
        assertEquals(1, rejected.status);
        String compared = MediaRoutes.of(backend).comparedFaceByMobile.get(user.getUserInfo().getMobile());
        // The uploaded path must end in .jpg and appear in the entry the backend recorded as
        // compared for this mobile.
        assertTrue(compared, rejected.beautyVideo.endsWith(".jpg") && compared.contains(rejected.beautyVideo));

        // a card under review cannot be replaced
        click(card.findViewById(R.id.tv_confirm));
        // With the button disabled, the click starts no picker.
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aVideoWithoutAReadableFrameLeavesTheCardScreenOpen() throws IOException {
        String userId = signIn(2).getUserInfo().getUserId();
        MediaRoutes.Card rejected = new MediaRoutes.Card();
        rejected.status = 3;
        MediaRoutes.of(backend).cardByUserId.put(userId, rejected);
        receiveNotice("ETM_BeautyCertificationFail", "照片模糊");
        FaceCardActivity card = Robolectric.buildActivity(FaceCardActivity.class, tapNewestNotice()).setup().get();
        waitFor("the card", () -> "更换新的颜值卡".equals(text(card.getWindow().getDecorView(), R.id.tv_confirm)));

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        // The clip is 64 zero bytes, so no frame can be read from it.
        File video = new File(dcim, "clip_" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        // Dating the file 60000 ms ahead makes it the newest item, so position 0 in the gallery is
        // this clip.
        assertTrue(video.setLastModified(System.currentTimeMillis() + 60000));
        click(card.findViewById(R.id.tv_confirm));
        Intent toPicker = waitForStarted(card);
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        ListView gallery = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        gallery.performItemClick(null, 0, 0);
        shadowOf(card).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // idle lets the card handle the result before it is checked.
        idle();
        // The card screen must stay open and the card must stay rejected at status 3.
        assertFalse(card.isFinishing());
        assertEquals(3, rejected.status);
    }

    @Test
    public void theCardIsHiddenOnlyAfterConfirmingAndTheServerAgreeing() {
        UserData user = signIn(2);
        receiveNotice("ETM_BeautyCertificationFail", "照片模糊");
        FaceCardActivity card = Robolectric.buildActivity(FaceCardActivity.class, tapNewestNotice()).setup().get();
        SwitchButton shown = card.findViewById(R.id.switch_hide_card);
        // Checked means the card is shown; the server's isHideBeauty is 0 at this point.
        assertTrue(shown.isChecked());

        click(card.findViewById(R.id.iv_hide_card_hint));
        DialogFragment ask = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("ClubCommonDialogFragment");
        assertEquals("是否隐藏颜值卡，\n不再匹配俱乐部？", text(ask.getView(), R.id.tv_dialog_content));
        // Cancel must change neither the switch nor the server's value.
        click(ask.getView().findViewById(R.id.tv_cancel));
        assertTrue(shown.isChecked());
        assertEquals(0, backend.store.account(user.getUserInfo().getUserId()).info.getIsHideBeauty());

        click(card.findViewById(R.id.iv_hide_card_hint));
        ask = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("ClubCommonDialogFragment");
        click(ask.getView().findViewById(R.id.tv_confirm));
        // The switch flips only once the server has answered, so the wait is needed before reading
        // the value.
        waitFor("the switch to follow the server", () -> !shown.isChecked());
        assertEquals(1, backend.store.account(user.getUserInfo().getUserId()).info.getIsHideBeauty());
        // Both the backend account and the app's cached user info must read 1.
        assertEquals(1, MyApplication.getInstance().getUserInfo2().getIsHideBeauty());
        // A new screen built from a plain intent also starts unchecked, so the hidden state is
        // read again when the screen opens.
        FaceCardActivity again = Robolectric.buildActivity(FaceCardActivity.class, new Intent(card, FaceCardActivity.class)).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_hide_card)).isChecked());
    }

    @Test
    public void theRankNoticeOpensTheLevelPageSignedWithTheUser() {
        UserData user = signIn(2);
        // The rank notice needs no body text; its type alone selects the page.
        receiveNotice("ETM_RankNotice", "");
        Intent toPage = tapNewestNotice();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, toPage).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        // The level page URL carries the signed-in user's id and token as query parameters.
        assertEquals("https://app.example/background/charm-level?user_id=" + user.getUserInfo().getUserId()
                + "&token=" + user.getUserInfo().getToken(), web.getLastLoadedUrl());
        // The web page is opened with its title bar gone.
        assertEquals(View.GONE, page.findViewById(R.id.rl_title).getVisibility());
    }

    /**
     * L7 as the code has it: nothing on the card screen calls its liveness entry, and the liveness
     * screen has no layout and never answers; a failed check (999) is told by the result dialog.
     */
    @Test
    public void theLivenessScreenIsAShellWhoseFailureTheCardReports() {
        signIn(2);
        // The camera permission is granted up front so requestCameraPermission goes straight to
        // starting the liveness screen.
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        receiveNotice("ETM_BeautyCertificationFail", "照片模糊");
        FaceCardActivity card = Robolectric.buildActivity(FaceCardActivity.class, tapNewestNotice()).setup().get();
        card.requestCameraPermission();
        Intent toLiveness = waitForStarted(card);
        assertEquals(FaceLivenessExpActivity.class.getName(), toLiveness.getComponent().getClassName());

        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class,
                new Intent(toLiveness).putExtra("canBack", false)).setup().get();
        liveness.onBackPressed();
        assertFalse(liveness.isFinishing());
        FaceLivenessExpActivity free = Robolectric.buildActivity(FaceLivenessExpActivity.class, toLiveness).setup().get();
        free.onBackPressed();
        assertTrue(free.isFinishing());

        // Result code 999 with no data is what makes the card show the failure dialog with its
        // retry button.
        shadowOf(card).receiveResult(toLiveness, 999, null);
        idle();
        DialogFragment result = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("AuthenticationDialogFragment");
        assertEquals("验证不通过！", text(result.getView(), R.id.tv_title));
        assertEquals("重试一次", text(result.getView(), R.id.tv_confirm));
    }
}
