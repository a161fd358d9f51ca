/*
 * Applies a level-up card on the server and, on success, refreshes the cached extended user info
 * before telling the view. upgradeUser is the entry point, and fetchUserExtInfo runs only from its
 * code-1 branch, so the two requests always run one after the other. A rejected or failed level-up
 * goes to showUpgradeError.
 */
package app.profile;

import com.norviza.clubprogram.application.MyApplication;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpgradePresenter extends BasePresenter<UpgradeView> {

    /**
     * Only reached after the level-up returned code 1, so onUpgradeSuccess is reported whether or
     * not this refresh works. The response data is stored without checking its code, and on a
     * transport error the cached ext info keeps its previous value.
     */
    private void fetchUserExtInfo() {
        addDisposable(dataManager.getExtInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<UserExtInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserExtInfo> t) {
                        super.onNext(t);
                        MyApplication.getInstance().setUserExtInfo(t.getData());
                        view.onUpgradeSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onUpgradeSuccess();
                    }
                })
        );
    }

    public void upgradeUser() {
        addDisposable(dataManager.useLevelUpCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        if (baseData.getCode() == 1) {
                            // The view hears of success only once the ext info request completes,
                            // not here.
                            fetchUserExtInfo();
                        } else {
                            view.showUpgradeError(baseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors show a fixed retry text, whereas server rejections show
                        // the server message.
                        view.showUpgradeError("升级失败，请重试");
                    }
                })
        );
    }

}
