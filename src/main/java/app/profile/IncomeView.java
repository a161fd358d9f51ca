/*
 * Income summary callbacks from IncomePresenter: data or an error text.
 */
package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.my.MyIncomeBean;

public interface IncomeView extends BaseView {
    void showIncome(MyIncomeBean data);
    void showIncomeError(String error);
}
