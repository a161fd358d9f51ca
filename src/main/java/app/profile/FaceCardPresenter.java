/*
 * Sends the face card requests of a FaceCardView: loading the card, submitting a new photo or
 * video, storing the base face, comparing a photo with it, and switching the card's visibility.
 * Each method builds one dataManager request, runs it on the io scheduler, delivers it on the main
 * thread and registers it with addDisposable. Its ViewResultObserver ends loading first; the
 * answer is then dropped if the view has gone. Code 1 goes to the success callback, any other code
 * passes the server message to a failure callback, and a transport failure passes a fixed
 * network-error message. setHideFaceCard alone takes the user's id and token from the application
 * instead of the caller.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The face (beauty) card: load it, submit a new photo or video, check the base face, compare a
 * photo with it, and show or hide the card.
 */
public class FaceCardPresenter extends BasePresenter<FaceCardView> {

    /** GET beauties */
    public void getFaceCard(String userId, String token) {
        // userId and token are supplied by the caller here and in updateFaceCard.
        addDisposable(dataManager.getBeauty(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<FaceData>>(view) {
                    @Override
                    public void onNext(BaseData<FaceData> data) {
                        // Hides the loading indicator before the answer is looked at, whatever it
                        // says.
                        super.onNext(data);
                        if (view == null) return;
                        // The card is shown only for code 1 with a body; code 1 without a body
                        // also goes to onRequestFailed, with the server message.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onFaceCardLoaded(data.getData());
                        } else {
                            view.onRequestFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        // Same callback as a server refusal, with a fixed message in place of the
                        // server's.
                        view.onRequestFailed("网络异常，请重试");
                    }
                }));
    }

    /** POST beauties with the uploaded card (photo or video) and the video cover, if any. */
    public void updateFaceCard(String userId, String token, String beautyVideo, String beautyCover) {
        addDisposable(dataManager.uploadBeauty(userId, token, beautyVideo, beautyCover)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Success carries no data; the screen is only told the card was updated.
                        if (data.getCode() == 1) {
                            view.onFaceCardUpdated();
                        } else {
                            view.onRequestFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onRequestFailed("网络异常，请重试");
                    }
                }));
    }

    /** POST faces: stores the base face taken by the liveness check. */
    public void verifyFace(String mobile, String faceUrl) {
        // Same bindFace request as PerfectInformationPresenter.uploadFaceUrl, but its outcome goes
        // to the face-verify callbacks and no onFinish follows.
        addDisposable(dataManager.bindFace(mobile, faceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onFaceVerifySucceeded();
                        } else {
                            view.onFaceVerifyFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onFaceVerifyFailed("网络异常，请重试");
                    }
                }));
    }

    /** GET faces: compares a card photo with the stored base face. */
    public void compareFace(String mobile, String faceUrl) {
        // A failed comparison and a network failure both arrive at onFaceCompareFailed, told apart
        // only by the message.
        addDisposable(dataManager.getFace(mobile, faceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onFaceCompareSucceeded();
                        } else {
                            view.onFaceCompareFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onFaceCompareFailed("网络异常，请重试");
                    }
                }));
    }

    /**
     * PUT users isHideBeauty: a card shown now (switch checked) gets hidden, a hidden one shown.
     */
    public void setHideFaceCard(boolean shown) {
        // The signed-in user is read at call time from the application.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // Example: shown true gives "1", asking the server to hide the card; shown false gives
        // "0", showing it again.
        bean.isHideBeauty = shown ? "1" : "0";
        // Only isHideBeauty is set on the bean before it is sent with the user's id and token.
        addDisposable(dataManager.updateUser(userInfo.getUserId(), userInfo.getToken(), bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The new value is not passed back, so the screen keeps its own switch
                            // state.
                            view.onHideFaceCardChanged();
                        } else {
                            view.onRequestFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onRequestFailed("网络异常，请重试");
                    }
                }));
    }
}
