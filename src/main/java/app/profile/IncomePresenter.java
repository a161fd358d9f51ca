/*
 * Loads the income summary for one income type and hands it to IncomeView on the main thread.
 */
package app.profile;

import app.mvp.BasePresenter;
import app.observer.ViewResultObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.MyIncomeBean;

public class IncomePresenter extends BasePresenter<IncomeView> {
    /**
     * incomeType is passed unchanged to getIncomeSummary. Code 1 shows the data. Other codes show
     * the server message and network errors show a fixed text, both through showIncomeError.
     */
    public void loadIncome(int incomeType) {
        addDisposable(dataManager.getIncomeSummary(incomeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewResultObserver<BaseData<MyIncomeBean>>(view) {
                    @Override
                    public void onNext(BaseData<MyIncomeBean> bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 1) {
                            view.showIncome(bean.getData());
                        } else {
                            view.showIncomeError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showIncomeError("加载失败");
                    }
                })
        );
    }
}
