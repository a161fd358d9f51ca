/*
 * Shows the signed-in user's diamond account history as a paged list. initView builds the adapter,
 * the empty view and the load-more footer, and initData asks the presenter for the first page
 * through the same method that handles load-more events. The presenter answers through
 * showDiamondDetails or showDiamondError, which append a page, end paging, or mark the footer as
 * failed. A cash-out entry in the title bar is added only for one value of the user's sex field.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;
import com.norviza.clubprogram.view.club.adapter.MyAccountAdapter;
import com.norviza.clubprogram.view.my.activity.CashOutActivity;

import app.profile.DiamondDetailView;
import app.profile.DiamondDetailPresenter;

import java.util.List;

import app.net.TitleBar;

import xindong.beauty.app.R;

/**
* 描述: 我的账户页面
*/
public class MyAccountActivity extends BaseMvpActivity<DiamondDetailPresenter> implements DiamondDetailView,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_my_account)
    RecyclerView rvMyAccount;
    /**
     * Created in initView; both presenter callbacks use it, so initView must run before any result
     * arrives.
     */
    private MyAccountAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initData() {
        // The first page is fetched by calling the load-more handler directly, so the first load
        // and later loads share one path.
        onLoadMoreRequested();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected DiamondDetailPresenter createPresenter() {
        return new DiamondDetailPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        // No page or offset is passed, so the presenter decides which page comes next.
        if (presenter != null) {
            presenter.loadDiamondDetails();
        }
    }

    /**
    *描述:账户明细
    */
    @Override
    public void showDiamondDetails(List<DiamondDetailListData> list) {
        // An empty page is taken as the end of the data: the footer switches to its no-more state
        // and no further load-more requests are made.
        if(list.isEmpty()){
            adapter.loadMoreEnd();
        }else {
            // Rows are appended, not replaced, so each page is added after the ones before;
            // loadMoreComplete then lets the next scroll to the bottom ask for more.
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("我的账户");
        // For any other value the title bar gets no right-hand text or click listener, so there is
        // no way to reach CashOutActivity from here.
        if(MyApplication.getInstance().getUserInfo2().getSex()==2){//性别为2时显示提现按钮
            titleBar.getRightText().setText("提现");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyAccountActivity.this,CashOutActivity.class));
                }
            });
        }
        adapter=new MyAccountAdapter(R.layout.item_my_account);
        rvMyAccount.setLayoutManager(new LinearLayoutManager(this));
        rvMyAccount.setAdapter(adapter);
        // The layout_data view is shown while the adapter holds no rows.
        adapter.setEmptyView(R.layout.layout_data,rvMyAccount);
        adapter.setLoadMoreView(new com.norviza.clubprogram.widget.CustomLoadMoreView());
        // Ties load-more to this RecyclerView: scrolling to the footer calls onLoadMoreRequested
        // on this activity.
        adapter.setOnLoadMoreListener(this,rvMyAccount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDiamondError(String msg) {
        showMessage(msg);
        // The footer goes to its failed state, so the same page can be asked for again. No rows
        // are removed.
        adapter.loadMoreFail();
    }
}
