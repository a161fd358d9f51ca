/*
 * Lists invite records in one of two modes chosen by the type argument, with totals shown above
 * the list. Every load goes through onLoadMoreRequested: both the first load and each
 * scroll-triggered load call presenter.loadInviteSummary(type). The presenter answers with
 * showInviteSummary, which updates the totals and appends rows, or with onInviteLoadFailed.
 * Tapping a row opens that user's homepage.
 */
package com.norviza.clubprogram.view.my.fragment;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.InviteSummaryData;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.InviteRecordListAdapter;

import app.profile.InvitePresenter;
import app.profile.InviteView;

import xindong.beauty.app.R;

public class InviteRecordFragment extends BaseMvpFragment<InvitePresenter>
    implements InviteView, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.rv_invite_record_list)
  RecyclerView rvInviteRecordList;
  @BindView(R.id.tv_all_person_num_title)
  TextView tvAllPersonNumTitle;
  @BindView(R.id.tv_all_person_num)
  TextView tvAllPersonNum;
  @BindView(R.id.tv_all_income_title)
  TextView tvAllIncomeTitle;
  @BindView(R.id.tv_all_income)
  TextView tvAllIncome;
  /**
   * Read in initView before any load, so every presenter call carries it.
   */
  private int type;

  private InviteRecordListAdapter adapter;

  public static InviteRecordFragment newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    InviteRecordFragment fragment = new InviteRecordFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected InvitePresenter createPresenter() {
    return new InvitePresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_invite_record_list;
  }

  @Override
  public void onLoadMoreRequested() {
    presenter.loadInviteSummary(type);
  }

  @Override
  protected void initView() {
    super.initView();
    // Defaults to 1 when the argument is absent.
    type = getArguments().getInt("type", 1);

    // Type 1 hides the person count and labels the income as yesterday's. Any other value shows
    // the count and labels both figures as cumulative.
    if (type == 1) {
      tvAllPersonNumTitle.setVisibility(View.GONE);
      tvAllPersonNum.setVisibility(View.GONE);
      tvAllIncomeTitle.setText("昨日邀请收入：");
    } else {
      tvAllPersonNumTitle.setVisibility(View.VISIBLE);
      tvAllPersonNum.setVisibility(View.VISIBLE);
      tvAllPersonNumTitle.setText("累计邀请：");
      tvAllIncomeTitle.setText("累计邀请收入：");
    }

    adapter = new InviteRecordListAdapter();
    adapter.setLoadMoreView(new CustomLoadMoreView());
    rvInviteRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
    rvInviteRecordList.setAdapter(adapter);
    adapter.setEmptyView(R.layout.layout_data, rvInviteRecordList);
    // The fragment itself is the load-more listener, so scroll requests go through
    // onLoadMoreRequested with the current type.
    adapter.setOnLoadMoreListener(this, rvInviteRecordList);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds InviteSummaryItemBean rows; the id is passed on as a
        // string.
        InviteSummaryItemBean bean = (InviteSummaryItemBean) adapter.getItem(position);
        int targetUserId = bean.getUserId();//目标用户id
        // 跳转到用户主页
        UserHomepageActivity.start(getActivity(),String.valueOf(targetUserId));
      }
    });
  }

  @Override
  public void onInviteLoadFailed() {
    adapter.loadMoreFail();
  }

  @Override
  protected void loadData() {
    // The first load uses the load-more path, and no page is reset here.
    onLoadMoreRequested();
  }

  @Override
  public void showInviteSummary(InviteSummaryData data) {
    // The count is written only for type 2. For example, a count of 5 shows as "5人".
    if (type == 2) {
      tvAllPersonNum.setText(data.getInviteUserCount() + "人");
    }
    tvAllIncome.setText(data.getInviteTotalIncome());
    // An empty list ends paging but still updates the totals above. A non-empty list is always
    // appended, since this screen has no path that replaces rows.
    if (data.getList().isEmpty()) {
      adapter.loadMoreEnd();
    } else {
      adapter.addData(data.getList());
      adapter.loadMoreComplete();
    }
  }
}
