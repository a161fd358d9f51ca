/*
 * Drives the avatar frame store and the user's own frames: loading both lists, buying a frame and
 * putting one to use. Each public method sends one dataManager request on the io scheduler,
 * handles the reply on the Android main thread and registers the subscription through
 * addDisposable. A reply with code 1 counts as success. Other codes and network errors are turned
 * into AvatarFrameView2 callbacks, so each outcome ends in a call on the view.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.BaseData;

import java.util.List;

public class AvatarFramePresenter extends BasePresenter<AvatarFrameView2> {

    /**
     * Asks the server to put the given frame on. The id is final so the success callback can tell
     * the view which frame is now in use. A server refusal shows its own message and a network
     * failure shows a fixed text, both through showFrameError.
     */
    public void useAvatarFrame(final int avatarFrameId) {
        addDisposable(dataManager.useAvatarFrame(avatarFrameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 1) {
                            view.onUseSuccess(avatarFrameId);
                        } else {
                            view.showFrameError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showFrameError("使用失败");
                    }
                })
        );
    }

    /**
     * Buys the frame with the given id. onBuySuccess takes no arguments, so the view learns only
     * that the purchase went through, not what changed.
     */
    public void buyAvatarFrame(final int avatarFrameId) {
        addDisposable(dataManager.buyAvatarFrame(avatarFrameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 1) {
                            view.onBuySuccess();
                        } else {
                            view.showBuyError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showBuyError("购买失败");
                    }
                })
        );
    }

    /**
     * Loads the store list. Any failure, by code or by network, is reported as showFrames(null),
     * so the view must treat null as no data rather than as an empty store.
     */
    public void loadAvatarFrames() {
        addDisposable(dataManager.getAvatarFrameStore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<AvatarFrameBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<AvatarFrameBean>> bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 1) {
                            view.showFrames(bean.getData());
                        } else {
                            view.showFrames(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showFrames(null);
                    }
                })
        );
    }

    /**
     * Same pattern for the frames the user owns, delivered to showMyFrames with null on any
     * failure.
     */
    public void loadMyAvatarFrames() {
        addDisposable(dataManager.getMyAvatarFrames()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<AvatarFrameBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<AvatarFrameBean>> bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 1) {
                            view.showMyFrames(bean.getData());
                        } else {
                            view.showMyFrames(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showMyFrames(null);
                    }
                })
        );
    }
}
