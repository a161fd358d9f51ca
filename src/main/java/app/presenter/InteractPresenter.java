/*
 * Pages through interaction records and advances its own page counter after each successful load.
 */
package app.presenter;

import app.mvp.BasePresenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.observer.ViewResultObserver;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.InteractData;

import java.util.List;

public class InteractPresenter extends BasePresenter<InteractView> {
    /**
     * Starts at 1 and rises by one per successful load. For example, two successful loads request
     * pages 1 and 2 and leave page at 3.
     */
    private int page = 1;

    public InteractPresenter() {
    }

    public void loadInteracts() {
        addDisposable(dataManager.getDynamicDetails(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<List<InteractData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<InteractData>> baseData) {
                        super.onNext(baseData);
                        if (view == null) return;
                        if (baseData.getCode() == 1) {
                            view.showInteracts(baseData.getData());
                            // Incremented only on code 1 with a view attached, so a failed or
                            // dropped response makes the next call request the same page again.
                            page++;
                        }
                    }
                }));
    }

    public int getPage() {
        return page;
    }
}
