/*
 * Loads one page of singers and gives the list, or an error message, to a SingerView.
 */
package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SingerInfoBean;

import java.util.List;

public class SingerPresenter extends BasePresenter<SingerView> {
    public SingerPresenter() {
    }

    /**
     * page is forwarded as given. The presenter keeps no page counter, so callers track paging.
     */
    public void loadSingers(int page) {
        addDisposable(dataManager.getSingerList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<SingerInfoBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SingerInfoBean>> response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showSingers(response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show a fixed network-error text, while a non-1 code
                        // shows the server's own message, so showError gets both kinds.
                        view.showError("网络异常，请重试");
                    }
                }));
    }
}
