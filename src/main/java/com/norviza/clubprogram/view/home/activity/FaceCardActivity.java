/*
 * Shows the user's face card and drives its replacement. initData asks the presenter for the card,
 * and onFaceCardLoaded and onFaceCardUpdated render it through bindFaceCard, whose texts and
 * colours depend on sex and review status. A picked photo is uploaded and compared with the user's
 * face before updateFaceCard is called. A picked video first has a frame uploaded as its cover,
 * then the video itself, then updateFaceCard. The liveness screen's frame is uploaded and
 * verified, and success reopens the picker; uploadTag, set before every upload, tells onUploaded
 * which step just finished and what to start next.
 */
package com.norviza.clubprogram.view.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.home.dialog.AuthenticationDialogFragment;
import com.norviza.clubprogram.view.main.activity.FaceLivenessExpActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.SwitchButton;

import app.dialog.LoadingDialog;

import app.net.DialogHelper;
import app.net.FileUtils;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;

import app.profile.FaceCardPresenter;
import app.profile.FaceCardView;

import com.lcw.library.imagepicker.ImagePicker;

import java.util.List;

import lombok.SneakyThrows;

import xindong.beauty.app.R;

/**
 * Serves as the presenter's view, the confirm target of the hide dialog and the listener for every
 * upload it starts.
 */
public class FaceCardActivity extends BaseMvpActivity<FaceCardPresenter> implements FaceCardView, ClubCommonDialogFragment.OnDialogConfirmListener, MediaUploader.UploadListener {
    @BindView(R.id.im_user_face)
    RoundRectImageView imUserFace;
    @BindView(R.id.im_video_play)
    ImageView imVideoPlay;
    @BindView(R.id.tv_face_card_desc)
    TextView tvFaceCardDesc;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.switch_hide_card)
    SwitchButton switchHideCard;
    @BindView(R.id.layout_face_card_errormsg)
    LinearLayout layoutFaceCardErrormsg;
    @BindView(R.id.tv_face_card_errormsg)
    TextView tvFaceCardErrormsg;
    /**
     * Read once in initData; later presenter calls take the user id, token and mobile number from
     * it.
     */
    private UserInfo userInfo;
    /**
     * Set just before each upload to video_cover, video_url, base or face_card; onUploaded
     * switches on it to decide the next step.
     */
    private String uploadTag;
    /**
     * Raw URL of the last uploaded photo or video, without the widthFit suffix; onFaceCardUpdated
     * copies it into faceData.
     */
    private String videoUrl;
    private LoadingDialog loadingDialog;
    /**
     * Encoded cover URL from the video_cover step. It is sent with the video to updateFaceCard and
     * decoded again when the card is updated locally.
     */
    String coverUrl;
    /**
     * Null until the card loads; the click handlers do nothing while it is null.
     */
    private FaceData faceData;
    /**
     * Width and height of the extracted cover frame, used to choose the widthFit suffix.
     */
    int videoHeight;
    int videoWidth;
    /**
     * Video picked in the gallery, uploaded only after its cover upload returns.
     */
    MediaFile selectedMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_card;
    }

    @Override
    protected void initData() {
        userInfo = MyApplication.getInstance().getUserInfo2();
        if (userInfo != null) {
            presenter.getFaceCard(userInfo.getUserId(), userInfo.getToken());
        }
        // The switch is on when isHideBeauty is 0, meaning the card is shown;
        // onHideFaceCardChanged writes the matching value back.
        switchHideCard.setChecked(MyApplication.getInstance().getUserInfo2().getIsHideBeauty() == 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.rl_btn_back, R.id.tv_confirm, R.id.im_user_face, R.id.im_video_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_video_play:
            // Tapping the picture or the play icon opens the player only when the stored media URL
            // contains mp4, so a photo card ignores the tap.
            case R.id.im_user_face:
                if (faceData != null) {
                    if (faceData.getBeautyVideo() != null && faceData.getBeautyVideo().contains("mp4")) {
                        VideoActivity.startWithVideoUrl(this, faceData.getBeautyVideo());
                    }
                }
                break;
            case R.id.rl_btn_back:
                finish();
                break;
            case R.id.tv_confirm:
                if (faceData != null) {
                    // Status 1 is the under-review state, so a new pick is blocked until the
                    // review ends.
                    if (faceData.getStatus() != 1) {
                        openImagePicker();
                    }
                }
                break;

        }
    }


    /**
     * Does nothing once the activity is finishing, the same guard showLoading uses.
     */
    public void dismissLoading() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Takes a frame from the picked video, saves it as a JPEG at quality 90 and uploads it as the
     * cover, which starts the video_cover step. If no frame can be read it returns before showing
     * the loader, and an IllegalArgumentException from a bad path is only printed, so in both
     * cases the chain stops quietly. SneakyThrows rethrows any checked exception without declaring
     * it, and release runs in finally on every path.
     */
    @SneakyThrows
    public void extractVideoCover(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return;
            }
            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
            String coverPath = FileUtils.saveBitmap(FaceCardActivity.this, bitmap, "video_cover.jpg", 90);
            showLoading(("正在上传"));
            uploadTag = "video_cover";
            // The cover goes with type 2, the same as photos; the video itself later goes with
            // type 3.
            MediaUploader.getInstance().uploadMedia("", coverPath, 2, FaceCardActivity.this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
    }

    @Override
    protected FaceCardPresenter createPresenter() {
        return new FaceCardPresenter();
    }

    @Override
    public void onFaceCardLoaded(FaceData data) {
        tvConfirm.setVisibility(View.VISIBLE);
        bindFaceCard(data);
    }

    /**
     * 绑定颜值卡片数据显示
     */
    public void bindFaceCard(FaceData data) {
        // Stores the card first so the click handlers see the newest status. Status 1 means under
        // review, 2 passed and 3 rejected; users with sex 1 get gold styling with black text,
        // everyone else pink with white text.
        faceData = data;
        if (userInfo.getSex() == 1) {
            tvFaceCardDesc.setText("用于首页形象展示");
            tvConfirm.setBackgroundResource(R.drawable.gold_sure_gradient_shape_bg);
            tvConfirm.setTextColor(Color.parseColor("#000000"));
            // For sex 1 the button stays enabled even under review; the status check in
            // onViewClicked stops the picker instead.
            if (data.getStatus() == 1) {
                tvConfirm.setText("颜值认证审核中，通过后获得颜值认证标识");
                layoutFaceCardErrormsg.setVisibility(View.GONE);
            } else if (data.getStatus() == 2) {
                tvConfirm.setText("更换新的颜值卡");
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_text_success);
                tvFaceCardErrormsg.setText("已获得颜值认证");
            } else if (data.getStatus() == 3) {
                tvConfirm.setText("更换新的颜值卡");
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_text_error);
                tvFaceCardErrormsg.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_face_card_error_icon, 0, 0, 0);
                tvFaceCardErrormsg.setText("颜值认证未通过大众评审，更换后可再次认证");
            }
        } else {
            tvFaceCardDesc.setText("将在男生页面展示，推荐使用30秒内的视频");
            tvConfirm.setBackgroundResource(R.drawable.pink_sure_gradient_shape_bg);
            tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
            // Only this branch disables the button during review, and it re-enables the button for
            // every other status.
            if (data.getStatus() == 1) {
                tvConfirm.setText("审核中，审核通过后解锁全部功能");
                tvConfirm.setEnabled(false);
                layoutFaceCardErrormsg.setVisibility(View.GONE);
            } else if (data.getStatus() == 2) {
                tvConfirm.setText("更换新的颜值卡");
                tvConfirm.setEnabled(true);
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_text_success);
                tvFaceCardErrormsg.setText("已获得颜值认证");
                // Records the pass in the stored user data, writing only when the flag is still 0.
                UserData userData = MyApplication.getInstance().getUserData();
                if (userData.getIsSucBeauty() == 0) {
                    userData.setIsSucBeauty(1);
                    MyApplication.getInstance().setUserData(userData);
                }

            } else if (data.getStatus() == 3) {
                tvConfirm.setText("更换新的颜值卡");
                tvConfirm.setEnabled(true);
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_text_error);
                tvFaceCardErrormsg.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_face_card_error_icon, 0, 0, 0);
                tvFaceCardErrormsg.setText("你的颜值未通过大众评审，请重新认证");
            } else {
                tvConfirm.setText("上传真人形象照，认证后可加入俱乐部");
                tvConfirm.setEnabled(true);
            }
        }
        // The media URL decides what is drawn. A URL containing mp4 is a video, shown by its cover
        // or, without a cover, by a frame loaded from the video. Any other URL is drawn as an
        // image unless it contains the text null, in which case the avatar is shown.
        if (data.getBeautyVideo().contains("mp4")) {
            imVideoPlay.setVisibility(View.VISIBLE);
            if (data.getBeautyCover() != null) {
                ImageLoader.loadCover(imUserFace, data.getBeautyCover());
            } else {
                ImageLoader.loadVideoFrame(imUserFace, data.getBeautyVideo());
            }
        } else {
            if (!data.getBeautyVideo().contains("null")) {
                imVideoPlay.setVisibility(View.GONE);
                ImageLoader.loadImage(imUserFace, data.getBeautyVideo());
            } else {
                ImageLoader.loadImage(imUserFace, MyApplication.getInstance().getUserInfo2().getAvatar());
            }
        }
    }

    @Override
    public void onDialogConfirm() {
        // Sends the switch's current, still unflipped, state; the switch flips only when the
        // presenter calls back onHideFaceCardChanged.
        presenter.setHideFaceCard(switchHideCard.isChecked());
    }

    @Override
    public void onFaceCardUpdated() {
        // Reflects the upload locally instead of reloading. The raw videoUrl becomes the media,
        // the cover is decoded back from coverUrl when present, and status 1 puts the card under
        // review before it is redrawn.
        dismissLoading();
        faceData.setBeautyVideo(videoUrl);
        if (coverUrl != null) {
            faceData.setBeautyCover(PermissionHelper.decodeUrl(coverUrl));
        }
        faceData.setStatus(1);
        bindFaceCard(faceData);
    }

    @Override
    public void onRequestFailed(String msg) {
        dismissLoading();
        showToast(msg);
    }

    /**
     * Asks for camera permission with a rationale. When granted it opens the liveness screen under
     * request code 2, whose result onActivityResult uploads; when denied it offers a dialog that
     * opens the app settings.
     */
    public void requestCameraPermission() {
        PermissionHelper.requestPermissions(this, "拍照功能需要手机的相机权限", PermissionGroups.getCameraPermissions(),
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                startActivityForResult(new Intent(FaceCardActivity.this, FaceLivenessExpActivity.class), 2);
            }

            @Override
            public void onDenied() {
                DialogHelper.createConfirmDialog(FaceCardActivity.this, "去申请权限",
                        "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialog, which) -> {
                            PermissionHelper.openAppSettings(FaceCardActivity.this);
                            dialog.dismiss();
                        }).show();
            }
        });
    }

    /**
     * Opens the gallery for one item under request code 1, with GIFs filtered out; videos are
     * offered only when the current user's sex is 2.
     */
    public void openImagePicker() {
        ImagePicker.getInstance()
                .setTitle("返回")
                .showCamera(false)
                .showImage(true)
                .filterGif(true)
                .showVideo(MyApplication.getInstance().getUserInfo2().getSex() == 2)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new ImageEngine()).start(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picker caps the pick at one item, so only the first entry is read.
            List<MediaFile> mediaFileList = data.getParcelableArrayListExtra("selectMedias");
            if (mediaFileList != null) {
                MediaFile file = mediaFileList.get(0);
                // When file.isVideo() is true, a cover frame is uploaded first and then the file.
                // Otherwise the file is uploaded as a face photo for comparison.
                if (file.isVideo()) {
                    selectedMedia = file;
                    extractVideoCover(file.getPath());
                } else {
                    // A photo goes straight to the face_card step, and its uploaded URL is then
                    // compared with the user's face.
                    String filePath = file.getPath();
                    showLoading(("正在对比\n你的真人头像"));
                    uploadTag = "face_card";
                    MediaUploader.getInstance().uploadMedia("", filePath, 2, FaceCardActivity.this);
                }
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The faceUrl extra is handed to FileUtils.loadBitmap, and the frame is saved
                // again as a JPEG at quality 50 for the base step.
                String json = data.getStringExtra("faceUrl");
                Bitmap bitmap = FileUtils.loadBitmap(json);
                String filePath = FileUtils.saveBitmap(this, bitmap, "best_image.jpg", 50);
                showLoading(("正在上传..."));
                uploadTag = "base";
                // Unlike the other uploads, this one passes face-verification as the first
                // argument.
                MediaUploader.getInstance().uploadMedia("face-verification", filePath, 2, FaceCardActivity.this);
            } else {
                //验证失败
                if (resultCode == 999) {
                    // Result code 999 from the liveness screen shows the same failure dialog as
                    // onFaceVerifyFailed; any other non-OK result is ignored.
                    AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg,
                            "验证不通过！", "请保持面部在框内，并按提示\n做动作。",
                            "重试一次").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
                }
            }
        }
    }


    @Override
    public void onFaceVerifyFailed(String msg) {
        dismissLoading();
        AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg,
                "验证不通过！", "请保持面部在框内，并按提示\n做动作。",
                "重试一次").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    @Override
    public void onFaceVerifySucceeded() {
        dismissLoading();
        // A passed liveness check sends the user back to the gallery to pick a card again.
        showToast("识别成功，请重新上传颜值卡");
        openImagePicker();// 调起相册选图;
    }

    @Override
    public void onFaceCompareFailed(String msg) {
        dismissLoading();
        AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg,
                "真人头像对比失败！", "请重新选择您的真人露脸头像。\n" +
                        "若多次比对失败，请更换您的\n真人识别。",
                "重新选择头像").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    @Override
    public void onFaceCompareSucceeded() {
        // videoUrl holds the photo URL stored by the face_card step; it is sent encoded as the
        // card media, with no cover.
        String faceUrl = PermissionHelper.encodeUrl(videoUrl);
        presenter.updateFaceCard(userInfo.getUserId(), userInfo.getToken(), faceUrl, null);
    }

    @OnClick(R.id.iv_hide_card_hint)
    public void onViewClicked() {
        // The prompt asks to hide when the switch is on and to show when it is off; confirming
        // calls onDialogConfirm.
        ClubCommonDialogFragment.newInstance(switchHideCard.isChecked() ? "是否隐藏颜值卡，\n不再匹配俱乐部？" : "是否展示颜值卡，\n开始匹配俱乐部？", "确定",
                R.drawable.pink_button_gradient_shape_bg).show(getSupportFragmentManager(), "ClubCommonDialogFragment");
    }

    @Override
    public void onHideFaceCardChanged() {
        // Flips the switch, then stores the matching flag: on saves isHideBeauty 0 and off saves
        // 1, the same mapping initData reads.
        if (switchHideCard.isChecked()) {
            switchHideCard.setChecked(false);
        } else {
            switchHideCard.setChecked(true);
        }
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsHideBeauty(switchHideCard.isChecked() ? 0 : 1);
        MyApplication.getInstance().setUserData(userData);
    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        // Runs on the main thread whatever thread the uploader calls from, because every branch
        // touches fields, views or the presenter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (uploadTag) {
                    case "video_cover":
                        // Integer division gives at least 1 only when the frame is at least as
                        // wide as it is tall. For example, 1920 by 1080 gives 1 and adds
                        // ?widthFit=1, while 1080 by 1920 gives 0 and adds nothing.
                        boolean isWideCover = videoWidth / videoHeight > 0;
                        coverUrl = PermissionHelper.encodeUrl(url + (isWideCover ? "?widthFit=1" : ""));
                        if (selectedMedia != null) {
                            // The video itself is uploaded with type 3, and only when a video was
                            // picked.
                            uploadTag = "video_url";
                            MediaUploader.getInstance().uploadMedia("", selectedMedia.getPath(), 3, FaceCardActivity.this);
                        }
                        break;
                    case "video_url":
                        // Keeps the raw URL for the local update but sends the encoded one, with
                        // the same widthFit rule, together with the cover URL.
                        videoUrl = url;
                        boolean isWideVideo = videoWidth / videoHeight > 0;
                        String encodedVideoUrl = PermissionHelper.encodeUrl(url + (isWideVideo ? "?widthFit=1" : ""));
                        presenter.updateFaceCard(userInfo.getUserId(), userInfo.getToken(), encodedVideoUrl, coverUrl);
                        break;
                    case "base":
                        // The liveness frame URL is checked against the user's mobile number, and
                        // the presenter answers with onFaceVerifySucceeded or onFaceVerifyFailed.
                        String baseUrl = PermissionHelper.encodeUrl(url);
                        presenter.verifyFace(userInfo.getMobile(), baseUrl);
                        break;
                    case "face_card":
                        // Stores the photo URL in videoUrl so onFaceCompareSucceeded and
                        // onFaceCardUpdated can use it; the result comes back through
                        // onFaceCompareSucceeded or onFaceCompareFailed.
                        videoUrl = url;
                        String headUrl = PermissionHelper.encodeUrl(url);
                        presenter.compareFace(userInfo.getMobile(), headUrl);
                        break;
                }
            }
        });
    }

    @Override
    public boolean isCancelled() {
        // Uploads started here are never cancelled.
        return false;
    }

    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        // Closes both hideLoading's loader and the dialog created by showLoading. A failed upload
        // ends the chain, so the user has to start again from the picker.
        hideLoading();
        dismissLoading();
        showToast("上传失败，请重新上传");
    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {

    }

    @Override
    public void onStateChanged(boolean isCanceled) {

    }

    public void showLoading(String msg) {
        // The message only takes effect on the first call, which creates the dialog; later calls
        // show that same dialog again with its first text.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } else {
                loadingDialog = LoadingDialog.create(this, msg, true);
                loadingDialog.show();
            }
        }
    }
}
