/*
 * Edits the user's profile fields and cover image, reporting to a UserInfoView. Each field update
 * fills one field of an UpdateUserInfoReqBean and calls updateUserInfo with a Runnable that shows
 * the new value. updateUserInfo sends the request with the cached user's id and token and runs
 * that Runnable only for code 1. The cover first goes through MediaUploader; the URL from
 * PermissionHelper.toCoverUrl is then saved the same way, and a ProfileUpdateEvent is posted after
 * success. showCachedUserInfo shows the locally cached user without any request.
 */
package app.profile;

import app.event.ProfileUpdateEvent;
import app.mvp.BasePresenter;
import app.net.MediaUploader;
import app.net.PermissionHelper;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息编辑Presenter
 */
public class UserInfoEditPresenter extends BasePresenter<UserInfoView> implements UserInfoEditContract {

    /**
     * 上传封面
     */
    @Override
    public void uploadCover(String imagePath) {
        // The upload loading text is shown first. updateUserInfo shows its own loading again once
        // the upload finishes.
        view.showLoading("正在上传...");

        // The upload takes a fixed "profile-cover" key, the local path and a fixed type value of
        // 2.
        MediaUploader.getInstance().uploadMedia(
                "profile-cover",
                imagePath,
                2,
                new MediaUploader.UploadListener() {
                    // Upload state and progress changes are ignored on this screen.
                    @Override
                    public void onStateChanged(boolean isCancel) {
                    }

                    @Override
                    public void onProgress(int messageType, long currentSize, long totalSize) {
                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        // An upload error skips the profile update entirely and reports the
                        // uploader's message through onSaveFailed.
                        if (view == null) {
                            return;
                        }
                        view.onSaveFailed(errorMsg);
                    }

                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        if (view == null) {
                            return;
                        }
                        // The request stores the converted URL from toCoverUrl, while the event
                        // below carries the raw uploaded url.
                        String avatarUrl = PermissionHelper.toCoverUrl(url);
                        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
                        request.profileCover = avatarUrl;
                        // The event is posted and view.onCoverSaved is called only after the server
                        // accepts the new cover.
                        updateUserInfo(request, () -> {
                            // The event is built from the raw url and the fixed value 10.
                            EventBus.getDefault().post(new ProfileUpdateEvent(url, 10));
                            view.onCoverSaved();
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        // Returning false means the upload is never cancelled from here.
                        return false;
                    }
                }
        );
    }

    /**
     * 修改体重
     */
    @Override
    public void updateWeight(String weightEdit) {
        // Values are passed as entered. No format or range check is done before sending.
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.weight = weightEdit;
        updateUserInfo(request, () -> onWeightUpdated(weightEdit));
    }

    /**
     * 修改昵称
     */
    @Override
    public void updateNickname(String nickNameEdit) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.nickname = nickNameEdit;
        updateUserInfo(request, () -> onNicknameUpdated(nickNameEdit));
    }

    /**
     * 修改三围
     */
    @Override
    public void updateMeasurement(String measurementEdit) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.measurement = measurementEdit;
        updateUserInfo(request, () -> onMeasurementUpdated(measurementEdit));
    }

    /**
     * 修改职业
     */
    @Override
    public void updateProfession(String professionEdit) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.profession = professionEdit;
        updateUserInfo(request, () -> onProfessionUpdated(professionEdit));
    }

    @Override
    public void showCachedUserInfo() {
        // Reads the local cache only, with no network request. The view gets whatever getUserInfo2
        // returns, including null.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        view.showUserInfo(userInfo);
    }

    /**
     * Runs only from updateUserInfo after code 1, so the view shows the new value only once the
     * server accepts it.
     */
    private void onWeightUpdated(String weight) {
        view.showWeight(weight);
    }

    private void onNicknameUpdated(String nickname) {
        view.showNickname(nickname);
    }

    private void onMeasurementUpdated(String measurement) {
        view.showMeasurement(measurement);
    }

    private void onProfessionUpdated(String profession) {
        view.showProfession(profession);
    }

    /**
     * 修改年龄
     */
    @Override
    public void updateAge(String ageEdit) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.age = ageEdit;
        updateUserInfo(request, () -> onAgeUpdated(ageEdit));
    }

    /**
     * 修改身高
     */
    @Override
    public void updateHeight(String heightEdit) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.height = heightEdit;
        updateUserInfo(request, () -> onHeightUpdated(heightEdit));
    }

    private void onAgeUpdated(String age) {
        view.showAge(age);
    }

    private void onHeightUpdated(String height) {
        view.showHeight(height);
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(UpdateUserInfoReqBean request, Runnable onSuccess) {
        // getUserInfo2 must return a user, since its id and token authorise every profile update.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        // Every field update and the cover save show a loading indicator before the request.
        view.showLoading("");
        addDisposable(dataManager.updateUser(userId, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);

                        // The result, including the success callback, is dropped if the view is no
                        // longer attached.
                        if (view == null) {
                            return;
                        }

                        // Code 1 runs the field callback before the success toast. Any other code
                        // passes the server message to view.onSaveFailed.
                        if (data.getCode() == 1) {
                            onSuccess.run();
                            view.showToast("修改成功");
                        } else {
                            view.onSaveFailed(data.getMsg());
                        }
                    }
                }));
    }
}
