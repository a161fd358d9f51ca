/*
 * Searches invite summaries by keyword and passes the server's list to the view. A rejected
 * response shows the server message and a failed request shows a fixed text instead. Both
 * callbacks do nothing when view is null at delivery time.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InvitePresenter2 extends BasePresenter<InviteSummaryView> {

    public void searchInvites(final String keyword) {
        addDisposable(dataManager.searchInvites(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<InviteSummaryItemBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<InviteSummaryItemBean>> t) {
                        super.onNext(t);
                        // Skips all handling if view is null once the response is back.
                        if (view == null) {
                            return;
                        }
                        if (t.getCode() == 1) {
                            view.showInviteSummary(t.getData());
                        } else {
                            view.showInviteError(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) {
                            return;
                        }
                        // Transport errors show this fixed search-failed text rather than the
                        // exception message.
                        view.showInviteError("搜索失败");
                    }
                })
        );
    }
}
