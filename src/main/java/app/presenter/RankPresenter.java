/*
 * Fetches overall and weekly rankings for a given type, hands code-1 data to a RankView and toasts
 * the server message otherwise. Both requests run on the IO scheduler and report on the main
 * thread.
 */
package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;

public class RankPresenter extends BasePresenter<RankView> {
    public RankPresenter() {
    }

    /**
     * type is forwarded unchanged to getRankByType. Errors reach only the base observer, since no
     * onError override exists here.
     */
    public void loadRank(int type) {
        addDisposable(dataManager.getRankByType(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<RankResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<RankResultBean> response) {
                        super.onNext(response);
                        // A detached view drops the response.
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showRank(response.getData());
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * Mirrors loadRank but calls getWeeklyRankByType and showWeeklyRank. The two loads keep no
     * shared state, so both may run at once.
     */
    public void loadWeeklyRank(int type) {
        addDisposable(dataManager.getWeeklyRankByType(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<WeeklyRankResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<WeeklyRankResultBean> response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showWeeklyRank(response.getData());
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }
}
