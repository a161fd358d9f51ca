/*
 * Loads pages of diamond detail records for the cached user and passes each page to the view. The
 * page field is shared state: each successful load moves it forward by one, so repeated calls walk
 * through the pages in order. setPage lets a caller move it, such as back to 1 before reloading
 * from the start.
 */
package app.profile;

import com.norviza.clubprogram.application.MyApplication;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DiamondDetailPresenter extends BasePresenter<DiamondDetailView> {

    /**
     * Next page to request, starting at 1; it changes only after a response with code 1, so a
     * failed page is requested again on the next call.
     */
    private int page = 1;

    public void loadDiamondDetails() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        addDisposable(dataManager.getDiamondDetails(userId, token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<DiamondDetailListData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DiamondDetailListData>> t) {
                        super.onNext(t);
                        if (t.getCode() == 1) {
                            view.showDiamondDetails(t.getData());
                            // Advanced after the view has the data; for example successful loads
                            // of pages 1 and 2 leave page at 3.
                            page++;
                        } else {
                            view.showDiamondError(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors use the same error callback as server rejections,
                        // carrying the exception message.
                        view.showDiamondError(t.getMessage());
                    }
                })
        );
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


}
