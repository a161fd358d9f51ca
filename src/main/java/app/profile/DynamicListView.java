/*
 * View contract for the dynamics list: the loaded items, a load failure and a like success.
 */
package app.profile;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import app.mvp.BaseView;

/**
 * 动态列表视图接口
 */
public interface DynamicListView extends BaseView {

    void showDynamics(List<DynamicData> dynamics);

    void onLoadFailed();

    void onLikeSuccess();
}
