/*
 * Pages through published song orders for a tab and clears the "pubed_song_order:bean_accept" red
 * point. pageIndex is shared by every load, whatever the tab. It moves forward only after a
 * successful page, and callers can read or reset it through getPage and setPage. After the server
 * resets the red point, the matching entries in MyApplication's cached list are set to zero and a
 * RedPointRefreshEvent is posted on EventBus.
 */
package app.profile;

import app.event.RedPointRefreshEvent;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.SongOrderOutBean;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 点歌列表Presenter
 */
public class SongOrderPresenter extends BasePresenter<SongOrderListView> {

    /**
     * The next page to request. It starts at 1 and is not tied to a tab type.
     */
    private int pageIndex = 1;

    public int getPage() {
        return pageIndex;
    }

    /**
     * Lets the caller rewind, for example to 1 before reloading a tab from the top.
     */
    public void setPage(int page) {
        this.pageIndex = page;
    }

    /**
     * 加载点歌列表
     */
    public void loadSongOrders(int tabType) {
        // The request uses the current pageIndex. Two calls made before the first one returns
        // would ask for the same page.
        addDisposable(dataManager.getPubedSongOrders(tabType, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<SongOrderOutBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongOrderOutBean>> result) {
                        super.onNext(result);

                        // On code 1 the items are shown first, then pageIndex advances, so page 1
                        // leads to the next request asking for page 2.
                        if (result.getCode() == 1) {
                            view.showSongOrders(result.getData());
                            pageIndex++;
                        } else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show the exception's own message.
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * 清除 pubed_song_order:bean_accept 红点计数
     */
    public void markBeanAcceptRead() {
        // The same type key is used to match the locally cached entries below.
        addDisposable(dataManager.resetRedPoint("pubed_song_order:bean_accept")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<RedPointBean>>(view) {
                    @Override
                    public void onNext(BaseData<RedPointBean> result) {
                        super.onNext(result);

                        // The local count changes only after the server reports code 1.
                        if (result.getCode() == 1) {
                            List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
                            // With no cached red point list there is nothing to update and no
                            // event is posted.
                            if (redPoints == null) {
                                return;
                            }
                            for (RedPointBean redPoint : redPoints) {
                                // Each entry with a matching type is set to zero, and for each one
                                // the list is stored back and a refresh event is posted. The loop
                                // does not stop at the first match.
                                if ("pubed_song_order:bean_accept".equals(redPoint.getType())) {
                                    redPoint.setCount(0);
                                    MyApplication.getInstance().setRedPoints(redPoints);
                                    EventBus.getDefault().post(new RedPointRefreshEvent());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
