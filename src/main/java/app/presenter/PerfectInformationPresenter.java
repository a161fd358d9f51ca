/*
 * Runs the registration requests (invite code lookup, invite code check, sign-up) and the face
 * photo submission for a PerfectInformationView. Each request comes from dataManager, runs on the
 * io scheduler, is delivered on the main thread and is registered with addDisposable. Its
 * ViewResultObserver ends the loading indicator before the answer is branched on: code 1 is
 * success, any other code carries the server message, and a transport failure carries a fixed
 * network-error message. uploadFaceImage either uploads a local photo through MediaUploader and
 * then continues into uploadFaceUrl, or hands a non-file path straight to it.
 */
package app.presenter;

import app.mvp.BasePresenter;
import app.net.MediaUploader;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Registration (invite code, sign-up, base face photo) and the face photo of the certification
 * tab.
 */
public class PerfectInformationPresenter extends BasePresenter<PerfectInformationView> {

    /**
     * GET /invites/byInviteCode: shows who owns the typed invite code.
     */
    public void checkCode(String inviteCode) {
        // The subscription is handed to addDisposable so the presenter can dispose it together
        // with its other requests.
        addDisposable(dataManager.getInviteUserByCode(inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<SimpleUserData>>(view) {
                    @Override
                    public void onNext(BaseData<SimpleUserData> data) {
                        // The base call hides the loading indicator first, so loading ends even
                        // when the view is gone or the answer is a failure.
                        super.onNext(data);
                        // The view may have become null while the request was running; the answer
                        // is then dropped.
                        if (view == null) return;
                        // Both a success code and a body are needed: code 1 with a null body, or
                        // any other code, reports (false, null).
                        boolean found = data.getCode() == 1 && data.getData() != null;
                        view.onInviteCodeChecked(found, found ? data.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        // A network failure reads to the screen the same as an unknown code.
                        view.onInviteCodeChecked(false, null);
                    }
                }));
    }

    /**
     * GET users/verifyInviteCode before registering with a code.
     */
    public void checkInviteCode(String mobile, String inviteCode) {
        addDisposable(dataManager.verifyInviteCode(mobile, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<CheckData>>(view) {
                    @Override
                    public void onNext(BaseData<CheckData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Only code 1 hands the check result over; any other code shows the
                        // server's own message as an error.
                        if (data.getCode() == 1) {
                            view.onCheckCodeResult(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        // Transport failures show a fixed message instead of a server message.
                        view.showError("网络异常，请重试");
                    }
                }));
    }

    /**
     * POST users/register/v3. The last three values go to the inviteCode, imei and oaid fields;
     * the repository adds the device values.
     */
    public void register(String mobile, String code, String nickname, String avatar, String sex, String beautyVideo,
                         String inviteCode, String imei, String oaid) {
        // The nine values are passed to registerUser in the same order they arrive here.
        addDisposable(dataManager.registerUser(mobile, code, nickname, avatar, sex, beautyVideo, inviteCode, imei, oaid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onLoginSuccess(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showError("网络异常，请重试");
                    }
                }));
    }

    /**
     * POST faces with an uploaded face photo URL.
     */
    public void uploadFaceUrl(String mobile, String faceUrl) {
        addDisposable(dataManager.bindFace(mobile, faceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A server refusal goes to onSubmitFailed with the server message rather
                        // than straight to showError.
                        if (data.getCode() == 1) {
                            view.onFaceUploadRequested();
                        } else {
                            view.onSubmitFailed(data.getMsg());
                        }
                        // onFinish follows both outcomes, and also the network failure and the
                        // upload failure below, so a screen can end a face attempt in one place.
                        view.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onSubmitFailed("网络异常，请重试");
                        view.onFinish();
                    }
                }));
    }

    /**
     * Uploads a local face photo under "face-verification", then submits its URL as uploadFaceUrl
     * does. The camera screen of the certification tab has uploaded its photo there already and
     * hands over the URL, which is submitted as it is.
     */
    public void uploadFaceImage(final String mobile, String path) {
        // Example: a remote URL string is not a file on disk, so it is submitted directly. A null
        // path does not take this shortcut and goes to the uploader.
        if (path != null && !new File(path).isFile()) {
            uploadFaceUrl(mobile, path);
            return;
        }
        // On success the file's URL is submitted through uploadFaceUrl, whose observer then hides
        // loading and calls onFinish; state and progress callbacks are ignored.
        MediaUploader.getInstance().uploadMedia("face-verification", path, 2, new MediaUploader.UploadListener() {
            @Override
            public void onStateChanged(boolean ing) {
            }

            @Override
            public void onUploaded(String url, int messageType, int w, int h, int duration) {
                uploadFaceUrl(mobile, url);
            }

            @Override
            public void onProgress(int messageType, long currentSize, long totalSize) {
            }

            @Override
            public void onError(int messageType, final String errorMsg, boolean withToast, int duration, String localPath) {
                // Upload callbacks may come from a worker thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (view == null) return;
                    // No ViewResultObserver runs on this path, so the loading indicator is hidden
                    // here explicitly.
                    view.hideLoading();
                    view.onSubmitFailed(errorMsg);
                    view.onFinish();
                });
            }

            @Override
            public boolean isCancelled() {
                // The uploader is told the upload is cancelled once the presenter no longer has a
                // view.
                return view == null;
            }
        });
    }
}
