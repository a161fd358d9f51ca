/*
 * Fetches one page of the accost list and passes the server reply to StartChatView. A success code
 * shows the list; any other code shows the server message, and a failed request shows a fixed
 * failure text.
 */
package app.chat.mvp;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.BaseData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StartChatPresenter extends BasePresenter<StartChatView> {
    public void getAccostsList(int type) {
        // The current time in milliseconds is sent with every request, alongside the type.
        long timestamp = System.currentTimeMillis();
        addDisposable(dataManager.getAccostsListByType(timestamp, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<AccostsListData>>(view) {
                    @Override
                    public void onNext(BaseData<AccostsListData> data) {
                        super.onNext(data);
                        // If no view is attached when the reply arrives, the result is dropped.
                        if (view == null) {
                            return;
                        }
                        // Code 1 means success here, as it does in every presenter of this
                        // package.
                        if (data.getCode() == 1) {
                            view.showAccostList(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.showError("获取失败");
                    }
                }));
    }
}
