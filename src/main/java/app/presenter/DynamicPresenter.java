/*
 * Loads the feed screen's data (activities, the friend feed, pinned entries and recommended
 * entries) and sends likes, passing each result to a DynamicView. Every request runs on the IO
 * scheduler, is observed on the main thread and goes to addDisposable. The three feed loads share
 * one optional SwipeRefreshLayout. They stop its spinner on success and on error, before checking
 * that the view is still attached. For loads, only code 1 reaches the view. For likes, other codes
 * toast the server message.
 */
package app.presenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;
import app.im.ImMessageSender;

import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

/**
 * Feed presenter covering the activity list, the user feed with its further pages, the pinned feed
 * and likes.
 */
public class DynamicPresenter extends BasePresenter<DynamicView> {
    private int page = 1;
    /**
     * Set through setRefreshLayout and shared by all three feed loads. A null layout is skipped,
     * so loads still work on screens without pull-to-refresh.
     */
    private SwipeRefreshLayout refreshLayout;

    public DynamicPresenter() {
    }

    public void loadActivities() {
        // Activities do not touch the refresh spinner, so this call does not end a refresh
        // gesture. Non-1 codes and errors show nothing.
        addDisposable(dataManager.getActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<ActivityBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ActivityBean>> response) {
                        super.onNext(response);
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showActivities(response.getData());
                        }
                    }
                }));
    }

    /**
     * Refresh and load-more both deliver through showDynamics. Only loadTopDynamics uses
     * showRefreshedDynamics.
     */
    public void getDynamics(String dynamicId) {
        // The id is forwarded unchanged to getFriendDynamics.
        addDisposable(dataManager.getFriendDynamics(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> response) {
                        super.onNext(response);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) return;
                        // A non-1 code leaves the list as it is and shows no message, unlike the
                        // like path, which toasts.
                        if (response.getCode() == 1) {
                            view.showDynamics(response.getData());
                        }
                    }

                    // On error the view is not called. Only the spinner is stopped.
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
     * Pinned (top) results go to showRefreshedDynamics, not showDynamics. Non-1 codes show nothing.
     */
    public void loadTopDynamics() {
        // Takes no page or id, so each call asks for the whole pinned set again.
        addDisposable(dataManager.getTopDynamics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> response) {
                        super.onNext(response);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showRefreshedDynamics(response.getData());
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
     * Loads further entries after dynamicId. Results reach the same showDynamics as a refresh, so
     * the view decides whether to append.
     */
    public void getRecommendDynamics(String dynamicId) {
        addDisposable(dataManager.getRecommendDynamics(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> response) {
                        super.onNext(response);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) return;
                        if (response.getCode() == 1) {
                            view.showDynamics(response.getData());
                        }
                    }

                    // Shares the error path of the other feed loads: the spinner stops and the
                    // view is not told.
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
     * Shows loading before the request. The like is sent with the fixed value 1 and dynamicId.
     */
    public void likeDynamic(String dynamicId, String toChatId) {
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
                            // The IM text is sent only after the server accepts the like, to the
                            // recipient formed by prefixing toChatId with "co.user.". On a failed
                            // like nothing is sent.
                            ImMessageSender.sendText("点赞了你", "co.user." + toChatId);
                            view.showLikeSuccess();
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * The field is read when each response arrives. Set the layout before a load finishes for its
     * spinner to be stopped.
     */
    public void setRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }
}
