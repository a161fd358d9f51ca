/*
 * View contract for the song order list: a page of items or an error text.
 */
package app.profile;

import com.norviza.clubprogram.entiy.SongOrderOutBean;

import java.util.List;

import app.mvp.BaseView;

/**
 * 点歌列表视图接口
 */
public interface SongOrderListView extends BaseView {

    void showSongOrders(List<SongOrderOutBean> list);

    void showError(String message);
}
