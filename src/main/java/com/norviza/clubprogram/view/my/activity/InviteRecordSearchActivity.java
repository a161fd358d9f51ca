/*
 * Searches invite records by keyword. The user types into a text field and taps confirm, which
 * calls the presenter's searchInvites. The result comes back through showInviteSummary into a
 * RecyclerView list. The confirm button is dimmed and the clear icon hidden while the field is
 * empty, and a tap with empty text sends nothing. The adapter is created in initView, which must
 * run before any result is shown.
 */
package com.norviza.clubprogram.view.my.activity;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;
import com.norviza.clubprogram.view.my.adapter.InviteRecordListAdapter;

import app.profile.InvitePresenter2;
import app.profile.InviteSummaryView;

import java.util.List;

import xindong.beauty.app.R;

public class InviteRecordSearchActivity extends BaseMvpActivity<InvitePresenter2> implements InviteSummaryView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_left)
    TextView backTv;
    @BindView(R.id.rv_invite_record_list)
    RecyclerView rvInviteRecordList;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.et_keyword)
    EditText keywordEd;
    @BindView(R.id.img_clear)
    ImageView clearImg;

    private InviteRecordListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected InvitePresenter2 createPresenter() {
        return new InvitePresenter2();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showInviteSummary(List<InviteSummaryItemBean> summaryItemBeans) {
        // Attaches the no-data layout only once; later results reuse it, so an empty result shows
        // that layout instead of a blank list.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(R.layout.layout_search_invite_no_data, rvInviteRecordList);
        }
        // Replaces the data rather than appending, so each new search discards the previous
        // results.
        adapter.setNewData(summaryItemBeans);
        // Signals after every search that the list has no further pages.
        adapter.loadMoreEnd();
    }

    @Override
    protected void initView() {
        // Runs the base setup before this class touches its bound views.
        super.initView();
        adapter = new InviteRecordListAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        rvInviteRecordList.setLayoutManager(new LinearLayoutManager(this));
        rvInviteRecordList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvInviteRecordList);
        // Starts dimmed because the keyword field begins empty; afterTextChanged keeps the alpha
        // in step from then on.
        confirmTv.setAlpha(0.3f);

        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which dims confirm and hides this
                // icon.
                keywordEd.setText("");
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and zero length as empty, so nothing is searched
                // then; whitespace-only text still passes and is searched as typed.
                if (TextUtils.isEmpty(keywordEd.getText())) {
                    return;
                }
                presenter.searchInvites(keywordEd.getText().toString());
            }
        });
        keywordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Example: typing "a" gives length 1, so confirm goes to full opacity and the
                // clear icon shows; deleting it restores alpha 0.3 and GONE.
                if (s.toString().length() > 0) {

                    confirmTv.setAlpha(1);
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    confirmTv.setAlpha(0.3f);
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showInviteError(String errorMsg) {

    }

    @Override
    public void onLoadMoreRequested() {
    }
}
