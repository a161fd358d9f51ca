/*
 * Submits an ID card number and real name and shows either the returned card data or a toast. The
 * requesting flag lets only one submission run at a time: it is set before the request and cleared
 * in both onNext and onError. A new submission is therefore accepted only after the previous one
 * has produced a result.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.IdCardBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class IdCardPresenter extends BasePresenter<IdCardView> {

    /**
     * While true, further submitIdCard calls are dropped, not queued.
     */
    private boolean requesting = false;

    public void submitIdCard(String cardNo, String realName) {
        if (requesting) {
            return;
        }
        // Set before subscribing, so a second tap while the request is in flight is rejected by
        // the check above.
        requesting = true;
        addDisposable(dataManager.submitIdCard(cardNo, realName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<IdCardBean>>(view) {
                    @Override
                    public void onNext(BaseData<IdCardBean> t) {
                        super.onNext(t);
                        // Cleared before the code check, so both success and server rejection
                        // allow another attempt.
                        requesting = false;
                        if (t.getCode() == 1) {
                            view.showIdCard(t.getData());
                        } else {
                            view.showToast(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Cleared on transport errors too, otherwise every later submission would
                        // be dropped.
                        requesting = false;
                        view.showToast(t.getMessage());
                    }
                })
        );
    }

}
