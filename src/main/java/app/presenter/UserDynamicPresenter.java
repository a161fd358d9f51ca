/*
 * Loads the signed-in user's own feed entries, taking the user id and token from the application's
 * stored user info.
 */
package app.presenter;

import com.norviza.clubprogram.application.MyApplication;
import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

public class UserDynamicPresenter extends BasePresenter<UserDynamicView> {

    public UserDynamicPresenter() {
    }

    public void loadUserDynamics() {
        // Reads the current user when the call is made. getUserInfo2 must return a non-null user,
        // since getUserId is called on it at once.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();

        // The user id is passed twice, with the token between them and a fixed "0" as the last
        // argument. Only code 1 reaches the view, and other codes are dropped without a message.
        addDisposable(dataManager.getDynamicsByTime(userInfo.getUserId(), userInfo.getToken(), userInfo.getUserId(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showUserDynamics(response.getData());
                        }
                    }
                }));
    }
}
