/*
 * Loads the signed-in user's "my" tab data and hands each result to the attached MyView.
 * requestUserInfo chains two calls: once the profile detail answers, whether with code 1, another
 * code or a network error, it starts the asset request, and that request's finish step stops the
 * refresh spinner and reports onRequestComplete. requestUserData reloads only the user's own
 * profile and ends with onLoadComplete. Both methods read the user id and token from
 * MyApplication, run the network work on the io scheduler and deliver results on the main thread.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The "my" tab: the user's profile (GET users/v6) and assets (GET users/asset).
 */
public class MyPresenter extends BasePresenter<MyView> {

    /**
     * Loads the profile of userId, then the signed-in user's assets; the refresh spinner stops
     * when both are done.
     */
    public void requestUserInfo(final String userId, final SwipeRefreshLayout refreshLayout) {
        UserInfo me = MyApplication.getInstance().getUserInfo2();
        // True only when the requested id equals the signed-in id, so viewing "42" while signed in
        // as "42" shows the profile as the user's own. getUserId() must not be null, since equals
        // is called on it.
        final boolean isUserSelf = me.getUserId().equals(userId);
        addDisposable(dataManager.getUserDetail(me.getUserId(), me.getToken(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        // With no view attached the chain stops here, so no asset request follows.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showUserData(data.getData(), isUserSelf);
                        } else {
                            view.onLoadFailed(data.getMsg());
                        }
                        // The asset request starts after any server answer, so the spinner is also
                        // stopped after a non-1 code.
                        requestUserAsset(refreshLayout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onLoadFailed("网络异常，请重试");
                        // A network failure still moves on to the asset request, so the spinner is
                        // stopped either way.
                        requestUserAsset(refreshLayout);
                    }
                }));
    }

    private void requestUserAsset(final SwipeRefreshLayout refreshLayout) {
        addDisposable(dataManager.getUserAsset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A non-1 code skips showUserAsset but still reaches finish.
                        if (data.getCode() == 1) {
                            view.showUserAsset(data.getData());
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        finish();
                    }

                    // Shared end of both paths. refreshLayout may be null for calls made without a
                    // spinner.
                    private void finish() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        view.onRequestComplete();
                    }
                }));
    }

    /** Reloads the signed-in user's own profile. */
    public void requestUserData() {
        UserInfo me = MyApplication.getInstance().getUserInfo2();
        // The signed-in id is passed both as the caller and as the profile to load, which is why
        // showUserData always gets true.
        addDisposable(dataManager.getUserDetail(me.getUserId(), me.getToken(), me.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showUserData(data.getData(), true);
                        } else {
                            view.onLoadFailed(data.getMsg());
                        }
                        // Runs after success or a server error alike, so the view can always end
                        // its loading state.
                        view.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onLoadFailed("网络异常，请重试");
                        view.onLoadComplete();
                    }
                }));
    }
}
