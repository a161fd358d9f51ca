/*
 * Shows a paged list of diamond detail records with pull-to-refresh and scroll-to-load-more. The
 * initial load, each load-more request and each refresh all call the presenter's
 * loadDiamondDetails. The presenter reports back through showDiamondDetails or showDiamondError.
 * The page number it holds decides whether results replace the list or extend it, and refresh
 * resets that page to 1 before loading.
 */
package com.norviza.clubprogram.view.my.fragment;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;
import com.norviza.clubprogram.view.club.adapter.MyAccountAdapter;

import app.profile.DiamondDetailPresenter;
import app.profile.DiamondDetailView;

import java.util.List;

import xindong.beauty.app.R;

public class AssetFragment extends BaseMvpFragment<DiamondDetailPresenter> implements DiamondDetailView {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MyAccountAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset;
    }

    @Override
    protected DiamondDetailPresenter createPresenter() {
        return new DiamondDetailPresenter();
    }

    @Override
    public void showDiamondDetails(List<DiamondDetailListData> details) {

        // Stops the refresh spinner whichever trigger started the load.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty page ends load-more; on page 1 it also clears the rows already shown.
        if (details.isEmpty()) {
            if (presenter.getPage() == 1) {
                adapter.setNewData(details);
            }
            adapter.loadMoreEnd();
        } else {
            // Page 1 replaces the list so that a refresh shows fresh rows instead of appending
            // duplicates. For example, ten records arriving after a refresh replace everything
            // shown, while ten arriving on a later page are added below.
            if (presenter.getPage() == 1) {
                adapter.setNewData(details);
            } else {
                adapter.addData(details);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new MyAccountAdapter(R.layout.item_my_account);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);
        // The placeholder layout appears whenever the adapter holds no rows, including after an
        // empty first page.
        adapter.setEmptyView(R.layout.layout_data, recycleView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more calls the loader without touching the page number; which page is fetched is
        // left to the presenter.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadDiamondDetails();
            }
        }, recycleView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page must be reset before loading so that showDiamondDetails sees page 1 and
                // replaces the rows.
                presenter.setPage(1);
                presenter.loadDiamondDetails();
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadDiamondDetails();
    }

    @Override
    public void showDiamondError(String msg) {
        showToast(msg);
        // Clears the spinner on failure too, so a failed refresh does not leave it running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Puts the load-more footer into its failed state rather than ending paging, so later
        // loads stay possible.
        adapter.loadMoreFail();
    }
}
