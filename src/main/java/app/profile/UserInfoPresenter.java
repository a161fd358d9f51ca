/*
 * Updates profile details on the server and keeps the application's cached UserData in step.
 * submitUserInfo is the shared path: it sends an UpdateUserInfoReqBean with the cached user id and
 * token, toasts the outcome and then calls an UpdateCallback. That callback lets each caller apply
 * its own local change, as updateVoiceIntroduce does for the voice intro URL. submitSkillCheck
 * uses a separate request and, on success, stores skill check status 2 in the cache and posts a
 * SkillCheckEvent.
 */
package app.profile;

import app.event.SkillCheckEvent;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends BasePresenter<CommonResultView> {

    /**
     * isUpdate only chooses which success toast appears. On code 1 the toast comes before
     * callback.onSuccess; on any other code onFailure runs before the server message is toasted.
     * If view is null when a result arrives, neither toast nor callback runs.
     */
    private void submitUserInfo(UpdateUserInfoReqBean updateUserInfoReqBean, boolean isUpdate, UpdateCallback callback) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        addDisposable(dataManager.updateUser(userId, token, updateUserInfoReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        if (view == null) {
                            return;
                        }
                        if (baseData.getCode() == 1) {
                            if (isUpdate) {
                                view.showToast("更新成功");
                            } else {
                                view.showToast("提交审核成功");
                            }
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                            view.showToast(baseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) {
                            return;
                        }
                        // A transport error only calls onFailure, with no server message.
                        callback.onFailure();
                    }
                })
        );
    }

    public void submitSkillCheck(final String url) {
        addDisposable(dataManager.submitSkillCheck(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        // On success the cached UserData, which must be non-null, is edited in
                        // place and written back. A missing SkillStatus is created first so the
                        // status can be set, and 2 is written whatever the previous value was.
                        if (baseData.getCode() == 1) {
                            UserData userData = MyApplication.getInstance().getUserData();
                            SkillStatus skillCheck = userData.getSkillCheck();
                            if (skillCheck == null) {
                                skillCheck = new SkillStatus();
                            }
                            skillCheck.setSkillCheckStatus(2);
                            userData.setSkillCheck(skillCheck);
                            MyApplication.getInstance().setUserData(userData);
                            // Posted only after the cache holds status 2, and the view then
                            // receives the submitted URL.
                            EventBus.getDefault().post(new SkillCheckEvent(true, ""));
                            view.onSubmitSuccess(url);
                        } else {
                            view.showToast(baseData.getMsg());
                        }
                    }
                })
        );
    }

    /**
     * Sends a fresh bean with only voiceIntroduce set. The cache changes only in onSuccess, after
     * the server accepts the update, so a rejected or failed request leaves it untouched.
     */
    public void updateVoiceIntroduce(final String url, boolean isUpdate) {
        UpdateUserInfoReqBean updateUserInfoReqBean = new UpdateUserInfoReqBean();
        updateUserInfoReqBean.voiceIntroduce = url;
        submitUserInfo(updateUserInfoReqBean, isUpdate, new UpdateCallback() {
            @Override
            public void onSuccess() {
                UserData userData = MyApplication.getInstance().getUserData();
                // Requires cached UserData with a non-null UserInfo; the change is written back
                // through updateUserData.
                userData.getUserInfo().setVoiceIntroduce(url);
                MyApplication.getInstance().updateUserData(userData);
                view.hideLoading();
            }

            @Override
            public void onFailure() {
                // For a server rejection this toast appears before submitUserInfo toasts the
                // server message; for a transport error it is the only toast.
                view.showToast("设置失败");
            }
        });
    }

    /**
     * Lets each caller of submitUserInfo attach its own follow-up to the shared success and
     * failure handling.
     */
    interface UpdateCallback {
        void onSuccess();

        void onFailure();
    }

}
