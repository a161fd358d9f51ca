/*
 * Shows a two-column grid of avatar frames and previews the current user's avatar wearing the
 * selected frame, letting the user buy, obtain or send it. The presenter delivers frames to
 * showFrames, which stores them in avatarList and hands the same list to the adapter. Taps go
 * through selectAvatar, which keeps selectedPosition and each item's selected flag in step, and
 * then updatePreview fills the bottom bar from the chosen frame. Every bottom-bar button reads
 * avatarList at selectedPosition, and a purchase ends in either onBuySuccess or showBuyError.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.adapter.DressUpAvatarAdapter;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.ConfirmDialog;

import app.profile.AvatarFrameView2;
import app.profile.AvatarFramePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.net.DeepLinkHandler;
import app.net.TextUtils2;
import app.net.TitleBar;
import app.net.PermissionHelper;

import xindong.beauty.app.R;

import app.event.AvatarChangedEvent;

public class DressUpMallActivity extends BaseMvpActivity<AvatarFramePresenter> implements AvatarFrameView2, View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.layout_bottom)
    LinearLayout bottomLayout;

    @BindView(R.id.view_avatar)
    AvatarFrameView previewAvatarView;
    @BindView(R.id.tv_avatar_detail)
    TextView avatarDetailTv;

    /**
     * The same list the adapter holds, so setSelected changes made here are what the adapter
     * redraws.
     */
    private List<AvatarFrameBean> avatarList;
    private DressUpAvatarAdapter adapter;

    //当前选中头像， 如果pos=-1  则表示无选中头像
    private static int noSelection = -1;
    /**
     * Either an index into avatarList or noSelection; only selectAvatar changes it.
     */
    private int selectedPosition = noSelection;

    public static void start(Fragment fragment){
        // Uses the fragment's host activity as the launch context.
        fragment.startActivity(new Intent(fragment.getActivity(), DressUpMallActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dress_up_mall;
    }

    @Override
    protected void initView() {
        super.initView();
        final TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("头像框");
        titleBar.getRightText().setText("我的装扮");
        adapter = new DressUpAvatarAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list, which comes back through showFrames.
                presenter.loadAvatarFrames();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectAvatar(position);
            }
        });

        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the frame at selectedPosition, so a frame must be selected. Type 1 is
                // bought with diamonds after a confirmation, type 2 follows its activity link, and
                // any other type opens the income ranking.
                if(avatarList.get(selectedPosition).getType() == 1){
                    // The message names the frame, its validity in days and its diamond price, for
                    // example 7 days and 100 diamonds; only confirming calls the presenter, and
                    // cancel does nothing.
                    final ConfirmDialog dialog = new ConfirmDialog(DressUpMallActivity.this,new ConfirmDialog.GreetDialogListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // 钻石购买
                            presenter.buyAvatarFrame(avatarList.get(selectedPosition).getAvatarFrameId());

                        }
                    },"购买【"+avatarList.get(selectedPosition).getName()+"】头像框，有效期"+avatarList.get(selectedPosition).getExpireDays()+"天，需支付"+avatarList.get(selectedPosition).getDiamond()+"钻石，是否确认购买？");
                    dialog.setCancelText("考虑下");
                    dialog.setConfirmText("确定");
                    dialog.show();
                }else if(avatarList.get(selectedPosition).getType() == 2){
                    // A blank link does nothing here; updatePreview also hides this button in that
                    // case.
                    if(!TextUtils2.isBlank(avatarList.get(selectedPosition).getActivityUrl())){
                        // Tries an in-app route first; only when handleDeepLink returns false is
                        // the URL formatted and opened in a web view.
                        if(!DeepLinkHandler.handleDeepLink(DressUpMallActivity.this, getSupportFragmentManager(), avatarList.get(selectedPosition).getActivityUrl())) {
                            //解析失败， 交给webview
                            WebviewActivity.startWebview(DressUpMallActivity.this, PermissionHelper.formatUrl(avatarList.get(selectedPosition).getActivityUrl()));
                        }
                    }
                }else{
                    // 收益榜
                    Intent intentIncomeRank = new Intent(DressUpMallActivity.this, IncomeRankActivity.class);
                    startActivity(intentIncomeRank);
                }
            }
        });

        // Passes the selected frame to the contact picker that sends it to someone else.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到发送头像框 选择页面
                SendAvatarContactSearchActivity.start(DressUpMallActivity.this, avatarList.get(selectedPosition));
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到我的装扮
                MyDressUpActivity.start(DressUpMallActivity.this);
            }
        });

    }

    @Override
    protected void initData() {
        presenter.loadAvatarFrames();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Toggles selection. With nothing selected, the tapped item becomes selected; tapping the
     * selected item clears it; tapping another item moves the mark. The adapter is notified for
     * each changed row. With no list or an empty one it clears the selection; either way it
     * always ends by refreshing the preview.
     */
    private void selectAvatar(int position){
        //为空  清除选中
        if(avatarList == null || avatarList.size() == 0){
            selectedPosition = noSelection;
            updatePreview();
            return;
        }

        // If noSelection itself is passed while nothing is selected, the state is unchanged apart
        // from the preview refresh; showFrames relies on this.
        if(selectedPosition == -1){
            selectedPosition = position;
            if(selectedPosition != noSelection) {
                avatarList.get(position).setSelected(true);
                adapter.notifyItemChanged(selectedPosition);
            }
        }else {
            // Tapping the selected frame again deselects it, which hides the bottom bar.
            if(selectedPosition == position){
                if(selectedPosition < avatarList.size()) {
                    avatarList.get(selectedPosition).setSelected(false);
                    adapter.notifyItemChanged(selectedPosition);
                }
                selectedPosition = noSelection;
            }else{
                // The old row is cleared and notified before the new one is marked, so both rows
                // redraw.
                avatarList.get(selectedPosition).setSelected(false);
                adapter.notifyItemChanged(selectedPosition);
                selectedPosition = position;
                avatarList.get(selectedPosition).setSelected(true);
                adapter.notifyItemChanged(selectedPosition);
            }
        }
        updatePreview();
    }

    private void updatePreview(){
        // With nothing selected, the whole bottom bar is hidden and no other view is touched.
        if(selectedPosition == noSelection){
            bottomLayout.setVisibility(View.GONE);
        }else{
            bottomLayout.setVisibility(View.VISIBLE);

            final AvatarFrameBean frameBean = avatarList.get(selectedPosition);
            final UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
            // Combines the logged-in user's avatar, sex and VIP values with the frame image, so
            // the preview shows the frame on the user's own avatar.
            previewAvatarView.setAvatarInfo(userInfo.getAvatar(), frameBean.getImage(), userInfo.getSex(), userInfo.getVip());
            // 普通
            if(frameBean.getType() == 1){
                tvDesc.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                // Shows diamonds per period, so a price of 100 and 30 days gives 100钻石/30天.
                tvPrice.setText(frameBean.getDiamond() + "钻石/" + frameBean.getExpireDays() + "天");
                // Only type 1 frames can be sent to another user.
                tvSend.setVisibility(View.VISIBLE);

                tvGoAndGet.setVisibility(View.VISIBLE);
                tvGoAndGet.setText("购买");
            }
            // 活动
            else{
                // 没有跳转链接， 就隐藏按钮
                if(frameBean.getType() == 2 && TextUtils2.isBlank(frameBean.getActivityUrl())){
                    tvGoAndGet.setVisibility(View.GONE);
                }else {
                    tvGoAndGet.setVisibility(View.VISIBLE);
                }
                // Every frame that is not type 1 shows its activity description instead of a
                // price, and its send button is hidden.
                tvPrice.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(frameBean.getActivityDesc());
                tvSend.setVisibility(View.GONE);

                tvGoAndGet.setText("前往获取");
            }

            // 详情描述
            if(TextUtils2.isBlank(frameBean.getDescNote())){
                avatarDetailTv.setVisibility(View.GONE);
            }else {
                avatarDetailTv.setVisibility(View.VISIBLE);
                avatarDetailTv.setText(frameBean.getDescNote());
            }

        }
    }

    @Override
    protected AvatarFramePresenter createPresenter() {
        return new AvatarFramePresenter();
    }

    @Override
    public void showFrames(List<AvatarFrameBean> frames) {
        // A null list shows a toast, stops the spinner and keeps the previous data and selection.
        if (frames == null) {
            showToast("加载失败");
            swipeLayout.setRefreshing(false);
            return;
        }
        avatarList = frames;
        adapter.setNewData(frames);
        adapter.loadMoreEnd();
        // Re-runs selection with the old index. With nothing selected, this just hides the bottom
        // bar. With frame 3 selected, selectAvatar(3) takes the same-position branch and clears
        // it, so a reload with a non-empty list ends with nothing selected.
        selectAvatar(selectedPosition);

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }


    @Override
    public void showFrameError(String msg) {

    }

    @Override
    public void onBuySuccess() {
        showToast("购买成功");
        // Screens listening for AvatarChangedEvent learn about the purchase, and the list of owned
        // frames is then reloaded.
        EventBus.getDefault().post(new AvatarChangedEvent());
        presenter.loadMyAvatarFrames();
    }

    @Override
    public void showBuyError(String buyError) {
        // For a user whose sex value is 1, a message containing 余额不足 opens the recharge dialog;
        // every other error is shown as a toast.
        if(MyApplication.getInstance().getUserInfo2().getSex() == 1 && buyError.contains("余额不足")){
            RechargeDialogFragment dialogFragment = RechargeDialogFragment.newInstance("0");
            dialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
        }else{
            showToast(buyError);
        }
    }

    @Override
    public void showMyFrames(List<AvatarFrameBean> myFrames) {

    }

    @Override
    public void onUseSuccess(int status) {

    }

    @Override
    public void onClick(View v) {
    }
}
