/*
 * Lets the user pick personal (self) and interest tags from two option lists, then save them. The
 * options are cached on MyApplication. If the secondary labels are cached, initData builds both
 * lists at once; otherwise it loads the options in two steps, and each callback stores its list
 * before initTagLists runs. A choose flag on each option item marks it as chosen, and selfTags and
 * interestTags are rebuilt from those flags on every toggle. Saving joins the chosen template ids
 * with commas, and onAllTagsSaved writes the lists and id strings into the stored user data.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.view.my.adapter.LabelUserAdapter;

import app.profile.TagSelectPresenter;
import app.profile.TagSelectView;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

/**
 * 标签界面
 */
public class LabelActivity extends BaseMvpActivity<TagSelectPresenter> implements TagSelectView {

    @BindView(R.id.rl_btn_back)
    LinearLayout rlBtnBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_own_label)
    RecyclerView rvOwnLabel;
    @BindView(R.id.rv_interest_label)
    RecyclerView rvInterestLabel;

    private LabelUserAdapter selfAdapter;
    private LabelUserAdapter interestAdapter;
    /**
     * Built from selfTags in the save click and read again in onAllTagsSaved, so that callback
     * relies on the save click having run first.
     */
    StringBuilder selfTagIds;
    StringBuilder interestTagIds;
    private List<LabelData> selfTags;
    private List<LabelData> interestTags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override
    protected void initData() {
        // Only the secondary labels are checked; in the load chain below they are stored last,
        // after the main labels.
        if (MyApplication.getInstance().getSecondaryLabels() != null) {
            initTagLists();
        } else {
            presenter.loadInterestTagOptions();
        }
    }


    @Override
    protected void initListener() {
        rlBtnBack.setOnClickListener(this::onBackClick);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: chosen self ids 5 and 9 produce "5,9", because a comma is added only
                // once something is already in the builder.
                selfTagIds = new StringBuilder();
                for (int i = 0; i < selfTags.size(); i++) {
                    if (selfTagIds.length() > 0) {
                        selfTagIds.append( ",");
                    }
                    selfTagIds.append( selfTags.get(i).getTagTemplateId());
                }
                interestTagIds = new StringBuilder();
                for (int i = 0; i < interestTags.size(); i++) {
                    if (interestTagIds.length() > 0) {
                        interestTagIds.append( ",");
                    }
                    interestTagIds.append( interestTags.get(i).getTagTemplateId());
                }
                String interest = interestTagIds.toString();
                // An empty interest choice is sent as the literal text "null", while an empty self
                // choice stops the save with a toast.
                if (interestTagIds.length() == 0) {
                    interest = "null";
                }
                if (selfTagIds.length() == 0) {
                    showToast( "最少选择一个个人标签");
                    return;
                }
                presenter.saveTags(selfTagIds.toString(), interest);
            }
        });
    }

    /**
     * 返回
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * Clears choose on every option, then sets it on every option whose template id equals one in
     * the user's current tags, checking every pair; the user's own items are not changed.
     */
    private void markChosenTags(List<LabelData> tags, List<LabelData> chosenTags) {
        for (LabelData labelData : chosenTags) {
            labelData.setChoose(false);
        }
        for (LabelData selfTag : tags) {
            for (LabelData labelData : chosenTags) {
                if (selfTag.getTagTemplateId() == labelData.getTagTemplateId()) {
                    labelData.setChoose(true);
                }
            }
        }
    }

    /**
     * Shows chosenTags, the option list, in a wrapping row layout; type 1 is the self list,
     * limited to 1 to 3 choices, and type 2 the interest list, limited to 10.
     */
    private void setupTagList(List<LabelData> tags, List<LabelData> chosenTags, RecyclerView rvTagView, LabelUserAdapter adapter, int type) {
        markChosenTags(tags, chosenTags);
        // Overriding canScrollVertically to true lets the flex-wrapped list scroll vertically.
        rvTagView.setLayoutManager(new FlexboxLayoutManager(LabelActivity.this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        adapter = new LabelUserAdapter(chosenTags, 1);
        rvTagView.setAdapter(adapter);
        ((DefaultItemAnimator) rvTagView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LabelData labelData = (LabelData) adapter.getItem(position);
                // Example for type 1: with one self tag chosen, tapping it to unselect is refused;
                // with three chosen, tapping an unchosen one is refused.
                if (type == 1 && selfTags.size() == 1 && labelData.isChoose()) {
                    showToast("最少选择1个");
                    return;
                }
                if (type == 1 && selfTags.size() == 3 && !labelData.isChoose()) {
                    showToast("最多不能超过3个");
                    return;
                }
                if (type == 2 && interestTags.size() == 10 && !labelData.isChoose()) {
                    showToast("最多不能超过10个");
                    return;
                }

                labelData.setChoose(!labelData.isChoose());
                adapter.notifyItemChanged(position);
                if (type == 1) {
                    // The selection is rebuilt from the option flags instead of edited in place,
                    // so it always matches what the list shows.
                    selfTags = new ArrayList<>();
                    for (LabelData t : chosenTags) {
                        if (t.isChoose()) {
                            selfTags.add(t);
                        }
                    }
                } else {
                    interestTags = new ArrayList<>();
                    for (LabelData t : chosenTags) {
                        if (t.isChoose()) {
                            interestTags.add(t);
                        }
                    }
                }

            }
        });

    }

    @Override
    protected TagSelectPresenter createPresenter() {
        return new TagSelectPresenter();
    }

    @Override
    public void onSelfTagsSaved() {

    }

    public void initTagLists() {
        // The user's current self and interest lists become the starting selections and are
        // matched against the cached options.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        selfTags = userInfo.getSelfTagList();
        List<LabelData> chosenTags = MyApplication.getInstance().getMainLabels();
        setupTagList(selfTags, chosenTags, rvOwnLabel, selfAdapter, 1);
        interestTags = userInfo.getInterestTagList();
        chosenTags = MyApplication.getInstance().getSecondaryLabels();
        setupTagList(interestTags, chosenTags, rvInterestLabel, interestAdapter, 2);
    }

    @Override
    public void showInterestTags(List<LabelData> list) {
        // This list is stored as the main labels, which initTagLists uses as the self-tag options;
        // the second request follows only after it is stored.
        MyApplication.getInstance().setMainLabels(list);
        presenter.loadSelfTagOptions();
    }

    @Override
    public void showSelfTags(List<LabelData> list) {
        // Storing the secondary labels last also sets the value that initData checks as the cache.
        MyApplication.getInstance().setSecondaryLabels(list);
        initTagLists();
    }

    @Override
    public void onAllTagsSaved() {
        // Writes the chosen lists and the id strings built in the save click into the shared user
        // data, then returns RESULT_OK to the caller.
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setSelfTagList(selfTags);
        userData.getUserInfo().setSelfTagIds( selfTagIds.toString());
        userData.getUserInfo().setInterestTagList(interestTags);
        userData.getUserInfo().setInterestTagIds( interestTagIds.toString());
        MyApplication.getInstance().updateUserData(userData);
        showToast("修改成功");
        setResult(RESULT_OK);
        finish();
    }
}
