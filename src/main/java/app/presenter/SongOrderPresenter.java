/*
 * Loads a song order's dynamic and its paged comments, and sends comment and order delete requests.
 * Each is one RxJava call from apiService, run on the io scheduler and delivered on the main
 * thread through a ViewResultObserver. Every subscription is registered with addDisposable. A
 * BaseData code of 1 counts as success, and any other code passes the server message to
 * view.showError. An optional SwipeRefreshLayout, given through setRefreshLayout, has its spinner
 * stopped when a load answers.
 */
package app.presenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;

public class SongOrderPresenter extends BasePresenter<SongOrderCommentView> {
    /**
     * Null until setRefreshLayout is called, and every use checks for null, so loads also work on
     * screens without pull-to-refresh.
     */
    private SwipeRefreshLayout refreshLayout;

    public void loadSongOrderDynamic(long id) {
        addDisposable(
                dataManager.getSongOrderDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData<SongOrderDynamicData>>(view) {
                                    @Override
                                    public void onNext(BaseData<SongOrderDynamicData> res) {
                                        super.onNext(res);
                                        // The spinner is stopped before the view check, so it
                                        // stops even when the view is already gone, and it also
                                        // stops on a server error code.
                                        if (refreshLayout != null){
                                            refreshLayout.setRefreshing(false);
                                        }

                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.showSongOrderDynamic(res.getData());
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // A network or parsing failure reaches onError instead of
                                        // onNext, so the spinner has to be stopped here as well.
                                        if (refreshLayout != null){
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }
                                }
                        )
        );
    }


    /**
     * Fetches one page of comments, and page is sent to the server unchanged.
     */
    public void loadComments(long id, int page) {
        addDisposable(
                dataManager.getSongOrderComments(id, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData<List<SongOrderCommentData>>>(view) {
                                    @Override
                                    public void onNext(BaseData<List<SongOrderCommentData>> res) {
                                        super.onNext(res);
                                        if (refreshLayout != null){
                                            refreshLayout.setRefreshing(false);
                                        }
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            // This class does not merge pages; the list from
                                            // res.getData() is handed to the view as received.
                                            view.showSongOrderComments(res.getData());
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        if (refreshLayout != null){
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Call this before loadSongOrderDynamic or loadComments so their replies can stop the spinner;
     * passing null turns that off.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Only commentId is sent to the server. On success, position and childPosition are handed back
     * unchanged to view.updateCommentCount, so position 4 and childPosition 1 update row 4
     * with 1.
     */
    public void deleteSongOrderComment(long commentId, int position, int childPosition) {
        view.showLoading("");
        addDisposable(
                dataManager.deleteSongOrderComment(commentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.updateCommentCount(position, childPosition);
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Shows a loading state, then asks the server to delete the song order with this id; code 1
     * leads to showRemoveSuccess.
     */
    public void deleteSongOrder(long id) {
        view.showLoading("");
        addDisposable(
                dataManager.hideSongOrder(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.showRemoveSuccess();
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                }
                        )
        );
    }
}
