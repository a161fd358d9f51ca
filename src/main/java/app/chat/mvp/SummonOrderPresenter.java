/*
 * Loads chat orders of three kinds and the home layout. Each one uses its own independent request
 * and hands a successful result to SummonOrderView. The three order loaders differ only in the
 * number passed to getOngoingChatOrder (0, 1 or 2) and in which view callback receives the result. A
 * non-success code is ignored, and no loader overrides onError, so the view gets no callback when
 * a request fails. The methods can be called in any order; they share nothing beyond the view and
 * the disposables kept by BasePresenter.
 */
package app.chat.mvp;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SummonOrderPresenter extends BasePresenter<SummonOrderView> {

    public void loadSummonOrder() {
        // Type 0 results go to showSummonOrder. The same 0, 1, 2 values are used as order types in
        // StartPubPresenter.
        addDisposable(dataManager.getOngoingChatOrder(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        // If no view is attached when the reply arrives, the result is dropped.
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showSummonOrder(data.getData());
                        }
                    }
                }));
    }

    public void loadHomeLayout() {
        // Takes no parameters; the whole layout list arrives in one response.
        addDisposable(dataManager.getHomeLayout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<HomeLayoutBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<HomeLayoutBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showHomeLayout(data.getData());
                        }
                    }
                }));
    }

    public void loadPubOrder() {
        // Type 1 results go to showPubOrder.
        addDisposable(dataManager.getOngoingChatOrder(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showPubOrder(data.getData());
                        }
                    }
                }));
    }

    public void loadVoiceOrder() {
        // Type 2 results go to showVoiceOrder.
        addDisposable(dataManager.getOngoingChatOrder(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showVoiceOrder(data.getData());
                        }
                    }
                }));
    }

}
