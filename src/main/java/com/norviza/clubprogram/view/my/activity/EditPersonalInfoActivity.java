/*
 * Edits the signed-in user's profile. Each row tap either opens another screen for a result or
 * opens a one-line editor. The editor passes a changed value to UserInfoEditPresenter, whose show
 * callbacks redraw the row and write the value into MyApplication's cached UserData through store.
 * The first display comes from the cache via showCachedUserInfo. Returning to the screen later, or
 * a successful cover upload, fetches the user again from the server through a separate
 * ProfilePresenter, saves it to the cache and redraws. user() always reads the cache, so each
 * action sees the latest saved state.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcw.library.imagepicker.ImagePicker;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.event.AvatarUpdateEvent;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.net.TitleBar;
import app.presenter2.ProfilePresenter;
import app.presenter2.ProfileView;
import app.profile.UserInfoEditPresenter;
import app.profile.UserInfoView;
import xindong.beauty.app.R;

/**
 * Edits the signed-in user's profile: avatar (EditAvatarActivity), homepage cover (picked, then
 * uploaded by the presenter), nickname, age, height, weight, measurements and job (one-line
 * editor each, saved one field at a time), tags (LabelActivity), album (PreviewPhotoActivity) and
 * the voice introduction (VoiceRecordActivity). Every saved value is written into the cached user.
 */
public class EditPersonalInfoActivity extends BaseMvpActivity<UserInfoEditPresenter> implements UserInfoView, View.OnClickListener {

    /**
     * Codes matched in onActivityResult to tell which screen is returning a result.
     */
    private static final int REQUEST_AVATAR = 101;
    private static final int REQUEST_COVER = 102;
    private static final int REQUEST_LABEL = 103;
    private static final int REQUEST_VOICE = 121;

    private ImageView ivAvatar;
    private ImageView ivCover;
    private TextView tvNickname;
    private TextView tvAge;
    private TextView tvHeight;
    private TextView tvWeight;
    private TextView tvMeasurement;
    private TextView tvProfession;
    private TextView tvLabel;
    private TextView tvPhotoCount;
    private TextView tvVoice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    protected UserInfoEditPresenter createPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    protected void initView() {
        new TitleBar(this).setTitle("编辑资料");
        ivAvatar = findViewById(R.id.iv_avatar);
        ivCover = findViewById(R.id.iv_cover);
        tvNickname = findViewById(R.id.tv_nickname);
        tvAge = findViewById(R.id.tv_age);
        tvHeight = findViewById(R.id.tv_height);
        tvWeight = findViewById(R.id.tv_weight);
        tvMeasurement = findViewById(R.id.tv_measurement);
        tvProfession = findViewById(R.id.tv_profession);
        tvLabel = findViewById(R.id.tv_label);
        tvPhotoCount = findViewById(R.id.tv_photo_count);
        tvVoice = findViewById(R.id.tv_voice);
        // Every row shares this activity as its click listener. A new row needs its id added here
        // and a matching case in onClick.
        int[] rows = {R.id.layout_avatar, R.id.layout_cover, R.id.layout_nickname, R.id.layout_age, R.id.layout_height,
                R.id.layout_weight, R.id.layout_measurement, R.id.layout_profession, R.id.layout_label,
                R.id.layout_photo, R.id.layout_voice};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        presenter.showCachedUserInfo();
    }

    /**
     * False on the first onResume, which follows initData's cached display, so no fetch happens
     * then. Every later resume refetches.
     */
    private boolean resumedBefore;

    @Override
    protected void onResume() {
        super.onResume();
        // Back from another screen (the album can have shrunk): the user is read again.
        if (resumedBefore) {
            reloadUser();
        }
        resumedBefore = true;
    }

    /**
     * Read fresh each time rather than held, so values written by store or by a reload are picked
     * up.
     */
    private UserInfo user() {
        return MyApplication.getInstance().getUserInfo2();
    }

    @Override
    public void showUserInfo(UserInfo info) {
        ImageLoader.loadAvatar(ivAvatar, info.getAvatar());
        // With no cover set, the view keeps whatever it already shows. A stored cover path is
        // turned into a full URL before loading.
        if (!TextUtils.isEmpty(info.getProfileCover())) {
            ImageLoader.load(ivCover, MediaUrlBuilder.getInstance().getFullUrl(info.getProfileCover()));
        }
        tvNickname.setText(info.getNickname());
        // Each optional field shows "未填写" when it is missing.
        tvAge.setText(orUnset(info.getAge()));
        tvHeight.setText(orUnset(info.getHeight()));
        tvWeight.setText(orUnset(info.getWeight()));
        tvMeasurement.setText(orUnset(info.getMeasurement()));
        tvProfession.setText(orUnset(info.getProfession()));
        showTags(info);
        showPhotos(info.getPhotoList());
        // An empty or "null" voice introduction reads "去录制", and any other value reads "已录制".
        tvVoice.setText(TextUtils.isEmpty(info.getVoiceIntroduce()) || "null".equals(info.getVoiceIntroduce()) ? "去录制" : "已录制");
    }

    private static String orUnset(String value) {
        // null, "" and "null" all give "未填写". "165" is returned as "165".
        return TextUtils.isEmpty(value) || "null".equals(value) ? "未填写" : value;
    }

    private void showTags(UserInfo info) {
        List<String> names = new ArrayList<>();
        // Self tags come first, then interest tags, and a null list is skipped. Self ["a"] with
        // interests ["b","c"] shows "a、b、c", and two empty lists show "未填写".
        for (List<LabelData> list : new List[]{info.getSelfTagList(), info.getInterestTagList()}) {
            if (list != null) {
                for (LabelData label : list) {
                    names.add(label.getName());
                }
            }
        }
        tvLabel.setText(names.isEmpty() ? "未填写" : TextUtils.join("、", names));
    }

    private void showPhotos(List<DynamicMediaData> photos) {
        tvPhotoCount.setText((photos == null ? 0 : photos.size()) + "张");
    }

    @Override
    public void onClick(View v) {
        // The cached user at tap time supplies each editor's current value and the album list.
        UserInfo info = user();
        switch (v.getId()) {
            case R.id.layout_avatar:
                Intent avatar = new Intent(this, EditAvatarActivity.class);
                avatar.putExtra("avatarUrl", info.getAvatar());
                startActivityForResult(avatar, REQUEST_AVATAR);
                break;
            case R.id.layout_cover:
                // The picker allows one still image only, with no camera, video or GIF. The chosen
                // path returns under REQUEST_COVER.
                ImagePicker.getInstance().setTitle("返回").showCamera(false).showVideo(false).filterGif(true)
                        .setMaxCount(1).setImageLoader(new ImageEngine()).start(this, REQUEST_COVER);
                break;
            case R.id.layout_nickname:
                // The number is the editor's maximum length. Text fields allow 10 or 12
                // characters, and numeric ones allow 3.
                edit(info.getNickname(), "修改昵称", 12, text -> presenter.updateNickname(text));
                break;
            case R.id.layout_age:
                edit(info.getAge(), "修改年龄", 3, text -> presenter.updateAge(text));
                break;
            case R.id.layout_height:
                edit(info.getHeight(), "修改身高(cm)", 3, text -> presenter.updateHeight(text));
                break;
            case R.id.layout_weight:
                edit(info.getWeight(), "修改体重(kg)", 3, text -> presenter.updateWeight(text));
                break;
            case R.id.layout_measurement:
                edit(info.getMeasurement(), "修改三围", 12, text -> presenter.updateMeasurement(text));
                break;
            case R.id.layout_profession:
                edit(info.getProfession(), "修改职业", 10, text -> presenter.updateProfession(text));
                break;
            case R.id.layout_label:
                startActivityForResult(new Intent(this, LabelActivity.class), REQUEST_LABEL);
                break;
            case R.id.layout_photo:
                List<DynamicMediaData> photos = info.getPhotoList();
                // An empty album shows a toast instead of opening an empty preview.
                if (photos == null || photos.isEmpty()) {
                    showToast("相册暂无照片，上传封面后可在这里查看");
                    return;
                }
                Intent preview = new Intent(this, PreviewPhotoActivity.class);
                // The photos are copied into an ArrayList because the parcelable-list extra takes
                // that type.
                preview.putParcelableArrayListExtra("preMediaList", new ArrayList<>(photos));
                startActivity(preview);
                break;
            case R.id.layout_voice:
                VoiceRecordActivity.start(this, 0);
                break;
            default:
                break;
        }
    }

    /** Opens the one-line editor; an empty or unchanged text is not sent. */
    private void edit(final String current, String title, int maxLength, final EditTextInfoDialogFragment.OnConfirmListener save) {
        // A null or "null" current value opens the editor empty rather than showing the word
        // "null".
        EditTextInfoDialogFragment dialog = new EditTextInfoDialogFragment("null".equals(current) || current == null ? "" : current, title);
        dialog.setMaxLength(maxLength);
        dialog.setHint("请输入");
        dialog.setOnConfirmListener(text -> {
            // Nothing is sent for empty or unchanged text. With a current age of "25", confirming
            // "25" makes no request.
            if (TextUtils.isEmpty(text) || text.equals(current)) {
                return;
            }
            save.onConfirm(text);
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The new avatar is shown, written to the cached user and posted as AvatarUpdateEvent type
        // 1 with its URL. The nickname uses type 2.
        if (requestCode == REQUEST_AVATAR && data != null) {
            String url = data.getStringExtra("avatar");
            ImageLoader.loadAvatar(ivAvatar, url);
            UserData userData = MyApplication.getInstance().getUserData();
            userData.getUserInfo().setAvatar(url);
            MyApplication.getInstance().updateUserData(userData);
            EventBus.getDefault().post(new AvatarUpdateEvent(1, url));
        } else if (requestCode == REQUEST_COVER && data != null) {
            // Only the first selected path is uploaded. The result comes back through onCoverSaved
            // or onSaveFailed.
            List<String> items = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (items != null && !items.isEmpty()) {
                presenter.uploadCover(items.get(0));
            }
        } else if (requestCode == REQUEST_LABEL) {
            // The tags are redrawn from the cached user. No server fetch is made here.
            showTags(user());
        } else if (requestCode == REQUEST_VOICE) {
            tvVoice.setText("已录制");
        }
    }

    /** Writes one saved field into the cached user. */
    private interface Change {
        void apply(UserInfo info);
    }

    /**
     * A read-modify-write of the cached UserData. It needs a cached user, because getUserData is
     * dereferenced without a check.
     */
    private void store(Change change) {
        UserData userData = MyApplication.getInstance().getUserData();
        change.apply(userData.getUserInfo());
        MyApplication.getInstance().updateUserData(userData);
    }

    /** A save failed, or the cover upload failed: the message. */
    public void onSaveFailed(String msg) {
        hideLoading();
        showToast(msg);
    }

    /** The cover was uploaded and saved; the user is read again to get it and the album. */
    @Override
    public void onCoverSaved() {
        hideLoading();
        showToast("封面上传成功");
        reloadUser();
    }

    /** Fetches the signed-in user from the server into the cache, then shows it. */
    private void reloadUser() {
        // A second presenter is used for the fetch because the screen's own presenter is
        // UserInfoEditPresenter. It is detached once the profile arrives.
        final ProfilePresenter loader = new ProfilePresenter();
        loader.attachView(new ProfileView() {
            @Override
            public void onProfileLoaded(UserData data) {
                UserData cached = MyApplication.getInstance().getUserData();
                // The fetched user carries no token of its own: the session's one is kept.
                data.getUserInfo().setToken(cached.getUserInfo().getToken());
                MyApplication.getInstance().updateUserData(data);
                // The redraw goes through the main presenter, so it reads the cache just updated.
                presenter.showCachedUserInfo();
                loader.detachView();
            }

            @Override
            public void onActionSuccess() {
            }

            @Override
            public void onMessageSent(String content, int type) {
            }

            @Override
            public void onDiamondsLoaded(String diamonds) {
            }

            @Override
            public void onIntimacyLoaded(int intimacy) {
            }

            @Override
            public void onRemarkSaved(String remark) {
            }

            @Override
            public void onInsufficientBalance() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void showLoading(String msg) {
            }

            @Override
            public void hideLoading() {
            }

            // Only toasts are forwarded. Loading callbacks are ignored, so the background refetch
            // shows no spinner.
            @Override
            public void showToast(String msg) {
                EditPersonalInfoActivity.this.showToast(msg);
            }
        });
        // The fetch uses the cached user's id, so a user must be cached when this runs.
        loader.loadUser(user().getUserId());
    }

    /** Nickname saved. */
    @Override
    public void showNickname(String nickname) {
        tvNickname.setText(nickname);
        // Besides the cache, the nickname is posted as AvatarUpdateEvent type 2.
        store(info -> info.setNickname(nickname));
        EventBus.getDefault().post(new AvatarUpdateEvent(2, nickname));
    }

    /** Age saved. */
    @Override
    public void showAge(String age) {
        tvAge.setText(age);
        store(info -> info.setAge(age));
    }

    /** Height saved. */
    public void showHeight(String height) {
        tvHeight.setText(height);
        store(info -> info.setHeight(height));
    }

    /** Weight saved. */
    @Override
    public void showWeight(String weight) {
        tvWeight.setText(weight);
        store(info -> info.setWeight(weight));
    }

    /** Measurements saved. */
    @Override
    public void showMeasurement(String measurement) {
        tvMeasurement.setText(measurement);
        store(info -> info.setMeasurement(measurement));
    }

    /** Job saved. */
    @Override
    public void showProfession(String profession) {
        tvProfession.setText(profession);
        store(info -> info.setProfession(profession));
    }

    /**
     * This screen has no row for these two values, so their callbacks do nothing.
     */
    @Override
    public void showQueId(String queId) {
    }

    @Override
    public void showSignature(String signature) {
    }
}
