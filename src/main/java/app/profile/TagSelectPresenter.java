/*
 * Loads the two lists of tag options and saves the user's chosen tags, reporting to a
 * TagSelectView. Both save methods send an UpdateUserInfoReqBean through dataManager.updateUser
 * with the cached user's id and token. saveTags fills both tag id fields and saveSelfTags fills
 * only selfTagIds. Every response is checked for code 1, with the server message shown as a toast
 * otherwise. None of the four methods overrides onError here.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 标签选择Presenter
 */
public class TagSelectPresenter extends BasePresenter<TagSelectView> {

    /**
     * 加载兴趣标签选项
     */
    public void loadInterestTagOptions() {
        // Runs on io and delivers on the main thread. The subscription is kept through
        // addDisposable.
        addDisposable(dataManager.getSelfTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<LabelData>>>(view){

                    @Override
                    public void onNext(BaseData<List<LabelData>> data) {
                        super.onNext(data);

                        // The result is dropped if the view is no longer attached.
                        if (view == null) {
                            return;
                        }

                        // With code 1 the label list is passed to the view unchanged. Other codes
                        // show the server message.
                        if (data.getCode() == 1) {
                            view.showInterestTags(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * 保存标签设置
     */
    public void saveTags(String selfTagIds, String interestTagIds) {
        // getUserInfo2 must return a user, since its id and token authorise the update.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();

        // Both tag id strings are sent in one request, so both lists are saved by a single server
        // call.
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.selfTagIds = selfTagIds;
        request.interestTagIds = interestTagIds;

        addDisposable(dataManager.updateUser(userId, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view){

                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);

                        if (view == null) {
                            return;
                        }

                        // onAllTagsSaved runs only for code 1. Any other code leaves the screen
                        // state alone and shows a toast.
                        if (data.getCode() == 1) {
                            view.onAllTagsSaved();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * 保存个性标签
     */
    public void saveSelfTags(String selfTagIds) {
        // The cached user must be present, as in saveTags.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();

        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        // Only selfTagIds is assigned on this request.
        request.selfTagIds = selfTagIds;

        addDisposable(dataManager.updateUser(userId, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view){

                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);

                        if (view == null) {
                            return;
                        }

                        // Code 1 reports the self tags as saved. Other codes show the server
                        // message.
                        if (data.getCode() == 1) {
                            view.onSelfTagsSaved();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * 加载个性标签选项
     */
    public void loadSelfTagOptions() {
        // Same flow as the other loader: code 1 passes the list to the view, any other code shows
        // a toast.
        addDisposable(dataManager.getInterestTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<LabelData>>>(view){

                    @Override
                    public void onNext(BaseData<List<LabelData>> data) {
                        super.onNext(data);

                        if (view == null) {
                            return;
                        }

                        if (data.getCode() == 1) {
                            view.showSelfTags(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
