/*
 * Manages the user's singer profile. It loads the profile, offers the song order prices the user's
 * charm level allows, and saves changes to order availability, recording, song list and price.
 * Each update, once accepted, calls loadSingerInfo again, so a successful save shows up as a fresh
 * showSingerInfo rather than as a separate success callback. Loading the info also copies the
 * singer status and the song order flag into the UserExtInfo cached in MyApplication. Replies are
 * handled on the main thread and dropped when no view is set.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.IncomeConfigBean;
import com.norviza.clubprogram.entiy.MySingerInfoBean;
import com.norviza.clubprogram.entiy.login.UserExtInfo;

import java.util.ArrayList;
import java.util.List;

public class SingerPresenter extends BasePresenter<SingerInfoView> {
    /**
     * Builds the list of prices the user may choose from. The first entry of the config list is
     * removed. Then every remaining entry whose charm threshold is at or below charmValue adds its
     * song order price, in list order. For example, with remaining thresholds 0, 100 and 500 and
     * prices 10, 20 and 50, a charmValue of 300 gives [10, 20].
     */
    public void loadSongOrderPrices(final int charmValue) {
        addDisposable(dataManager.getIncomePercents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<IncomeConfigBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<IncomeConfigBean>> bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            List<Integer> data = new ArrayList<>();
                            // The server list must hold at least one entry, because remove(0)
                            // throws on an empty list. The removal changes the response's list in
                            // place.
                            bean.getData().remove(0);
                            for (IncomeConfigBean p : bean.getData()) {
                                // The comparison is >=, so a charm value exactly equal to a
                                // threshold qualifies.
                                if (charmValue >= p.getCharmValue()) {
                                    data.add(p.getSongOrderPrice());
                                }
                            }
                            view.showSongOrderPrices(data);
                        } else {
                            // Price load failures go to showLoadError, kept apart from showError,
                            // which the update methods use.
                            view.showLoadError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showLoadError("网络错误");
                    }
                })
        );
    }

    public void loadSingerInfo() {
        addDisposable(dataManager.getSingerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MySingerInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<MySingerInfoBean> bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            // Only the singer status and the song order flag are set on the cached
                            // object before it is stored back; its other fields are not touched
                            // here.
                            UserExtInfo extInfo = MyApplication.getInstance().getUserExtInfo();
                            extInfo.setSingerStatus(bean.getData().getSingerStatus());
                            extInfo.setIsSongOrder(bean.getData().getIsSongOrder());
                            MyApplication.getInstance().setUserExtInfo(extInfo);
                            // The cache is written before the view is told, so code reacting to
                            // showSingerInfo already sees the new values in MyApplication.
                            view.showSingerInfo(bean.getData(), "");
                        } else {
                            view.showSingerInfo(null, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showSingerInfo(null, "加载失败");
                    }
                })
        );
    }

    /**
     * Sends the song order flag as given. On success the info is reloaded; on failure showError
     * gets the server message or a fixed text.
     */
    public void updateIsSongOrder(int isSongOrder) {
        addDisposable(dataManager.updateIsSongOrder(isSongOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            // Reloading is the only success signal for this method and for the
                            // other update methods.
                            loadSingerInfo();
                        } else {
                            view.showError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showError("更新失败");
                    }
                })
        );
    }

    /**
     * Sends the song name and the URL of its recording.
     */
    public void updateSongRecording(String songName, String songRecording) {
        addDisposable(dataManager.updateSongRecording(songName, songRecording)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            loadSingerInfo();
                        } else {
                            view.showError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showError("更新失败");
                    }
                })
        );
    }

    /**
     * Saves the song list text as given; success reloads the info.
     */
    public void updateSongList(String songList) {
        addDisposable(dataManager.updateSongList(songList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            loadSingerInfo();
                        } else {
                            view.showError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showError("更新失败");
                    }
                })
        );
    }

    /**
     * Saves the song order price. Success reloads the info and failure goes to showError.
     */
    public void updateSongOrderPrice(int songOrderPrice) {
        addDisposable(dataManager.updateSongOrderPrice(songOrderPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            loadSingerInfo();
                        } else {
                            view.showError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        view.showError("更新失败");
                    }
                })
        );
    }
}
