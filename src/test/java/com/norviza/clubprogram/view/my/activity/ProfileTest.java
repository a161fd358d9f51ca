/*
 * Drives the profile screens reached from the "my" tab (own and other users' homepages, the field
 * editor, the photo album, avatar cropping, the tag picker, the voice introduction recorder and
 * the charm level page) and checks each result both on screen and on the backend account. Tests
 * set up server state first (gifts, dynamics, covers, charm values) through the API or the
 * account, because the screens fetch it when they open. Pickers and the cropper are answered by
 * handing results straight to the waiting activity through Robolectric, so each such call must
 * come after the click that started them.
 */
package com.norviza.clubprogram.view.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.my.MyAreaTest;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;
import com.norviza.clubprogram.view.my.fragment.UserDataFragment;
import com.norviza.clubprogram.view.my.fragment.UserDynamicFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.network.RetrofitClient;
import app.net.DeepLinkHandler;
import app.net.MediaUrlBuilder;
import app.network.ApiRepository;
import backend.MyRoutes;
import xindong.beauty.app.R;

public class ProfileTest extends MyAreaTest {

    /**
     * Every editor test starts from the my tab, so openMyTab's wait for the server profile has
     * already finished.
     */
    private static EditPersonalInfoActivity openEditor() {
        return openFromMyTab(openMyTab(), R.id.ll_edit_data, EditPersonalInfoActivity.class);
    }

    /** Types into the one-line editor the row opened and confirms it. */
    private static void edit(EditPersonalInfoActivity editor, int row, String text) {
        // The row opens the one-line editor as a dialog fragment tagged with its class name;
        // fragment() fails the test at once if no such dialog appeared.
        click(editor.findViewById(row));
        EditTextInfoDialogFragment dialog = fragment(editor, "EditTextInfoDialogFragment");
        type(dialog.getView(), R.id.et_content, text);
        click(dialog.getView().findViewById(R.id.tv_confirm));
    }

    @Test
    public void theOwnHomepageShowsTheProfileTheGiftWallAndPlaysAVoiceDynamic() {
        UserData man = signIn(1);
        UserData me = signIn(2);
        account(man).diamonds = 10;
        // The first user gets 10 diamonds so it can pay for one gift to me, which the gift wall
        // then counts as one received and one of ten kinds collected.
        RetrofitClient.createApi().sendGift(id(man), token(man), id(me), 3, 1, 1, null, 0).blockingFirst();
        // The clip's duration travels as a query parameter of its address, and the row shows it as
        // "7''".
        RetrofitClient.createApi().publishDynamic(id(me), token(me), "听我唱", "https://oss.example/voice.amr?duration=7", null, "2", null, 1).blockingFirst();

        UserHomepageActivity page = openFromMyTab(openMyTab(), R.id.tv_user_info, UserHomepageActivity.class);
        waitFor("the profile", () -> account(me).info.getNickname().equals(text(view(page), R.id.tv_nickname)));
        UserDataFragment data = fragment(page, "f0");
        waitFor("the gift wall", () -> "已收到(1)".equals(text(data.getView(), R.id.rb_receive)));
        assertEquals("礼物图鉴(1/10)", text(data.getView(), R.id.rb_gift_list));

        click(page.findViewById(R.id.tv_tab_dynamic));
        UserDynamicFragment dynamics = fragment(page, "f1");
        RecyclerView list = dynamics.getView().findViewById(R.id.recycler_view);
        waitFor("the voice dynamic", () -> row(list, "听我唱") != null);
        View row = row(list, "听我唱");
        assertEquals("7''", text(row, R.id.tv_voice_duration));
        // The player knows the clip (Robolectric's player plays only clips it is told of).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, Uri.parse(MediaUrlBuilder.getInstance()
                .getFullUrl("https://oss.example/voice.amr?duration=7"))), new ShadowMediaPlayer.MediaInfo(7000, 0));
        click(row.findViewById(R.id.layout_voice));
        // Playback is checked through the row's animation, since the shadow player produces no
        // sound to check.
        assertTrue("playVoice animates the row", ((LottieAnimationView) row.findViewById(R.id.iv_voice)).isAnimating());

        click(page.findViewById(R.id.iv_more));
        UserMoreDialogFragment more = fragment(page, "UserMoreDialogFragment");
        assertEquals("编辑资料", text(more.getView(), R.id.tv_button_first));
        click(more.getView().findViewById(R.id.tv_button_first));
        // On one's own page the first button of the more menu is the edit entry, so the check is
        // on the class of the activity it starts.
        assertEquals(EditPersonalInfoActivity.class.getName(), waitForStarted(page).getComponent().getClassName());
    }

    @Test
    public void anotherUsersHomepageHidesTheGiftWallAndOffersChatAndReport() {
        UserData other = signIn(2);
        signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page is opened by deep link with the other user's id instead of through the my tab.
        DeepLinkHandler.handleDeepLink(main, main.getSupportFragmentManager(), "juyue://action/homepage?userid=" + id(other));
        UserHomepageActivity page = next(main, UserHomepageActivity.class);
        waitFor("the profile", () -> account(other).info.getNickname().equals(text(view(page), R.id.tv_nickname)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_chat).getVisibility());
        // On another user's page the chat button shows and the gift wall is hidden; the same first
        // menu button there starts a report.
        assertEquals(View.GONE, fragment(page, "f0").getView().findViewById(R.id.layout_gift_wall).getVisibility());
        click(page.findViewById(R.id.iv_more));
        click(((UserMoreDialogFragment) fragment(page, "UserMoreDialogFragment")).getView().findViewById(R.id.tv_button_first));
        assertEquals(ReportActivity.class.getName(), waitForStarted(page).getComponent().getClassName());
    }

    @Test
    public void editedFieldsAreStoredOnTheServerAndReadBackAndABadAgeIsRefused() {
        UserData me = signIn(2);
        EditPersonalInfoActivity editor = openEditor();
        edit(editor, R.id.layout_nickname, "小雨");
        // The nickname must reach the backend account, then the editor's label, then the app's
        // cached profile, showing the edit went out and was read back.
        waitFor("the nickname saved", () -> "小雨".equals(account(me).info.getNickname()));
        waitFor("the nickname shown", () -> "小雨".equals(text(view(editor), R.id.tv_nickname)));
        assertEquals("小雨", MyApplication.getInstance().getUserInfo2().getNickname());
        edit(editor, R.id.layout_profession, "设计师");
        waitFor("the job shown", () -> "设计师".equals(text(view(editor), R.id.tv_profession)));

        // An age of 5 is refused with a toast and the label keeps the not-filled text.
        edit(editor, R.id.layout_age, "5");
        waitFor("the refusal", () -> "请输入正确的年龄".equals(latestToast()));
        assertEquals("未填写", text(view(editor), R.id.tv_age));

        // A new cover joins the album, which the editor reads back from the server; so do the homepage's details.
        click(editor.findViewById(R.id.layout_cover));
        // The picker result is a small file written to the cache directory.
        pick(editor, file("cover.jpg"));
        // "1张" counts one photo, read back from the server after the upload.
        waitFor("the album read back", () -> "1张".equals(text(view(editor), R.id.tv_photo_count)));
        UserHomepageActivity page = openFromMyTab(openMyTab(), R.id.tv_user_info, UserHomepageActivity.class);
        // The homepage detail line then shows only the job saved above.
        waitFor("the details", () -> text(view(page), R.id.tv_info).equals("设计师"));
    }

    @Test
    public void aProfilePhotoIsDeletedFromTheAlbumAndTheLastOneClosesThePreview() {
        UserData me = signIn(2);
        UpdateUserInfoReqBean cover = new UpdateUserInfoReqBean();
        // The cover is set through the repository before the editor opens, so the editor starts
        // with one photo.
        cover.profileCover = "https://oss.example/profile-cover/1.jpg";
        new ApiRepository(RetrofitClient.createApi()).updateUser(id(me), token(me), cover).blockingFirst();
        EditPersonalInfoActivity editor = openEditor();
        assertEquals("1张", text(view(editor), R.id.tv_photo_count));
        click(editor.findViewById(R.id.layout_photo));
        PreviewPhotoActivity preview = next(editor, PreviewPhotoActivity.class);
        assertEquals("1/1", text(view(preview), R.id.tv_pic_list_info));
        click(preview.findViewById(R.id.iv_dynamic_pic_list_delete));
        // Deleting the only photo closes the preview, and the server is then expected to hold an
        // empty photo list.
        waitFor("the preview closed", preview::isFinishing);
        UserData read = RetrofitClient.createApi().getUserDetail(id(me), token(me), id(me)).blockingFirst().getData();
        assertTrue(read.getUserInfo().getPhotoList().isEmpty());
    }

    @Test
    public void aNewAvatarIsPickedCroppedUploadedAndSaved() {
        UserData me = signIn(1);
        EditPersonalInfoActivity editor = openEditor();
        click(editor.findViewById(R.id.layout_avatar));
        EditAvatarActivity avatar = next(editor, EditAvatarActivity.class);
        click(avatar.findViewById(R.id.tv_change_avatar));
        pick(avatar, file("face.jpg"));
        // After the pick the avatar screen starts the cropper; its output address is read from the
        // started intent.
        Intent crop = waitForStarted(avatar);
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The cropper never runs, so the test places a file at its output path and returns that
        // path as the crop result.
        new File(file("cropped.jpg")).renameTo(new File(output.getPath()));
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        waitFor("the avatar saved", avatar::isFinishing);
        // On success the screen finishes with RESULT_OK and returns the uploaded address under
        // "avatar", which must match the account's stored avatar.
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
        String url = shadowOf(avatar).getResultIntent().getStringExtra("avatar");
        assertTrue(url, url.contains("avatar"));
        assertEquals(url, account(me).info.getAvatar());

        // A crop error sent to the same screen only shows the edit-failed toast.
        shadowOf(avatar).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", new RuntimeException("bad")));
        assertEquals("编辑失败", latestToast());
    }

    @Test
    public void tagsAreChosenWithinTheLimitsAndSaved() {
        UserData me = signIn(2);
        EditPersonalInfoActivity editor = openEditor();
        click(editor.findViewById(R.id.layout_label));
        LabelActivity labels = next(editor, LabelActivity.class);
        RecyclerView own = labels.findViewById(R.id.rv_own_label);
        RecyclerView interest = labels.findViewById(R.id.rv_interest_label);
        // The templates hold 8 personal and 10 interest tags; saving with none chosen is refused
        // with a toast.
        waitFor("the tag templates", () -> rows(own) == 8 && rows(interest) == 10);
        click(labels.findViewById(R.id.tv_right));
        assertEquals("最少选择一个个人标签", latestToast());

        // At most three personal tags are allowed: the fourth tap is refused with a toast, and the
        // saved ids are expected to be "1,2,4".
        for (String name : new String[]{"温柔", "可爱", "阳光", "幽默"}) click(row(own, name));
        assertEquals("最多不能超过3个", latestToast());
        click(row(interest, "唱歌"));
        click(labels.findViewById(R.id.tv_right));
        waitFor("the tags saved", labels::isFinishing);
        assertEquals("1,2,4", account(me).info.getSelfTagIds());
        assertEquals(1, account(me).info.getInterestTagList().size());
        assertEquals("唱歌", account(me).info.getInterestTagList().get(0).getName());
    }

    @Test
    public void tagsTappedButNotSavedAreNotChosenWhenTheTagsOpenAgain() {
        UserData me = signIn(2);
        EditPersonalInfoActivity editor = openEditor();
        click(editor.findViewById(R.id.layout_label));
        LabelActivity left = next(editor, LabelActivity.class);
        RecyclerView leftOwn = left.findViewById(R.id.rv_own_label);
        waitFor("the tag templates", () -> rows(leftOwn) == 8);
        click(row(leftOwn, "温柔"));
        // Leaving through the back button saves nothing.
        click(left.findViewById(R.id.rl_btn_back));

        click(editor.findViewById(R.id.layout_label));
        LabelActivity labels = next(editor, LabelActivity.class);
        RecyclerView own = labels.findViewById(R.id.rv_own_label);
        waitFor("the tag templates", () -> rows(own) == 8);
        click(row(own, "可爱"));
        click(labels.findViewById(R.id.tv_right));
        waitFor("the tags saved", labels::isFinishing);
        // Only the tag tapped on the second visit is saved, as "2", so the earlier unsaved tap did
        // not carry over.
        assertEquals("2", account(me).info.getSelfTagIds());
    }

    @Test
    public void aVoiceIntroductionIsRecordedAndSentForReviewWhichBlocksANewOne() {
        UserData me = signIn(2);
        MyFragment my = openMyTab();
        VoiceRecordActivity recorder = openFromMyTab(my, R.id.layout_voice_item, VoiceRecordActivity.class);
        // Sending before any recording is refused.
        click(recorder.findViewById(R.id.iv_send_voice));
        assertEquals("请先录音", latestToast());
        click(recorder.findViewById(R.id.iv_center_icon));
        // pass(3) lets three seconds go by between the start and stop taps, which is under the
        // five-second minimum, so the clip is refused.
        pass(3);
        click(recorder.findViewById(R.id.iv_center_icon));
        assertEquals("录制时长不足5秒，请重新录制", latestToast());

        click(recorder.findViewById(R.id.iv_center_icon));
        // Six seconds meets the minimum and shows the send button; the duration later reaches the
        // server as "?duration=6".
        pass(6);
        click(recorder.findViewById(R.id.iv_center_icon));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_send_voice).getVisibility());
        click(recorder.findViewById(R.id.iv_send_voice));  // the clip is not on disk yet, so its upload fails
        waitFor("the failed upload", () -> "上传失败，请重试".equals(latestToast()));
        assertFalse(recorder.isFinishing());
        // Moving a file to the recorder's voicePath gives the upload something to read, so the
        // second send succeeds and the screen finishes.
        new File(file("voice.aac")).renameTo(new File(recorder.voicePath));
        click(recorder.findViewById(R.id.iv_send_voice));
        waitFor("the review request", recorder::isFinishing);
        assertEquals("提交审核成功", latestToast());
        assertTrue(account(me).info.getVoiceIntroduce().contains("?duration=6"));

        my.reloadData();
        // reloadData fetches the profile again; status 2 is what this wait takes as under review,
        // and while it holds the voice row shows a toast and starts no screen.
        waitFor("the check under review", () -> MyApplication.getInstance().getUserData().getSkillCheck().getSkillCheckStatus() == 2);
        click(my.getView().findViewById(R.id.layout_voice_item));
        assertEquals("审核中", latestToast());
        assertNull(shadowOf(my.getActivity()).getNextStartedActivity());
        settle();

        // Approving the check on the backend and reloading is expected to hide the share layout
        // and turn the voice flag to 1.
        MyRoutes.of(backend).reviewSkillCheck(id(me), true);
        my.reloadData();
        waitFor("the check passed", () -> my.getView().findViewById(R.id.layout_girl_share).getVisibility() == View.GONE);
        assertEquals(1, account(me).info.getIsVoiceOpen());
    }

    @Test
    public void theCharmLevelPageShowsTheLevelAndWhatTheNextOneNeeds() {
        UserData me = signIn(2);
        // A charm value of 155 is expected to show level 1 and 45 still needed, which puts the
        // next level at 155 + 45 = 200.
        account(me).info.setCharmValue(155);
        UserHomepageActivity page = openFromMyTab(openMyTab(), R.id.tv_user_info, UserHomepageActivity.class);
        waitFor("the profile", () -> account(me).info.getNickname().equals(text(view(page), R.id.tv_nickname)));
        click(page.findViewById(R.id.tv_level));
        CharmLevelActivity level = next(page, CharmLevelActivity.class);
        assertEquals("魅力1", text(view(level), R.id.tv_charm_level));
        assertEquals("距离下一级还需45魅力", text(view(level), R.id.tv_next_level_remain));
        assertEquals(account(me).info.getNickname(), text(view(level), R.id.tv_nickname));
    }
}
