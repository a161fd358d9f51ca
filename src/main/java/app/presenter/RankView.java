/*
 * Receives overall ranking data and weekly ranking data, each from its own request.
 */
package app.presenter;

import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;

import app.mvp.BaseView;

public interface RankView extends BaseView {
    void showRank(RankResultBean data);

    void showWeeklyRank(WeeklyRankResultBean data);
}
