/*
 * Singer profile callbacks: info with a message, allowed song order prices, update errors and
 * price load errors.
 */
package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.MySingerInfoBean;

import java.util.List;

public interface SingerInfoView extends BaseView {
    void showSingerInfo(MySingerInfoBean data, String msg);

    void showSongOrderPrices(List<Integer> list);

    void showError(String error);

    void showLoadError(String error);
}
