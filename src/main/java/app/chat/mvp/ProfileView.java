/*
 * Callbacks for a profile screen: feedback result, order grabbing, income, the order list or an
 * empty state, and the avmi switch.
 */
package app.chat.mvp;

import app.mvp.BaseView;

import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

public interface ProfileView extends BaseView {

    void showSuccess();

    void showGrabSuccess(int type);

    void showEmpty();

    void showGrabError(String msg);

    void showAvmiState(boolean isOpen);

    void showIncome(IncomeBean data);

    void showOrders(List<ChatOrderBean> data);
}
