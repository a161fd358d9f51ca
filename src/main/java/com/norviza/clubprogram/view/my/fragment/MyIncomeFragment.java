/*
 * Shows one of two income summaries, selected by a type number, in a fragment driven by an
 * IncomePresenter. newInstance stores the type in the arguments. initViews reads it, picks the
 * header image and caption, and copies it into incomeType. loadData asks the presenter for that
 * type, and the presenter answers through showIncome or showIncomeError.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.MyIncomeBean;

import app.profile.IncomePresenter;
import app.profile.IncomeView;

import xindong.beauty.app.R;

public class MyIncomeFragment extends BaseMvpFragment<IncomePresenter> implements IncomeView {

    @BindView(R.id.img_top_background)
    ImageView imgTopBackground;

    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_total_income_sub_content)
    TextView tvTotalIncomeSubContent;
    @BindView(R.id.tv_talk_income)
    TextView tvTalkIncome;
    @BindView(R.id.tv_gift_income)
    TextView tvGiftIncome;
    @BindView(R.id.tv_voice_income)
    TextView tvVoiceIncome;
    @BindView(R.id.tv_newer_talk_reward)
    TextView tvNewerTalkReward;
    @BindView(R.id.tv_luck_box_income)
    TextView tvLuckBoxIncome;
    @BindView(R.id.tv_rank_income)
    TextView tvRankIncome;
    @BindView(R.id.tv_invite_income)
    TextView tvInviteIncome;
    @BindView(R.id.tv_system_reward)
    TextView tvSystemReward;
    @BindView(R.id.tv_song_reward)
    TextView tvSongReward;

    /**
     * Type sent to the presenter. It stays 1 until initViews copies in the argument, so loadData
     * requests type 1 if it runs first.
     */
    private int incomeType = 1;

    /**
     * Only the value under the key "type" is stored. Values other than 1 and 2 reach the presenter
     * unchanged, but they leave the header image and caption as the layout defines them.
     */
    public static MyIncomeFragment newInstance(int subTabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", subTabType);
        MyIncomeFragment myIncomeItemFragment = new MyIncomeFragment();
        myIncomeItemFragment.setArguments(bundle);
        return myIncomeItemFragment;
    }

    @Override
    protected IncomePresenter createPresenter() {
        return new IncomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_income_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // getArguments() is null for an instance built with the plain constructor instead of
        // newInstance, so such an instance fails here. A missing key falls back to 1.
        int type = getArguments().getInt("type", 1);
        incomeType = type;
        if (type == 1) {
            imgTopBackground.setImageResource(R.mipmap.bg_today_income);
            tvTotalIncomeSubContent.setText("今日收入(钻石)：每天0点更新");
        } else if (type == 2) {
            imgTopBackground.setImageResource(R.mipmap.bg_all_income);
            tvTotalIncomeSubContent.setText("累计收入(钻石)");
        }
    }

    @Override
    protected void loadData() {
        presenter.loadIncome(incomeType);
    }

    @Override
    public void showIncomeError(String error) {
        showToast(error);
    }

    /**
     * Fills every amount row straight from the bean. The tvSongReward row shows
     * getSongOrderIncome, and the header image and caption set in initViews are left unchanged.
     */
    @Override
    public void showIncome(MyIncomeBean incomeBean) {
        tvTotalIncome.setText(incomeBean.getTotalIncome());
        tvTalkIncome.setText(incomeBean.getTalkIncome());
        tvGiftIncome.setText(incomeBean.getGiftIncome());
        tvVoiceIncome.setText(incomeBean.getVoiceIncome());
        tvNewerTalkReward.setText(incomeBean.getNewerTalkReward());
        tvLuckBoxIncome.setText(incomeBean.getLuckBoxIncome());
        tvRankIncome.setText(incomeBean.getRankIncome());
        tvInviteIncome.setText(incomeBean.getInviteIncome());
        tvSystemReward.setText(incomeBean.getSystemReward());
        tvSongReward.setText(incomeBean.getSongOrderIncome());
    }
}
