/*
 * Shows the user's current avatar and lets them replace it, with a separate face-verification
 * upload flow. initView loads the avatar from the "avatarUrl" extra. The change button opens a
 * single-image picker, UCrop crops the chosen image to a square in the cache directory, and the
 * presenter uploads the cropped file. onAvatarUploaded returns the full URL to the caller and
 * finishes. For face verification, the RealCertificationActivity result is decoded, saved to a
 * file and uploaded with MediaUploader, and its relative path is passed to presenter.bindFace;
 * showError and onBindSuccess then show the outcome dialogs. All results arrive in
 * onActivityResult and are told apart by the request-code fields.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.home.dialog.AuthenticationDialogFragment;
import com.norviza.clubprogram.view.login.activity.RealCertificationActivity;
import com.yalantis.ucrop.UCrop;

import com.lcw.library.imagepicker.ImagePicker;

import app.profile.ProfileEditView;
import app.profile.ProfileEditPresenter;

import java.io.File;
import java.util.List;

import app.net.DialogHelper;
import app.net.FileUtils;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;

import xindong.beauty.app.R;

/**
 * 编辑头像
 */
public class EditAvatarActivity extends BaseMvpActivity<ProfileEditPresenter> implements ProfileEditView, View.OnClickListener {

    /**
     * EditAvatarActivity_ViewBinding fills these fields and sends clicks on imageBack and
     * tvChangeAvatar to onClick.
     */
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_change_avatar)
    TextView tvChangeAvatar;
    /**
     * These three request codes must stay distinct from each other and from UCrop.REQUEST_CROP,
     * because onActivityResult dispatches on the request code alone.
     */
    private static int pickRequest = 100;
    private static int cameraRequest = 101;
    private static int faceRequest = 102;
    private String avatarUrl;
    /**
     * The cameraRequest branch uploads cameraPath only when cameraUri is non-null.
     */
    private Uri cameraUri;
    private String cameraPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_avatar;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected ProfileEditPresenter createPresenter() {
        return new ProfileEditPresenter();
    }

    /**
     * Once the permission is granted, RealCertificationActivity starts under faceRequest, so its
     * result lands in the face-verification branch of onActivityResult. If it is denied, a confirm
     * dialog offers to open the app settings.
     */
    public void requestCameraPermission() {
        PermissionHelper.requestPermissions(this, "拍照功能需要手机的相机权限", PermissionGroups.getCameraPermissions(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(EditAvatarActivity.this, RealCertificationActivity.class);
                startActivityForResult(intent, faceRequest);
            }

            @Override
            public void onDenied() {
                DialogHelper.createConfirmDialog(EditAvatarActivity.this, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", this::openSettings).show();
            }

            // Matches the dialog click-listener signature so it can be passed as a method
            // reference; it opens settings first and then dismisses the dialog.
            private void openSettings(DialogInterface dialog, int which) {
                PermissionHelper.openAppSettings(EditAvatarActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * 打开相册
     */
    public void openImagePicker() {
        // Configured for exactly one still image, with no camera tile, no videos and no GIFs; the
        // selection comes back under pickRequest as the "selectItems" list.
        ImagePicker.getInstance()
                .setTitle("返回")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .filterGif(true)
                .setMaxCount(1)
                .setImageLoader(new ImageEngine())
                .start(this, pickRequest);
    }

    @Override
    public void onAvatarUploaded(String target) {

        // The upload target is expanded to a full URL. That URL is shown in ivAvatar and returned
        // with RESULT_OK as the "avatar" extra.
        String url = PermissionHelper.toFullUrl(target);
        ImageLoader.loadImage(ivAvatar, url);
        Intent intent = new Intent();
        intent.putExtra("avatar", url);
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    public void showError(String error) {
        // Every error reported here appears as the failed-verification dialog, the same one the
        // 999 result code shows.
        hideLoading();
        AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次")
                .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    @Override
    public void onBindSuccess() {
        hideLoading();
        // The success dialog asks the user to choose a real-person avatar next.
        AuthenticationDialogFragment.newInstance(true, R.drawable.pink_gradient_shape_bg, "识别成功！", "", "请选择真人头像")
                .show(getSupportFragmentManager(), "AuthenticationDialogFragment");


    }

    @Override
    protected void initView() {
        super.initView();
        this.avatarUrl = getIntent().getStringExtra("avatarUrl");
        ImageLoader.loadAvatar(this.ivAvatar, this.avatarUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == faceRequest) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK this reads "faceUrl" from data, decodes it into an image and writes
                // it to a file; the returned path is what gets uploaded.
                String faceUrl = data.getStringExtra("faceUrl");
                String faceFile = FileUtils.saveImage(this, FileUtils.decodeImage(faceUrl), "best_image.jpg", 50);

                // The loading indicator stays up until the upload error handler, showError or
                // onBindSuccess hides it.
                showLoading("正在上传...");
                MediaUploader.getInstance().uploadMedia("face-verification", faceFile, 2, new MediaUploader.UploadListener() {
                    @Override
                    public void onProgress(int messageType, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        // The upload callbacks post their work through runOnUiThread, so the
                        // presenter call and UI changes run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // bindFace receives the relative form of the uploaded URL, the
                                // reverse of toFullUrl used for display.
                                String imageUrl= PermissionHelper.toRelativePath(url);
                                // The bind request is keyed by the logged-in user's mobile number.
                                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                                presenter.bindFace(userInfo.getMobile(),imageUrl);
                            }
                        });

                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast("上传失败，请重新上传");
                            }
                        });


                    }

                    @Override
                    public void onStateChanged(boolean isLastFile) {

                    }

                    @Override
                    public boolean isCancelled() {
                        // Returning false means the upload is never cancelled from this side.
                        return false;
                    }
                });


            } else if (resultCode == 999) {
                // 人脸验证未通过
                AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次")
                        .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
            }

        } else if (requestCode == pickRequest && resultCode == android.app.Activity.RESULT_OK) {
            // Only the first entry is used, which fits the picker's max count of 1; a null or
            // empty list does nothing.
            List<String> selectItems = data.getStringArrayListExtra("selectItems");
            if (selectItems != null && !selectItems.isEmpty()) {
                String path = selectItems.get(0);
                Uri sourceUri= FileUtils.getUri(this,path);
                // Every crop writes to this same cache file.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "tmp_avatar.jpeg"));
                UCrop.Options options=new UCrop.Options();
                options.setHideBottomControls(true);
                // The crop is a 1:1 aspect, at most 800x800, with the bottom controls hidden. Its
                // result comes back under UCrop.REQUEST_CROP.
                UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(800, 800)
                        .withOptions(options)
                        .start(this);

            }
        } else if (requestCode == cameraRequest && resultCode == android.app.Activity.RESULT_OK) {
            if (!(this.cameraUri == null)) {
                presenter.uploadAvatar(this, this.cameraPath);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop 裁剪结果
            if (resultCode == RESULT_OK) {
                // The cropped file's path is uploaded, and on success onAvatarUploaded finishes
                // the activity.
                Uri resultUri = UCrop.getOutput(data);
                presenter.uploadAvatar(this, resultUri.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // Any other result code, such as a cancelled crop, falls through and does nothing.
                UCrop.getError(data).printStackTrace();
                showToast("编辑失败");
            }

        }

    }

    @Override
    @OnClick({R.id.image_back, R.id.tv_change_avatar})
    public void onClick(View view) {
        // This method receives clicks from both bound views and branches on the view id.
        int id = view.getId();
        if (id == R.id.image_back) {
            onBackPressed();
        } else if (id == R.id.tv_change_avatar) {
            openImagePicker();
        }
    }
}
