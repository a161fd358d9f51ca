package app.login;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.login.UserData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Login with a mobile number and an SMS code, then the friend list for the chat remarks.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /** Code type of the login SMS (2 is used to unregister, 3 to change the Alipay account). */
    private static final int LOGIN_CODE_TYPE = 1;

    /**
     * GET verfications: code 1 starts the countdown, anything else shows the server message and
     * enables the send buttons again.
     */
    public void sendCode(String mobile) {
        addDisposable(dataManager.getVerificationCode(mobile, LOGIN_CODE_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.startCountdown();
                        } else {
                            view.showToast(data.getMsg());
                            view.enableResend();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showToast("网络异常，请重试");
                        view.enableResend();
                    }
                }));
    }

    /**
     * POST verfications: checks the code and tells whether the number is registered.
     */
    public void checkUser(String mobile, String code) {
        addDisposable(dataManager.verifyMobile(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onUserExistChecked(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showToast("网络异常，请重试");
                    }
                }));
    }

    /**
     * GET talks/friendList after the chat login; the screen goes on even without the list.
     */
    public void loadFriends() {
        addDisposable(dataManager.getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.onFriendsLoaded(data.getCode() == 1 ? data.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onFriendsLoaded(null);
                    }
                }));
    }
}
