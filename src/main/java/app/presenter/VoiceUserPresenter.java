package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.VoiceUserData;

import java.util.List;

public class VoiceUserPresenter extends BasePresenter<VoiceUserView> {

    public VoiceUserPresenter() {
    }

    /**
     * Fetches one page of users. Code 1 passes the list to showVoiceUsers, and any other code
     * sends the server message to showError.
     */
    public void loadVoiceUsers(int page) {
        addDisposable(dataManager.getVoicePlazaGirls(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<VoiceUserData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VoiceUserData>> response) {
                        super.onNext(response);
                        // The view can be detached before the response arrives, so rendering is
                        // skipped then.
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showVoiceUsers(response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show a fixed message instead of a server
                        // one.
                        super.onError(e);
                        view.showError("网络异常，请重试");
                    }
                }));
    }

    /**
     * data is not sent with the request. It is handed back unchanged to onVoiceFinished once
     * a response arrives, so the caller updates its own copy.
     */
    public void finishVoice(VoiceUserData data, String orderNum) {
        addDisposable(dataManager.finishVoice(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData response) {
                        super.onNext(response);
                        if (view == null) return;
                        view.onVoiceFinished(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
