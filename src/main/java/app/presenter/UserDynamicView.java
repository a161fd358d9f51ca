/*
 * Receives the signed-in user's own feed entries.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import app.mvp.BaseView;

public interface UserDynamicView extends BaseView {
    void showUserDynamics(List<DynamicData> dynamics);
}
