/*
 * Callbacks for the feed screen: activities, pinned entries, feed entries from refresh or
 * load-more, and like success.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import app.mvp.BaseView;

public interface DynamicView extends BaseView {
    void showActivities(List<ActivityBean> activities);

    void showRefreshedDynamics(List<DynamicData> dynamics);

    void showDynamics(List<DynamicData> dynamics);

    void showLikeSuccess();
}
