/*
 * Daily ranking: a description, today's and yesterday's RankItemBean lists, and the current user's
 * value for today.
 */
package com.norviza.clubprogram.entiy;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class RankResultBean {
    private String rankDesc;
    private List<RankItemBean> todayRankList;
    private List<RankItemBean> yesterdayRankList;
    private String todayUserValue;
}
