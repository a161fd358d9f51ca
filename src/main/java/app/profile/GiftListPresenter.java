/*
 * Fetches the gift details for a user id and shows the GiftListBean on a GiftListView. The result
 * is delivered on the main thread.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.GiftListBean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 礼物列表Presenter
 */
public class GiftListPresenter extends BasePresenter<GiftListView> {

    /**
     * 加载礼物列表
     */
    public void loadGifts(String userId) {
        // Runs on io and delivers on the main thread. The subscription is kept through
        // addDisposable.
        addDisposable(dataManager.getGiftDetailsMap(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<GiftListBean>>(view) {

                    @Override
                    public void onNext(BaseData<GiftListBean> data) {
                        super.onNext(data);

                        // The view is skipped if it is no longer attached.
                        if (view == null) {
                            return;
                        }

                        // Only code 1 updates the view. Other codes leave the screen unchanged
                        // without a toast.
                        if (data.getCode() == 1) {
                            view.showGiftList(data.getData());
                        }
                    }
                }));
    }
}
