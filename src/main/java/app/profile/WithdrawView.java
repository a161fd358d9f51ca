/*
 * Receives one page of withdrawal records per successful load.
 */
package app.profile;

import app.mvp.BaseView;
import com.norviza.clubprogram.entiy.my.WithdrawData;

import java.util.List;

public interface WithdrawView extends BaseView {

    void showWithdrawRecords(List<WithdrawData> data);

}
