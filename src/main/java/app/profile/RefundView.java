/*
 * Refund callbacks; success carries an empty error string, and failed loads carry null data.
 */
package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.RefundResultBean;

public interface RefundView extends BaseView {
    void showRefundResult(RefundResultBean data, String error);

    void onRefundSubmitted(boolean success, String error);
}
