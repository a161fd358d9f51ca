/*
 * Asks the data manager to open a heart blink box and passes the result bean to a BlinkBoxView on
 * the main thread. A failure, whether from a server code or an error, ends in showError.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 盲盒Presenter
 */
public class BlinkBoxPresenter extends BasePresenter<BlinkBoxView> {

    /**
     * 加载盲盒结果
     */
    public void loadBlinkBox() {
        // The request runs on io and its result is delivered on the main thread. The subscription
        // is kept through addDisposable.
        addDisposable(dataManager.openHeartBlinkBox()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<BlinkBoxResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<BlinkBoxResultBean> result) {
                        super.onNext(result);

                        // With code 1 the data payload goes to the view as is. Otherwise the
                        // server message is shown.
                        if (result.getCode() == 1) {
                            view.showBlinkBoxResult(result.getData());
                        } else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors show a fixed text, not the exception message.
                        view.showError("发送失败");
                    }
                }));
    }
}
