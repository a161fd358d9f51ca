/*
 * Shows one income leaderboard chosen by an integer rank type: daily ranks with today and
 * yesterday tabs, or the weekly rank with this-week and last-week tabs. initView reads the type,
 * themes the header and wires the tabs and list clicks. loadData asks RankPresenter for the
 * matching data, which comes back through showRank or showWeeklyRank. Both cache the result, then
 * call refreshList, which fills the adapter from the cache according to isToday, and updateMyRank,
 * which shows the current user's own position. Tapping an entry's gift icon runs sendGift, which
 * checks eligibility before opening a gift or recharge dialog.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.community.adapter.RewardRankAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.RankPresenter;
import app.presenter.RankView;

import app.dialog.HelperDialog;
import app.dialog.VipRechargeDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.ImageLoader;
import app.net.PermissionHelper;

import easemob.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.LuckyGiftResultEvent;
import app.event.GiftSentEvent;

public class IncomeRankFragment extends BaseMvpFragment<RankPresenter> implements RankView {
    @BindView(R.id.tv_rank_desc)
    TextView rankDescTv;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_today)
    TextView todayTv;
    @BindView(R.id.tv_yesterday)
    TextView yesterdayTv;
    @BindView(R.id.tv_rank_number)
    TextView rankNumTv;
    @BindView(R.id.tv_value)
    TextView valueTv;
    @BindView(R.id.layout_my_info)
    FrameLayout myInfoLayout;
    @BindView(R.id.layout_top)
    LinearLayout topLayout;
    @BindView(R.id.layout_rank_top_title)
    LinearLayout topTitleLayout;
    @BindView(R.id.view_avatar)
    AvatarFrameView avatarFrameView;
    @BindView(R.id.img_rule)
    ImageView ruleImg;
    @BindView(R.id.img_helper)
    ImageView helperImg;

    private RewardRankAdapter rewardAdapter;
    /**
     * True selects the current-period tab (today or this week) and false the past tab; refreshList
     * and updateTabStyle both read it.
     */
    private boolean isToday = true;
    /**
     * Both results stay null until the presenter answers; while the one needed is null,
     * refreshList returns early and leaves the list as it was.
     */
    private RankResultBean rankResult;
    private WeeklyRankResultBean weeklyRankResult;
    /**
     * Set from the fragment arguments in initView; any value above 3 switches every branch in this
     * class to the weekly data.
     */
    private int rankType;

    /**
     * The type is stored under the "type" key and read back in initView, which falls back to
     * voiceRankType when the key is absent.
     */
    public static IncomeRankFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        IncomeRankFragment fragment = new IncomeRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_rank;
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void loadData() {
        // types up to 3 are daily ranks, higher ones the weekly rank
        if (rankType <= 3) {
            presenter.loadRank(rankType);
        } else {
            // The weekly request always passes 1, whatever the rank type above 3 is.
            presenter.loadWeeklyRank(1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        // loadData branches on rankType, so it depends on this assignment having run; before it,
        // the field is 0 and the daily branch would be taken.
        rankType = getArguments().getInt("type", IncomeRankActivity.voiceRankType);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        rewardAdapter = new RewardRankAdapter();
        recycleView.setAdapter(rewardAdapter);
        rewardAdapter.setEmptyView(R.layout.layout_data, recycleView);

        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Requires getUserInfo2 to return a user object; the same object is read again in
        // sendGift, refreshList and updateMyRank.
        avatarFrameView.setAvatar(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());
        // A type matching none of the four constants keeps the layout's own backgrounds and loads
        // no rule image.
        if (rankType == IncomeRankActivity.voiceRankType) {
            topLayout.setBackgroundResource(R.drawable.bg_income_rank_voice);
            topTitleLayout.setBackgroundResource(R.drawable.bg_income_rank_title_voice);
            ImageLoader.load(ruleImg, R.mipmap.bg_rank_rule_voice);
        } else if (rankType == IncomeRankActivity.giftRankType) {
            topLayout.setBackgroundResource(R.drawable.bg_income_rank_gift);
            topTitleLayout.setBackgroundResource(R.drawable.bg_income_rank_title_gift);
            ImageLoader.load(ruleImg, R.mipmap.bg_rank_rule_gift);
        } else if (rankType == IncomeRankActivity.chatRankType) {
            topLayout.setBackgroundResource(R.drawable.bg_income_rank_chat);
            topTitleLayout.setBackgroundResource(R.drawable.bg_income_rank_title_chat);
            ImageLoader.load(ruleImg, R.mipmap.bg_rank_rule_chat);
        } else if (rankType == IncomeRankActivity.weekStarRankType) {
            topLayout.setBackgroundResource(R.drawable.bg_income_rank_week_star);
            topTitleLayout.setBackgroundResource(R.drawable.bg_income_rank_title_week_star);
            ImageLoader.load(ruleImg, R.mipmap.bg_rank_rule_week_star);
        }

        // The tab listeners only switch which cached list is shown and send no new request, so the
        // past list comes from the same response as the current one.
        todayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isToday = true;
                updateTabStyle();
                refreshList();
            }
        });

        yesterdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isToday = false;
                updateTabStyle();
                refreshList();
            }
        });

        updateTabStyle();

        rewardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RankItemBean item = (RankItemBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_gift_item:
                        sendGift(item);
                        break;
                    case R.id.view_avatar:
                    case R.id.tv_rank_nickname:
                        // Avatar and nickname both open the entry's homepage; only the gift icon
                        // goes through sendGift's checks.
                        UserHomepageActivity.start(IncomeRankFragment.this, item.getUser().getUserId(), 6);
                        break;
                }
            }
        });

        helperImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HelperDialog(getActivity(), new HelperDialog.HelperDialogListener() {
                    @Override
                    public void onConfirm() {
                    }
                }).show();
            }
        });

        // Weekly types relabel both tabs for this week and last week and make the helper icon
        // visible; otherwise its visibility is left as the layout sets it.
        if (rankType > 3) {
            yesterdayTv.setText("上周女神榜");
            todayTv.setText("女神榜");
            helperImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order, and the first failure stops with a toast: gifting oneself, then the
     * certification prompt. After that, a user with sex 1 and vip 0 gets the VIP dialog, whose
     * callback opens the recharge dialog. Any other user gets the gift dialog aimed at the entry's
     * user.
     */
    private void sendGift(RankItemBean item) {
        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(item.getUser().getUserId())) {
            showToast("不能对自己送礼");
            return;
        }

        if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
            showToast("人脸认证和实名认证审核通过后，解锁全部功能");
            return;
        }

        String userId = item.getUser().getUserId();
        // Captured once when the dialog opens, so onGiftSent uses the sex read at that moment.
        boolean female = 2 == MyApplication.getInstance().getUserInfo2().getSex();
        // male users without VIP are asked to recharge first
        if (MyApplication.getInstance().getUserInfo2().getSex() == 1 && MyApplication.getInstance().getUserInfo2().getVip() == 0) {
            new VipRechargeDialog(getActivity(), () -> showRechargeDialog()).show();
        } else {
            GiftDialogFragment dialogFragment = GiftDialogFragment.newInstance(userId, userId, 1, false, 6);
            dialogFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                @Override
                public void onRechargeClick() {
                    RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
                }

                @Override
                public void onGiftSent(GiftTemplateData giftTemplateData, int num, GiftSendData sendData) {
                    showToast("送礼成功");
                    EventBus.getDefault().post(new GiftSentEvent());
                    // For senders whose sex is not 2, the recipient is saved to AccountManager
                    // when it has no entry in the member map or its entry has an empty nickname.
                    // An existing entry with a nickname is left unchanged.
                    if (!female) {
                        MemberData memberData = AccountManager.getInstance().getMemberMap().get(item.getUser().getUserId());
                        if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                            memberData = new MemberData(item.getUser().getUserId(), item.getUser().getNickname(), item.getUser().getAvatar(), 2, 0, 0);
                            AccountManager.getInstance().saveMember(memberData);
                        }
                    }
                }
            });
            dialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
        }
    }

    private void showRechargeDialog() {
        RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    @Override
    public void showRank(RankResultBean rankResult) {
        // The result is cached before refreshList so later tab switches reuse it. updateMyRank
        // always gets today's list, even while the past tab is selected, so the own-position panel
        // reflects the current period.
        this.rankResult = rankResult;
        refreshList();
        updateMyRank(rankResult.getTodayRankList(), rankResult.getTodayUserValue());
    }

    @Override
    public void showWeeklyRank(WeeklyRankResultBean weeklyRankResult) {
        this.weeklyRankResult = weeklyRankResult;
        refreshList();
        updateMyRank(weeklyRankResult.getThisWeekRankList(), weeklyRankResult.getThisWeekUserValue());
    }

    @Subscribe
    public void onEvent(LuckyGiftResultEvent event) {

    }

    /**
     * Example: with isToday false and rankType 2, rankResult's yesterday list is shown with a
     * fixed description and the own-position panel is hidden. With isToday true, today's list and
     * the server's description are shown.
     */
    private void refreshList() {
        if (isToday) {
            if (rankType <= 3) {
                if (rankResult == null) {
                    return;
                }
                rewardAdapter.setNewData(rankResult.getTodayRankList());
                rankDescTv.setText(rankResult.getRankDesc());
            } else {
                if (weeklyRankResult == null) {
                    return;
                }
                rewardAdapter.setNewData(weeklyRankResult.getThisWeekRankList());
                rankDescTv.setText(weeklyRankResult.getRankDesc());
            }

            // The own-position panel is visible only on the current tab and only for users whose
            // sex is not 1, which matches updateMyRank returning early for sex 1.
            if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                myInfoLayout.setVisibility(View.GONE);
            } else {
                myInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rankType <= 3) {
                if (rankResult == null) {
                    return;
                }
                rewardAdapter.setNewData(rankResult.getYesterdayRankList());
                rankDescTv.setText("昨日排行榜，已定榜");
            } else {
                if (weeklyRankResult == null) {
                    return;
                }
                rewardAdapter.setNewData(weeklyRankResult.getLastWeekRankList());
                rankDescTv.setText("上周排行榜，已定榜");
            }

            myInfoLayout.setVisibility(View.GONE);
        }
        // Each response carries the whole list, so load-more is ended at once before the adapter
        // is told its data changed.
        rewardAdapter.loadMoreEnd();
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * Exactly one tab gets black text and the selected background; the other gets white text on a
     * background with alpha 0, which is fully transparent.
     */
    private void updateTabStyle() {
        if (isToday) {
            todayTv.setTextColor(activity.getResources().getColor(R.color.black));
            todayTv.setBackgroundResource(R.drawable.bg_income_rank_yesterday_title_selected);
            yesterdayTv.setBackgroundColor(Color.argb(0, 0, 0, 0));
            yesterdayTv.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            yesterdayTv.setTextColor(activity.getResources().getColor(R.color.black));
            todayTv.setTextColor(activity.getResources().getColor(R.color.white));
            yesterdayTv.setBackgroundResource(R.drawable.bg_income_rank_yesterday_title_selected);
            todayTv.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Maps 1 through 10 to a single character; any other value, such as 11 or -1, returns "--".
     */
    private String toChineseNumber(int number) {
        switch (number) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 10:
                return "十";
        }
        return "--";
    }

    /**
     * Example: in a list of 5 entries with the user at index 2, the number shown is 3. If the user
     * is not listed and the list is not empty, the string PermissionHelper.subtract returns for
     * the last entry's value and myValue is parsed. A negative result shows "not ranked"; zero or
     * more is shown as the amount still needed, in week-star value for weekStarRankType and in
     * diamonds otherwise. An empty or null list shows "not ranked".
     */
    public void updateMyRank(List<RankItemBean> list, String myValue) {
        if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // 1-based position of the current user, -1 when not listed
        int rank = -1;
        for (int i = 0; i < list.size(); i++) {
            if (MyApplication.getInstance().getUserInfo2().getUserId().equals(list.get(i).getUser().getUserId())) {
                rank = i + 1;
                break;
            }
        }
        if (rank != -1) {
            rankNumTv.setText(String.valueOf(rank));
            valueTv.setText("当前第" + toChineseNumber(rank) + "名");
        } else if (list.size() != 0) {
            String needValue = PermissionHelper.subtract(list.get(list.size() - 1).getValue(), myValue);
            // Double.parseDouble throws NumberFormatException if the returned string is not
            // numeric.
            if (Double.parseDouble(needValue) < 0) {
                rankNumTv.setText("--");
                valueTv.setText("未上榜");
            } else {
                rankNumTv.setText("--");
                if (rankType == IncomeRankActivity.weekStarRankType) {
                    valueTv.setText("还差" + needValue + "周星值上榜");
                } else {
                    valueTv.setText("还差" + needValue + "钻石上榜");
                }
            }
        } else {
            rankNumTv.setText("--");
            valueTv.setText("未上榜");
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView. unregister is called only when isRegistered
        // returns true for this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
