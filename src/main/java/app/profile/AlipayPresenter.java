/*
 * Manages an Alipay account binding and diamond withdrawals for the cached user.
 * checkAlipayAccount reads the cached UserData to show any stored account, bindAlipay validates
 * and submits a new one, and cashOutDiamonds and exchangeDiamonds submit withdrawals through two
 * different server calls. Each request runs on an RxJava IO thread, delivers its result on the
 * Android main thread and is handed to addDisposable. The alipayBound flag starts false and is set
 * by checkAlipayAccount or by a successful bind, so isAlipayBound reflects an account already
 * stored only after checkAlipayAccount has run.
 */
package app.profile;

import android.text.TextUtils;

import app.event.AlipayBoundEvent;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CashOutData;
import com.norviza.clubprogram.entiy.my.CertificationData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class AlipayPresenter extends BasePresenter<AlipayView> {

    /**
     * Only ever set to true in this class: every setAlipayBound call passes true, so once an
     * account is found or bound the flag stays set.
     */
    private boolean alipayBound = false;

    private void setAlipayBound(boolean alipayBound) {
        this.alipayBound = alipayBound;
    }

    /**
     * With no cached UserData this returns before touching the view. Otherwise showUserData always
     * runs, after showBoundAccount when an account was found.
     */
    public void checkAlipayAccount() {
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData == null) {
            return;
        }
        String alipayAccount = null;
        CertificationData certification = userData.getCertification();
        if (certification != null) {
            alipayAccount = certification.getAlipayAccount();
        }
        // Neither a null reference nor the literal text "null" counts as a bound account, while an
        // empty string still passes this check.
        if (alipayAccount != null && !"null".equals(alipayAccount)) {
            setAlipayBound(true);
            view.showBoundAccount(alipayAccount);
        }

        view.showUserData(userData);
    }

    /**
     * Both inputs must be non-empty and equal under case-sensitive String.equals before any
     * request is made, and each failed check shows its own toast and returns; for example "a@b"
     * and "A@b" are rejected as different.
     */
    public void bindAlipay(final String account, String cAccount) {
        if (TextUtils.isEmpty(account)) {
            view.showToast("请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(cAccount)) {
            view.showToast("请输入二次确认支付宝账号");
            return;
        }
        if (!account.equals(cAccount)) {
            view.showToast("您两次输入的支付宝账号不一致，请重新填写");
            return;
        }
        view.showLoading("");
        addDisposable(dataManager.bindAlipay(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData t) {
                        super.onNext(t);
                        // If view is null when the response arrives, nothing is updated.
                        if (view == null) {
                            return;
                        }
                        // Code 1 means success: the flag is set, an AlipayBoundEvent is posted on
                        // the default EventBus and the view receives the account, while any other
                        // code toasts the server message.
                        if (t.getCode() == 1) {
                            setAlipayBound(true);
                            EventBus.getDefault().post(new AlipayBoundEvent());
                            view.onAlipayBound(account);
                        } else {
                            view.showToast(t.getMsg());
                        }
                    }
                })
        );
    }

    /**
     * Empty input returns silently, the amount must parse as an int, and the cached UserInfo must
     * be non-null because its user id and token go with the request.
     */
    public void cashOutDiamonds(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        int diamonds = Integer.parseInt(amount);
        // A zero amount returns before the loading indicator is shown, so no request is made.
        if (diamonds == 0) {
            return;
        }
        view.showLoading("");
        addDisposable(dataManager.withdraw(userId, token, diamonds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<CashOutData>>(view) {
                    @Override
                    public void onNext(BaseData<CashOutData> t) {
                        super.onNext(t);
                        if (t.getCode() == 1) {
                            view.onUpdateDone();
                        } else {
                            view.showNotice(t.getMsg());
                        }
                    }

                    // Transport errors go to showNotice, the same path as server rejections,
                    // rather than to a toast.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showNotice(t.getMessage());
                    }
                })
        );
    }

    public boolean isAlipayBound() {
        return alipayBound;
    }

    /**
     * Unlike cashOutDiamonds, this sends the raw amount string without user id or token and shows
     * no loading indicator; for example "050" parses to 50, passes the zero check and is sent as
     * "050".
     */
    public void exchangeDiamonds(String amount) {
        if (TextUtils.isEmpty(amount)) {
            view.showToast("请输入钻石数");
            return;
        }
        int count = Integer.parseInt(amount);
        if (count == 0) {
            return;
        }
        addDisposable(dataManager.withdrawV2(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        if (baseData.getCode() == 1) {
                            view.onUpdateDone();
                        } else {
                            view.showNotice(baseData.getMsg());
                        }
                    }
                })
        );
    }
}
