/*
 * Loads paged invite summaries, keeping a separate page number for each tab type in a
 * SparseIntArray. Each call requests the tab's current page. Only a code 1 response advances that
 * tab's page, so a failed page is requested again on the next call.
 */
package app.profile;

import android.util.SparseIntArray;
import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.InviteSummaryData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 邀请统计Presenter
 */
public class InvitePresenter extends BasePresenter<InviteView> {
    // 按tab类型记录页码
    private SparseIntArray pageCounts = new SparseIntArray();

    /**
     * Sets the tab's page back to the first page, 1.
     */
    private void resetPageCount(int tabType) {
        pageCounts.put(tabType, 1);
    }

    private void incrementPageCount(int tabType) {
        // SparseIntArray.get returns 0 for a missing key, so the first increment on an unseen tab
        // would give 1.
        pageCounts.put(tabType, pageCounts.get(tabType) + 1);
    }

    /**
     * 加载邀请统计
     */
    public void loadInviteSummary(int tabType) {
        // 确保第一次调用时页码为1
        if (pageCounts.get(tabType) == 0) {
            resetPageCount(tabType);
        }
        // Example: on the first call for tab 2 the stored value is 0, it is reset to 1, and page 1
        // is requested. After success it becomes 2 and the next call asks for page 2.
        int currentPage = pageCounts.get(tabType);

        addDisposable(dataManager.getInviteSummary(tabType, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<InviteSummaryData>>(view) {

                    @Override
                    public void onNext(BaseData<InviteSummaryData> data) {
                        super.onNext(data);

                        if (view == null) {
                            return;
                        }

                        if (data.getCode() == 1) {
                            // The page is advanced before the view is updated, and only on code 1.
                            incrementPageCount(tabType);
                            view.showInviteSummary(data.getData());
                        } else {
                            // With any other code a toast is shown, then the failure callback is
                            // called. The page stays where it was.
                            view.showToast(data.getMsg());
                            view.onInviteLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                        }
                    }
                }));
    }
}
