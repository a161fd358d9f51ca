/*
 * Places a paid song order and reports the result to a DiamondView. The request runs on the IO
 * scheduler and reports on the main thread.
 */
package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MoneyValueBean;

public class DiamondPresenter extends BasePresenter<DiamondView> {
    public DiamondPresenter() {
    }

    /**
     * Places an order for songName with targetUserId. On code 1 the view gets getAssetDiamond(), the
     * balance left, from the data, which must then be non-null.
     */
    public void pubSongOrder(long targetUserId,String songName) {
        addDisposable(dataManager.pubSongOrder(targetUserId, songName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MoneyValueBean>>(view) {
                    @Override
                    public void onNext(BaseData<MoneyValueBean> response) {
                        super.onNext(response);
                        // A detached view drops the response. Otherwise code 1 reads the balance
                        // and any other code passes the server message on.
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.onSongOrderPlaced(response.getData().getAssetDiamond());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors give a fixed failure text rather than a server message,
                        // so showError receives both kinds of message.
                        view.showError("点唱失败");
                    }
                }));
    }
}
