/*
 * Sends a singer application made of a song name, a recording and a song list, then reports the
 * outcome to an ApplyView. The request is subscribed on the io scheduler and observed on the
 * Android main thread, so the view callbacks run on the UI thread.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 申请页面Presenter
 */
public class ApplyPresenter extends BasePresenter<ApplyView> {

    /**
     * 提交申请
     */
    public void submitApply(String songName, String songRecording, String songList) {
        // The subscription goes to addDisposable, so it is held with the presenter's other
        // subscriptions.
        addDisposable(dataManager.applySinger(songName, songRecording, songList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view){

                    @Override
                    public void onNext(BaseData result) {
                        super.onNext(result);

                        // Only code 1 counts as success. Any other code shows the server's own
                        // message.
                        if (result.getCode() == 1) {
                            view.onApplySuccess();
                        } else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error shows a fixed failure text, not the exception message.
                        view.showError("申请失败");
                    }
                }));
    }
}
