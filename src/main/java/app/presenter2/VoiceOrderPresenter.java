/*
 * Loads voice order data and user details and finishes orders. Each request runs on the IO
 * scheduler and delivers its results on the main thread. Every subscription is registered through
 * addDisposable, and a response code of 1 marks success. Other codes are either shown as the
 * server message or ignored. Results reach the screen only through the VoiceOrderView callbacks.
 */
package app.presenter2;

import app.mvp.BasePresenter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

public class VoiceOrderPresenter extends BasePresenter<VoiceOrderView> {
    public void loadVoiceOrder() {
        addDisposable(dataManager.getVoiceInProcess()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<VoiceOrderData>>(view) {
                    @Override
                    public void onNext(BaseData<VoiceOrderData> data) {
                        super.onNext(data);
                        // Only code 1 hands the payload to the view; any other code shows the
                        // server message.
                        if (data.getCode() == 1) {
                            view.onVoiceOrderLoaded(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Transport failures show a fixed network-error text instead of a server
                        // message.
                        view.showMessage("网络错误");
                    }
                }));
    }

    public void loadUser(String userId, boolean isMe) {
        // The signed-in user's id and token come from the application singleton and are sent along
        // with the requested userId.
        UserInfo user = MyApplication.getInstance().getUserInfo2();
        String currentUserId = user.getUserId();
        String token = user.getToken();
        addDisposable(dataManager.getUserDetail(currentUserId, token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // isMe is only passed back unchanged to onUserLoaded; responses with
                            // other codes produce no callback.
                            view.onUserLoaded(data.getData(), isMe);
                        }
                    }
                }));
    }

    public void finishOrder(String orderId) {
        addDisposable(dataManager.finishVoice(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onComplete();
                        } else if (data.getMsg().contains("已结束")) {
                            view.onComplete();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showMessage("网络错误");
                    }
                }));
    }
}
