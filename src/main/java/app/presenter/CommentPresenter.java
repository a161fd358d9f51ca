/*
 * Drives a detail screen for one feed entry: it fetches the entry and its comment pages, likes,
 * deletes comments and entries, and updates the entry, sending each result to a CommentView. Every
 * request runs on the RxJava IO scheduler, is observed on the Android main thread, and is handed
 * to addDisposable. A code of 1 in the BaseData response marks success, and other codes pass the
 * server message to showToast. The optional SwipeRefreshLayout set through setRefreshLayout is
 * shared by the two load methods, which stop its spinner on both success and error.
 */
package app.presenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;
import app.im.ImMessageSender;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Null until setRefreshLayout is called. Every use checks for null, so the presenter also
     * works on screens without a pull-to-refresh control.
     */
    private SwipeRefreshLayout refreshLayout;

    public CommentPresenter() {
    }

    /**
     * Loads one entry by id. The refresh spinner is stopped on any response or error, and only
     * code 1 reaches showDynamic.
     */
    public void loadDynamic(String dynamicId) {
        addDisposable(dataManager.getDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<DynamicData>>(view) {
                    @Override
                    public void onNext(BaseData<DynamicData> response) {
                        super.onNext(response);
                        // The spinner is stopped before the view check, so it stops even when the
                        // view is already gone.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // view can be null by the time the response arrives, and returning here
                        // drops the result instead of calling a missing view.
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showDynamic(response.getData());
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }

                    // Errors only stop the spinner here. This method shows nothing to the view
                    // itself.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Fetches the comments of dynamicId for the given page. The page number is passed straight
     * through and not tracked here, so the caller keeps the paging state.
     */
    public void loadComments(String dynamicId, int page) {
        addDisposable(dataManager.getComments(dynamicId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<CommentData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<CommentData>> response) {
                        super.onNext(response);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showComments(response.getData());
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Shows a loading state, then sends the like request with the fixed value 1 and dynamicId. The
     * refresh spinner is not touched.
     */
    public void likeComment(String dynamicId, String toChatId) {
        view.showLoading("");
        addDisposable(dataManager.like(1, dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            // The IM text goes out only after the server accepts the like,
                            // addressed to "co.user." followed by toChatId, and it is sent before
                            // the view hears of the success. A failed like sends nothing.
                            ImMessageSender.sendText("点赞了你", "co.user." + toChatId);
                            view.showCommentLikeSuccess();

                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * On code 1 the positions passed in reach the view unchanged. They are not read from the
     * response.
     */
    public void deleteComment(String commentId, int position, int subPosition) {
        // Shows loading, then deletes commentId. No refresh spinner is touched by this request or
        // by the other single-item actions.
        view.showLoading("");
        addDisposable(dataManager.deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.updateCommentCount(position, subPosition);
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * Deletes the whole entry. Success reaches showDeleteSuccess with no data, and failure goes to
     * showToast.
     */
    public void deleteDynamic(String dynamicId) {
        view.showLoading("");
        addDisposable(dataManager.deleteDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showDeleteSuccess();
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * The field is read when each response arrives, not when the load starts. A layout set here is
     * used by any load still in flight, and passing null stops the presenter from touching it.
     */
    public void setRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    /**
     * Success and failure both show the server message, through showMessage and showToast
     * respectively. The view can tell them apart only by which method is called.
     */
    public void updateDynamic(String dynamicId) {
        view.showLoading("");
        addDisposable(dataManager.updateDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showMessage(response.getMsg());
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }
}
