/*
 * Receives one page of diamond detail records, or an error message from the server or exception.
 */
package app.profile;

import app.mvp.BaseView;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;

import java.util.List;

public interface DiamondDetailView extends BaseView {

    void showDiamondDetails(List<DiamondDetailListData> data);

    void showDiamondError(String message);

}
