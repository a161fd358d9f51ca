/*
 * Receives the list of entries for a song order, or an error message.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.SongDynamicBean;

import java.util.List;

import app.mvp.BaseView;

public interface SongDynamicView extends BaseView {
    void showSongDynamics(List<SongDynamicBean> list);

    void showError(String message);
}
