/*
 * Lists withdrawal records with pull-to-refresh and load-more paging. The page number lives in the
 * presenter: a refresh sets it to 1 and loads, load-more loads again, and showWithdrawRecords
 * reads the page back. Page 1 replaces the list and later pages append.
 */
package com.norviza.clubprogram.view.my.fragment;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.WithdrawData;
import com.norviza.clubprogram.view.my.adapter.WithdrawAdapter;

import app.profile.WithdrawPresenter;
import app.profile.WithdrawView;

import java.util.List;

import xindong.beauty.app.R;

/**
 * 提现记录
 */
public class WithdrawFragment extends BaseMvpFragment<WithdrawPresenter> implements WithdrawView {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private WithdrawAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new WithdrawAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_data, recycleView);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadWithdrawRecords();
            }
        }, recycleView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before the request so that the response is treated as page 1
                // and replaces the list.
                presenter.setPage(1);
                presenter.loadWithdrawRecords();
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadWithdrawRecords();
    }

    @Override
    public void showWithdrawRecords(List<WithdrawData> withdrawDatas) {
        // The refresh spinner is stopped on every response, whether or not it brought records.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty response ends load-more; on page 1 it also clears the rows already shown.
        if (withdrawDatas.isEmpty()) {
            if (presenter.getPage() == 1) {
                adapter.setNewData(withdrawDatas);
            }
            adapter.loadMoreEnd();
        } else {
            // The page is read from the presenter when the response arrives, so page 1 replaces
            // the list and any other page appends.
            if (presenter.getPage() == 1) {
                adapter.setNewData(withdrawDatas);
            } else {
                adapter.addData(withdrawDatas);
            }
            adapter.loadMoreComplete();
        }
    }
}
