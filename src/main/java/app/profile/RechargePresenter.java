/*
 * Loads the diamond recharge templates and creates a payment order, each as its own request that
 * reports to RechargeView on the main thread. Code 1 delivers the payload, any other code passes
 * the server message to onError(String), and a network failure passes a fixed message instead. The
 * presenter keeps no state between the two calls.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Diamond recharge: the templates (GET payTemplates/summary) and a new order (POST orders/v2).
 */
public class RechargePresenter extends BasePresenter<RechargeView> {

    public void getRechargeSummary() {
        addDisposable(dataManager.getRechargeSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<RechargeSummaryBean>>(view) {
                    @Override
                    public void onNext(BaseData<RechargeSummaryBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRechargeSummary(data.getData());
                        } else {
                            // The view receives the server's text here, unlike the fixed text sent
                            // on a network failure.
                            view.onError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onError("网络异常，请重试");
                    }
                }));
    }

    /** payType "1" is Alipay, "2" WeChat Pay. */
    public void createOrder(String userId, String token, int payTemplateId, String payType) {
        // The template id travels as text, so 7 is sent as "7"; userId and token go through
        // unchanged.
        addDisposable(dataManager.createOrder(userId, token, String.valueOf(payTemplateId), payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<RechargeData>>(view) {
                    @Override
                    public void onNext(BaseData<RechargeData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRechargeOrder(data.getData());
                        } else {
                            view.onError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        // The view cannot tell this fixed message from a server message except by
                        // its text.
                        view.onError("网络异常，请重试");
                    }
                }));
    }
}
