/*
 * Weekly counterpart of RankResultBean: a description, RankItemBean lists for this week and last
 * week, and the user's value this week.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class WeeklyRankResultBean {
    private String rankDesc;
    private List<RankItemBean> thisWeekRankList;
    private List<RankItemBean> lastWeekRankList;
    private String thisWeekUserValue;
}
