/*
 * Loads the entries attached to one song order and gives the list, or an error message, to a
 * SongDynamicView.
 */
package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SongDynamicBean;

import java.util.List;

public class SongDynamicPresenter extends BasePresenter<SongDynamicView> {
    public SongDynamicPresenter() {
    }

    /**
     * songOrderId is forwarded to getSongOrderPlaza. One call returns the whole list, and no
     * paging is kept here.
     */
    public void loadSongDynamics(long songOrderId) {
        addDisposable(dataManager.getSongOrderPlaza(songOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<SongDynamicBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongDynamicBean>> response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showSongDynamics(response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors show a fixed network-error text rather than a server message.
                        view.showError("网络异常，请重试");
                    }
                }));
    }
}
