package app.presenter;

import app.chat.mvp.SummonOrderPresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * SummonOrderPresenter under the names the male home tab uses: GET chatOrders/ongoing for the
 * word (0), pub (1) and voice (2) summons, GET chatTypes/homeLayout for the entries.
 */
public class SummonPresenter extends SummonOrderPresenter {

    /** Reloads the running summon (see loadSummonOrder). */
    public void refresh() {
        loadSummonOrder();
    }

    /**
     * Word and voice summons share one summon, so at most one of them runs: the word order is
     * asked for first and, when there is none, the voice order. The view hears of one of them
     * only (no summon reads as no word order), so the answer for one kind never clears the other.
     */
    @Override
    public void loadSummonOrder() {
        addDisposable(dataManager.getOngoingChatOrder(0)
                .flatMap(word -> word.getCode() == 1 && word.getData() == null
                        ? dataManager.getOngoingChatOrder(2) : Observable.just(word))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null || data.getCode() != 1) {
                            return;
                        }
                        ChatOrderBean order = data.getData();
                        if (order != null && order.getType() == 2) {
                            view.showVoiceOrder(order);
                        } else {
                            view.showSummonOrder(order);
                        }
                    }
                }));
    }

    public void loadEntries() {
        loadHomeLayout();
    }
}
