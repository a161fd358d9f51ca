package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> {

    /**
     * Checks vercode against type 3. The view always gets onCodeVerified. A rejection sends
     * false and toasts the server message, and a network error sends false with no message.
     */
    public void verifyCode(String vercode) {
        addDisposable(dataManager.verifyCode(3, vercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        if (baseData.getCode() == 1) {
                            view.onCodeVerified(true);
                        } else {
                            view.onCodeVerified(false);
                            view.showToast(baseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onCodeVerified(false);
                    }
                })
        );
    }

    /**
     * Requests a code of type 3 for mobile, the type verifyCode checks. Only the response code
     * decides the result, and the string payload is ignored. Network errors report false without a
     * toast.
     */
    public void sendVerifyCode(final String mobile) {
        addDisposable(dataManager.getVerificationCode(mobile, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> baseData) {
                        super.onNext(baseData);
                        if (baseData.getCode() == 1) {
                            view.onCodeSent(true);
                        } else {
                            view.onCodeSent(false);
                            view.showToast(baseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onCodeSent(false);
                    }
                })
        );
    }

}
