/*
 * Loads the refund status and submits the two steps of a refund request. Each reply is handled on
 * the main thread and ignored when no view is set. An empty error string stands for success, and
 * failures carry the server message or a fixed text.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;

public class RefundPresenter extends BasePresenter<RefundView> {
    /**
     * Code 1 passes the data with an empty message, and any failure passes null data. The view
     * should therefore check the data, not the message, to tell the two cases apart.
     */
    public void loadRefundResult() {
        addDisposable(dataManager.getRefundResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<RefundResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<RefundResultBean> bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            view.showRefundResult(bean.getData(), "");
                        } else {
                            view.showRefundResult(null, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showRefundResult(null, "加载失败");
                    }
                })
        );
    }

    /**
     * First step of the refund, sent to submitUnderageRefundStep1. The outcome goes to
     * onRefundSubmitted as true with "" on success, or as false with the reason on failure.
     */
    public void submitRefund(RefundSubmitBean bean) {
        addDisposable(dataManager.submitUnderageRefundStep1(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            view.onRefundSubmitted(true, "");
                        } else {
                            view.onRefundSubmitted(false, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.onRefundSubmitted(false, "加载失败");
                    }
                })
        );
    }

    /**
     * Second step, sent to submitUnderageRefundStep2. It reports through the same
     * onRefundSubmitted call, with the same arguments, as submitRefund, so the view has to know
     * which step it started in order to read the result.
     */
    public void applyRefund(RefundSubmitBean refund) {
        addDisposable(dataManager.submitUnderageRefundStep2(refund)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            view.onRefundSubmitted(true, "");
                        } else {
                            view.onRefundSubmitted(false, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.onRefundSubmitted(false, "加载失败");
                    }
                })
        );
    }
}
