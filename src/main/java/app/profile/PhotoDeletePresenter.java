/*
 * Deletes one photo by id and tells an ActionResultView when it is gone.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.entiy.BaseData;

public class PhotoDeletePresenter extends BasePresenter<ActionResultView> {
    public void deletePhoto(String photoId) {
        addDisposable(dataManager.deletePhoto(photoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData bean) {
                        super.onNext(bean);
                        // Skips the reply when no view is set by then. Code 1 calls onDone and
                        // other codes show the server message. Network errors are left to
                        // ViewResultObserver, since onError is not overridden here.
                        if (view == null) return;
                        if (bean.getCode() == 1) {
                            view.onDone();
                        } else {
                            view.showMessage(bean.getMsg());
                        }
                    }
                })
        );
    }
}
