/*
 * Sends video requests through apiService: share, load, load info, two likes and
 * two hot requests. Each method shows a loading state, subscribes on the io scheduler and
 * delivers on the main thread through a ViewResultObserver registered with addDisposable. A
 * BaseData code of 1 maps to one VideoView callback, and any other code passes the server message
 * to showError. loadVideo and loadVideoInfo both end in showVideo, the hot requests both end in
 * onSuccess, and the likes both end in onDone.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.VideoData;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

public class VideoPresenter extends BasePresenter<VideoView> {
    /**
     * Shares the video with this id, sending "3" unchanged with every share. Success is reported
     * through onShareSuccess rather than onSuccess.
     */
    public void shareVideo(String id) {
        view.showLoading("分享中");
        addDisposable(
                dataManager.publishRedPacketDynamic(id, "3")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);
                                        // The view can be gone by the time the reply reaches the
                                        // main thread, so no callback runs in that case.
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.onShareSuccess();
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }
    /**
     * Loads through getTaskVideo. The view cannot tell this reply from loadVideoInfo's, because both
     * arrive in showVideo.
     */
    public void loadVideo(String id) {
        view.showLoading("");
        addDisposable(
                dataManager.getTaskVideo(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData<VideoData>>(view) {
                                    @Override
                                    public void onNext(BaseData<VideoData> res) {
                                        super.onNext(res);
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.showVideo(res.getData());
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }
    /**
     * Same flow as loadVideo but through getPunishmentVideo; only the endpoint differs, and the view
     * side is shared.
     */
    public void loadVideoInfo(String id) {
        view.showLoading("");
        addDisposable(
                dataManager.getPunishmentVideo(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData<VideoData>>(view) {
                                    @Override
                                    public void onNext(BaseData<VideoData> res) {
                                        super.onNext(res);
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.showVideo(res.getData());
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }
    /**
     * Likes the video, passing the leading 3 as is. The callback returns early on any code other
     * than 1, so onDone runs only on success.
     */
    public void likeTaskSubmit(String id) {
        view.showLoading("");
        addDisposable(
                dataManager.likeTaskSubmit(3, id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);

                                        if (res.getCode() != 1) {
                                            view.showError(res.getMsg());
                                            return;
                                        }

                                        view.onDone();
                                    }
                                }
                        )
        );
    }
    /**
     * Sends the club id unchanged. Success only calls onSuccess, and the video is not read back
     * from the reply.
     */
    public void hotTaskSubmit(String id, String clubId) {
        view.showLoading("");
        addDisposable(
                dataManager.hotTaskSubmit(id, clubId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.onSuccess();
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }
    /**
     * Same as hotTaskSubmit but for a red-packet video. Both share onSuccess, so the callback
     * alone does not say which edit finished.
     */
    public void hotRedPacket(String id, String clubId) {
        view.showLoading("");
        addDisposable(
                dataManager.hotRedPacket(id, clubId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);
                                        if (view == null) return;

                                        if (res.getCode() == 1) {
                                            view.onSuccess();
                                        } else {
                                            view.showError(res.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }
    /**
     * Likes the video, passing the leading 2 as is. Like likeTaskSubmit it ends in onDone, so the
     * view gets the same signal for both.
     */
    public void likeRedPacket(String id) {
        view.showLoading("");
        addDisposable(
                dataManager.likeRedPacket(2, id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ViewResultObserver<BaseData>(view) {
                                    @Override
                                    public void onNext(BaseData res) {
                                        super.onNext(res);

                                        if (res.getCode() != 1) {
                                            view.showError(res.getMsg());
                                            return;
                                        }

                                        view.onDone();
                                    }
                                }
                        )
        );
    }
}
