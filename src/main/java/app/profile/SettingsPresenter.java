/*
 * Sends single-field user setting updates: the isAvmi, isAvi and isHidePush switches and the voice
 * price. Each public setter fills one field of an UpdateUserInfoReqBean and hands it to
 * updateSettings with an UpdateCallback. updateSettings sends the request with the cached user's
 * id and token, then calls onSuccess or onFailure on the main thread. Each switch setter reports
 * the requested state on success and its negation on failure.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 设置Presenter
 */
public class SettingsPresenter extends BasePresenter<SettingsView> {

    /**
     * 设置 isAvmi 开关
     */
    public void setAvmiEnabled(boolean isEnabled) {
        // The switch is sent as the text "1" when enabled and "0" when disabled.
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.isAvmi = isEnabled ? "1" : "0";
        updateSettings(request, new UpdateCallback() {
            @Override
            public void onSuccess() {
                view.onAvmiUpdated(isEnabled);
            }

            @Override
            public void onFailure() {
                // On failure the view gets the negation of the requested value: enabling that
                // fails results in onAvmiUpdated(false).
                view.onAvmiUpdated(!isEnabled);
            }
        });
    }

    /**
     * 设置语音价格
     */
    public void setVoicePrice(String price) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.voicePrice = price;
        updateSettings(request, new UpdateCallback() {
            @Override
            public void onSuccess() {
                view.onVoicePriceUpdated(price);
            }

            @Override
            public void onFailure() {
                // A failed price update only shows a toast and does not call onVoicePriceUpdated.
                view.showToast("设置失败");
            }
        });
    }

    /**
     * 设置 isAvi 开关
     */
    public void setAvEnabled(boolean isEnabled) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.isAvi = isEnabled ? "1" : "0";
        updateSettings(request, new UpdateCallback() {
            @Override
            public void onSuccess() {
                view.onAvUpdated(isEnabled);
            }

            @Override
            public void onFailure() {
                view.onAvUpdated(!isEnabled);
            }
        });
    }

    /**
     * 设置隐藏推送
     */
    public void setHidePushEnabled(boolean isEnabled) {
        UpdateUserInfoReqBean request = new UpdateUserInfoReqBean();
        request.isHidePush = isEnabled ? "1" : "0";

        updateSettings(request, new UpdateCallback() {
            @Override
            public void onSuccess() {
                view.onHidePushUpdated(isEnabled);
            }

            @Override
            public void onFailure() {
                view.onHidePushUpdated(!isEnabled);
            }
        });
    }

    /**
     * 更新设置的通用方法
     */
    private void updateSettings(UpdateUserInfoReqBean request, UpdateCallback callback) {
        // The cached user must be present, since its id and token go with every settings request.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();

        addDisposable(dataManager.updateUser(userId, token, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {

                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);

                        if (view == null) {
                            return;
                        }

                        // With code 1 the setting callback runs first, then a toast. The isReady
                        // check below applies to every setting, not only the price.
                        if (data.getCode() == 1) {
                            callback.onSuccess();
                            // 连麦中修改的价格在连麦结束后生效
                            if (MyApplication.getInstance().isReady()) {
                                view.showToast("设置成功，连麦价格将在连麦结束后生效");
                            } else {
                                view.showToast("更新成功");
                            }
                        } else {
                            // With any other code the failure callback runs before the server
                            // message is shown.
                            callback.onFailure();
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On a transport error only the callback's onFailure runs. A toast appears
                        // only if that callback shows one, as setVoicePrice does.
                        if (view == null) {
                            return;
                        }

                        callback.onFailure();
                    }
                }));
    }

    /**
     * Success and failure hooks that each setter passes to updateSettings.
     */
    interface UpdateCallback {

        void onSuccess();

        void onFailure();
    }
}
