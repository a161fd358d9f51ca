/*
 * Edits the signed-in user's profile: it uploads a new avatar and saves its URL, and it binds a
 * face image to a mobile number. The avatar path runs in stages. uploadMedia sends the file, its
 * listener turns the returned address into a full URL, and updateUserInfo saves that URL with the
 * cached user's id and token. Only after the server accepts the save does the view get the new
 * URL.
 */
package app.profile;

import android.app.Activity;

import app.mvp.BasePresenter;
import app.net.MediaUploader;
import app.net.PermissionHelper;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

public class ProfileEditPresenter extends BasePresenter<ProfileEditView> {
    /**
     * Saves the fields set in bean for the user cached in MyApplication, which must be present
     * because its id and token are read directly. On code 1 the callback runs before the success
     * message is shown. Other codes show the server message and skip the callback.
     */
    private void updateUserInfo(UpdateUserInfoReqBean bean, final Runnable callback) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        addDisposable(dataManager.updateUser(userId, token, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            callback.run();
                            view.showMessage("更新成功");
                        } else {
                            view.showMessage(bean.getMsg());
                        }
                    }
                }));
    }

    /**
     * Binds the face image URL to the mobile number. Success calls onBindSuccess. Refusals show
     * the server message and network failures show a fixed text, both through showError.
     */
    public void bindFace(String mobile, String faceUrl) {
        addDisposable(dataManager.bindFace(mobile, faceUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
            @Override
            public void onNext(BaseData<UserData> other) {
                super.onNext(other);
                if (other.getCode() == 1) {
                    view.onBindSuccess();
                } else {
                    view.showError(other.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showError("网络异常，请重试");
            }
        }));
    }

    public void uploadAvatar(Activity activity, String path) {
        view.showLoading("正在上传...");
        MediaUploader.getInstance().uploadMedia(
                "avatar",
                path,
                2,
                new MediaUploader.UploadListener() {
                    // State and progress changes are ignored by this listener.
                    @Override
                    public void onStateChanged(boolean isUploading) {

                    }

                    @Override
                    public void onUploaded(final String url, int messageType, int w, int h, int duration) {
                        // toFullUrl turns the returned url into the form that is both saved as the
                        // avatar and passed to the view.
                        final String finalRemoteUrl = PermissionHelper.toFullUrl(url);
                        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
                        bean.avatar = finalRemoteUrl;
                        // The view hears about the avatar only after the profile update succeeds,
                        // so a failed save never reaches onAvatarUploaded.
                        updateUserInfo(bean, () -> notifyAvatarUploaded(finalRemoteUrl));
                    }

                    private void notifyAvatarUploaded(String avatarUrl) {
                        view.onAvatarUploaded(avatarUrl);
                    }

                    @Override
                    public void onProgress(int messageType, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onError(int messageType, final String errorMsg, boolean withToast, int duration, String localPath) {
                        if (view == null) return;
                        // The view calls are posted through runOnUiThread so they run on the main
                        // thread, whatever thread reports the error.
                        activity.runOnUiThread(() -> {
                            view.hideLoading();
                            view.showMessage(errorMsg);
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        // Returning false means this listener never asks the upload to stop.
                        return false;
                    }
                }
        );
    }
}
