/*
 * Loads a user's dynamics by time and likes a dynamic, reporting to a DynamicListView. Both calls
 * run on io and deliver on the main thread. A successful like also sends an IM message to the
 * dynamic's author through ImMessageSender. The list request uses the cached user's id and token
 * from MyApplication, while the like request passes no credentials here.
 */
package app.profile;

import app.im.ImMessageSender;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 动态列表Presenter
 */
public class DynamicListPresenter extends BasePresenter<DynamicListView> {

    /**
     * 加载动态列表
     */
    public void loadDynamics(String targetUserId, String topTimestamp) {
        // getUserInfo2 must return a non-null user, or this line throws before any request is
        // made.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        // The cached user must exist; its id and token go with targetUserId and topTimestamp.
        addDisposable(dataManager.getDynamicsByTime(userId, token, targetUserId, topTimestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<DynamicData>>>(view){

                    @Override
                    public void onNext(BaseData<List<DynamicData>> data) {
                        super.onNext(data);

                        // The view may be gone by the time the result arrives, so nothing is
                        // touched in that case.
                        if (view == null) {
                            return;
                        }

                        // With code 1 the list is handed to the view as is. Any other code shows
                        // the message as a toast and then signals a failed load.
                        if (data.getCode() == 1) {
                            view.showDynamics(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                            view.onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (view == null) {
                            return;
                        }

                        // Transport errors only signal a failed load and show no toast.
                        view.onLoadFailed();
                    }
                }));
    }

    /**
     * 点赞动态
     */
    public void likeDynamic(String dynamicId, String author) {
        // The loading indicator is shown before the request starts.
        view.showLoading("");
        // like takes a fixed first argument of 1 and the dynamic id.
        addDisposable(dataManager.like(1, dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {

                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);

                        if (view == null) {
                            return;
                        }

                        // The IM message and onLikeSuccess happen only for code 1. Other codes
                        // show the server message as a toast.
                        if (data.getCode() == 1) {
                            // The IM target is the author id with the "co.user." prefix: for
                            // author 42 it is "co.user.42".
                            String to = "co.user." + author;
                            ImMessageSender.send("点赞了你", to);
                            view.onLikeSuccess();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
