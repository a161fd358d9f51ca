/*
 * Callbacks for a song order screen: the order list, a completion signal, and separate upload and
 * delete errors.
 */
package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.SongOrderInBean;

import java.util.List;

public interface SongOrderView extends BaseView {
    void showSongOrders(List<SongOrderInBean> orders);

    void showUploadError(String error);

    void onSongOrderDone();

    void showDeleteError(String error);
}
