/*
 * Loads withdrawal records one page at a time. The page field starts at 1 and moves forward one
 * step per successful load, so consecutive calls fetch consecutive pages. setPage lets a caller
 * move it, such as back to 1 to start over. Server rejections and transport errors are toasted and
 * leave page unchanged.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.WithdrawData;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    private int page = 1;

    public void loadWithdrawRecords() {
        addDisposable(dataManager.getWithdraws(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<WithdrawData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<WithdrawData>> t) {
                        super.onNext(t);
                        if (t.getCode() == 1) {
                            view.showWithdrawRecords(t.getData());
                            // Advanced only after the view has the records, so a failed page is
                            // requested again next time; for example two successful loads leave
                            // page at 3.
                            page++;
                        } else {
                            view.showToast(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors toast the exception message, the same way rejections
                        // toast the server message.
                        view.showToast(t.getMessage());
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
