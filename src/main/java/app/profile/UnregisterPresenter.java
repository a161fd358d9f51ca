/*
 * Deletes the account in two steps: sendVerifyCode requests a code for a phone number, then
 * deleteAccount submits that code. Results reach an UnregisterView as success flags, with a server
 * message where one exists.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 注销账号Presenter
 */
public class UnregisterPresenter extends BasePresenter<UnregisterView> {

    /**
     * A fixed type value sent with every verification code request from this presenter.
     */
    private static final int VERIFY_CODE_TYPE = 2;

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone) {
        // Runs on io and delivers on the main thread. The subscription is kept through
        // addDisposable.
        addDisposable(dataManager.getVerificationCode(phone, VERIFY_CODE_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<String>>(view){

                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);

                        // Code 1 reports success. Any other code reports failure and then shows
                        // the server message.
                        if (data.getCode() == 1) {
                            view.onSendCodeResult(true);
                        } else {
                            view.onSendCodeResult(false);
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error reports failure without a toast.
                        view.onSendCodeResult(false);
                    }
                }));
    }

    /**
     * 注销账号
     */
    public void deleteAccount(String vercode) {
        // The verification code is sent alone, with no phone number or user id added here.
        addDisposable(dataManager.deleteAccountWithVercode(vercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view){

                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);

                        // The result is dropped if the view is no longer attached.
                        if (view == null) {
                            return;
                        }

                        if (data.getCode() == 1) {
                            // On success the message argument is null.
                            view.onDeleteAccountResult(true, null);
                        } else {
                            // On a non-1 code the server message goes with the failure flag.
                            view.onDeleteAccountResult(false, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (view == null) {
                            return;
                        }

                        // A transport error reports failure with a null message, so the view must
                        // handle both null and a server text.
                        view.onDeleteAccountResult(false, null);
                    }
                }));
    }
}
