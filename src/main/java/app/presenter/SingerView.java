/*
 * Receives a page of singers or an error message to display.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.SingerInfoBean;

import java.util.List;

import app.mvp.BaseView;

public interface SingerView extends BaseView {
    void showSingers(List<SingerInfoBean> list);

    void showError(String message);
}
