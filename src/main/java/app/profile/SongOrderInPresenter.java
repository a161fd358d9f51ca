/*
 * Handles song orders received by the singer: paged loading by status, rejecting one order, and
 * clearing one red-point counter. loadSongOrders asks for the page held in pageIndex and moves it
 * on only after a code 1 answer, so a failed load retries the same page next time; setPage lets
 * the caller jump back. markRead resets the counter on the server, then zeroes the matching
 * entries in the red-point list cached in MyApplication and posts a RedPointRefreshEvent so
 * listeners can redraw. All results arrive on the main thread.
 */
package app.profile;

import app.event.RedPointRefreshEvent;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MoneyValueBean;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.SongOrderInBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Song orders received by the singer: the list by status, rejecting one, and clearing the
 * "waiting for accept" red point.
 */
public class SongOrderInPresenter extends BasePresenter<SongOrderView> {

    /**
     * The same key is sent to the server and matched against the cached entries, so both steps
     * always refer to the same counter.
     */
    private static final String RED_POINT_WAIT_FOR_ACCEPT = "received_song_order:wait_for_accept";

    /** The next page to request; it advances only after a successful load. */
    private int pageIndex = 1;

    public int getPage() {
        return pageIndex;
    }

    /**
     * Setting 1 makes the next loadSongOrders fetch the first page again.
     */
    public void setPage(int page) {
        this.pageIndex = page;
    }

    /** GET songorders/receivedOrders */
    public void loadSongOrders(int status) {
        // status is passed through unchanged; only the page comes from this presenter.
        addDisposable(dataManager.getReceivedSongOrders(status, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<SongOrderInBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongOrderInBean>> result) {
                        super.onNext(result);
                        if (view == null) return;
                        if (result.getCode() == 1) {
                            view.showSongOrders(result.getData());
                            // Example: after page 1 loads, pageIndex becomes 2; if page 2 then
                            // fails, it stays at 2.
                            pageIndex++;
                        } else {
                            // A non-1 code leaves pageIndex unchanged, and so does a network error
                            // below.
                            view.showUploadError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showUploadError("网络异常，请重试");
                    }
                }));
    }

    /** POST songorders/reject */
    public void cancelSongOrder(long songOrderId) {
        addDisposable(dataManager.rejectSongOrder(songOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MoneyValueBean>>(view) {
                    @Override
                    public void onNext(BaseData<MoneyValueBean> result) {
                        super.onNext(result);
                        if (view == null) return;
                        if (result.getCode() == 1) {
                            // The MoneyValueBean payload is not read; only the code decides the
                            // outcome.
                            view.onSongOrderDone();
                        } else {
                            view.showDeleteError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.showDeleteError("网络异常，请重试");
                    }
                }));
    }

    /** POST redpoints/reset for the orders waiting to be accepted, then clears the cached count. */
    public void markRead() {
        addDisposable(dataManager.resetRedPoint(RED_POINT_WAIT_FOR_ACCEPT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<RedPointBean>>(view) {
                    @Override
                    public void onNext(BaseData<RedPointBean> result) {
                        super.onNext(result);
                        // markRead never touches the view, so it needs no view check; a non-1 code
                        // leaves the cache alone and posts no event.
                        if (result.getCode() != 1) return;
                        List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
                        if (redPoints == null) return;
                        // Every entry of that type is zeroed, including duplicates; other types
                        // keep their counts.
                        for (RedPointBean redPoint : redPoints) {
                            if (RED_POINT_WAIT_FOR_ACCEPT.equals(redPoint.getType())) {
                                redPoint.setCount(0);
                            }
                        }
                        MyApplication.getInstance().setRedPoints(redPoints);
                        // Posted after the cache is stored, so subscribers read the zeroed count.
                        EventBus.getDefault().post(new RedPointRefreshEvent());
                    }
                }));
    }
}
