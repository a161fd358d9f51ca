package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;

/**
 * Callbacks of the recharge dialog.
 */
public interface RechargeView extends BaseView {

    void onRechargeSummary(RechargeSummaryBean summary);

    /** The created order, ready to be paid. */
    void onRechargeOrder(RechargeData data);

    void onError(String error);
}
