/*
 * Sends the accept request for a song order on an IO thread and handles the reply on the main
 * thread. A reply with code 1 calls onAcceptSuccess, any other code shows the server's message,
 * and a network failure shows a fixed retry text. The subscription is handed to addDisposable, and
 * each callback checks view because the screen may have gone while the request ran.
 */
package app.chat.mvp;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MoneyValueBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Accepts a received song order with the singer's uploaded recording (POST songorders/accept).
 */
public class SongOrderRecorderPresenter extends BasePresenter<SongOrderRecorderView> {

    public void acceptSongOrder(long songOrderId, String songRecording) {
        addDisposable(dataManager.acceptSongOrder(songOrderId, songRecording)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MoneyValueBean>>(view) {
                    @Override
                    public void onNext(BaseData<MoneyValueBean> result) {
                        super.onNext(result);
                        if (view == null) return;
                        // Only code 1 counts as accepted; for example, code 0 shows
                        // result.getMsg() instead.
                        if (result.getCode() == 1) {
                            view.onAcceptSuccess();
                        } else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showError("网络异常，请重试");
                    }
                }));
    }
}
