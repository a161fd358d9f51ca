package app.chat.mvp;

import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

/**
 * The female home tab: the order inbox, grabbing and skipping orders, today's income and the
 * voice-match switch. The ProfileView callbacks are routed to these names.
 */
public interface OrderView extends ProfileView {

    void onOrdersLoaded(List<ChatOrderBean> orders);

    /** No order could be loaded. */
    void onOrderClosed();

    /** The shown order was skipped: load the next one. */
    void onRetryLoad();

    /** The order was grabbed; orderType says which reply dialog to open. */
    void onOrderReplied(int orderType);

    void onRequestFailed(String reason);

    /** The voice-match switch as the server now has it. */
    void saveCallSwitch(boolean isOpen);

    void showTodayIncome(IncomeBean incomeBean);

    @Override
    default void showOrders(List<ChatOrderBean> data) {
        onOrdersLoaded(data);
    }

    @Override
    default void showEmpty() {
        onOrderClosed();
    }

    @Override
    default void showSuccess() {
        onRetryLoad();
    }

    @Override
    default void showGrabSuccess(int type) {
        onOrderReplied(type);
    }

    @Override
    default void showGrabError(String msg) {
        onRequestFailed(msg);
    }

    @Override
    default void showAvmiState(boolean isOpen) {
        saveCallSwitch(isOpen);
    }

    @Override
    default void showIncome(IncomeBean data) {
        showTodayIncome(data);
    }
}
