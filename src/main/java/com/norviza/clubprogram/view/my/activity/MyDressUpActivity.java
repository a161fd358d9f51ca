/*
 * Shows the user's avatar frames in a two-column grid and lets them select one to preview it on
 * their own avatar in a bottom panel. The panel's action button buys the frame, opens an in-app or
 * web link, or opens another screen, depending on the frame's type. The presenter loads frames in
 * initData and on pull-to-refresh. showMyFrames stores the list, puts a placeholder entry at index
 * 0 and reapplies the current selection. selectedIndex and avatarList are the shared state:
 * selectItem changes the selection flags and updateBottomPanel draws the panel from them. Buy and
 * use results return through onBuySuccess, onUseSuccess and showBuyError, which show a toast or
 * dialog and post EventBus events.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.norviza.clubprogram.view.my.adapter.MyDressUpAvatarAdapter;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.ConfirmDialog;

import app.event.AvatarUpdateEvent;
import app.event.UserInfoChangedEvent;

import java.util.List;

import app.profile.AvatarFramePresenter;
import app.profile.AvatarFrameView2;

import app.net.DeepLinkHandler;
import app.net.PermissionHelper;
import app.net.TextUtils2;
import app.net.TitleBar;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

/**
 * 我的装扮
 * */
public class MyDressUpActivity extends BaseMvpActivity<AvatarFramePresenter> implements AvatarFrameView2, View.OnClickListener {

    /**
     * The bound views below are assigned by MyDressUpActivity_ViewBinding from the
     * activity_my_dress_up layout.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;

    @BindView(R.id.layout_bottom)
    LinearLayout bottomLayout;

    @BindView(R.id.view_avatar)
    AvatarFrameView previewAvatarView;

    @BindView(R.id.tv_avatar_detail)
    TextView avatarDetailTv;

    private MyDressUpAvatarAdapter adapter;

    /**
     * This is the same list object the adapter holds after showMyFrames, so its indices match
     * adapter positions, with the placeholder at 0; it is null until the first successful load.
     */
    private List<AvatarFrameBean> avatarList;

    private static int NO_SELECTION = -1;

    /**
     * Holds an adapter position or NO_SELECTION (-1); it keeps its value across reloads and is
     * passed back into selectItem by showMyFrames.
     */
    private int selectedIndex = NO_SELECTION;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDressUpActivity.class));
    }

    /**
     * Hides the panel when nothing is selected or when index 0, the placeholder entry, is
     * selected. Otherwise it previews the chosen frame over the current user's avatar, using the
     * sex and VIP values from MyApplication's user info.
     */
    private void updateBottomPanel() {
        if (selectedIndex == NO_SELECTION || selectedIndex == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            AvatarFrameBean avatarFrameBean = avatarList.get(selectedIndex);
            UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
            previewAvatarView.setPreview(userInfo.getAvatar(),
                    avatarFrameBean.getImage(),
                    userInfo.getSex(),
                    userInfo.getVip());
            // Type 1 shows a price line built from diamonds and days (50 and 30 give "50钻石/30天")
            // and a renew label. Other types show the activity description; the button is hidden
            // only for type 2 with a blank activity URL, because a click on it would do nothing.
            if (avatarFrameBean.getType() == 1) {
                tvDesc.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvGoAndGet.setVisibility(View.VISIBLE);
                tvPrice.setText(avatarFrameBean.getDiamond() + "钻石/" + avatarFrameBean.getExpireDays() + "天");
                tvGoAndGet.setText("续费");
            } else {
                if (avatarFrameBean.getType() == 2 && TextUtils2.isBlank(avatarFrameBean.getActivityUrl())) {
                    tvGoAndGet.setVisibility(View.GONE);
                } else {
                    tvGoAndGet.setVisibility(View.VISIBLE);
                }
                tvPrice.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(avatarFrameBean.getActivityDesc());
                tvGoAndGet.setText("前往获取");
            }

            // The detail note row appears only when descNote is not blank.
            if (TextUtils2.isBlank(avatarFrameBean.getDescNote())) {
                avatarDetailTv.setVisibility(View.GONE);
            } else {
                avatarDetailTv.setVisibility(View.VISIBLE);
                avatarDetailTv.setText(avatarFrameBean.getDescNote());
            }
        }
    }

    /**
     * Handles three cases: nothing selected (select position), the same position again (deselect),
     * or another position (clear the old one, mark the new one). For example, with 3 selected, a
     * tap on 5 clears 3 and marks 5, and a second tap on 5 leaves nothing selected. Only the
     * changed cells are notified. An empty or unloaded list leaves the state untouched.
     */
    private void selectItem(int position) {
        if (avatarList == null || avatarList.size() == 0) {
            return;
        }
        // When showMyFrames passes in NO_SELECTION, this branch keeps selectedIndex at -1 and
        // marks nothing.
        if (selectedIndex == NO_SELECTION) {
            selectedIndex = position;
            if (position != NO_SELECTION) {
                avatarList.get(position).setSelected(true);
                adapter.notifyItemChanged(position);
            }
        } else if (selectedIndex == position) {
            // When showMyFrames passes in the current index, this branch clears the selection on
            // the freshly loaded list; the size check covers a reload that returned fewer entries.
            if (selectedIndex < avatarList.size()) {
                avatarList.get(selectedIndex).setSelected(false);
                adapter.notifyItemChanged(selectedIndex);
            }
            selectedIndex = NO_SELECTION;
        } else {
            avatarList.get(selectedIndex).setSelected(false);
            adapter.notifyItemChanged(selectedIndex);
            selectedIndex = position;
            avatarList.get(position).setSelected(true);
            adapter.notifyItemChanged(position);
        }
        // The panel is redrawn after every selection change so it matches selectedIndex.
        updateBottomPanel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dress_up;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // This is the first load; its result arrives in showMyFrames.
        presenter.loadMyAvatarFrames();
    }

    @Override
    protected AvatarFramePresenter createPresenter() {
        return new AvatarFramePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setTitle("我的装扮");
        adapter = new MyDressUpAvatarAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the whole list; showMyFrames stops the spinner.
                presenter.loadMyAvatarFrames();
            }

        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectItem(position);
            }
        });

        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at selectedIndex. The button sits in the bottom panel, which is
                // visible only when the selection is neither -1 nor 0. Type 1 asks for
                // confirmation before buying, type 2 follows the activity URL, and any other type
                // opens IncomeRankActivity.
                if (avatarList.get(selectedIndex).getType() == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(MyDressUpActivity.this, new ConfirmDialog.GreetDialogListener() {
                        @Override
                        public void onConfirm() {
                            // selectedIndex is read when the user confirms, not when the dialog
                            // was built.
                            presenter.buyAvatarFrame(avatarList.get(selectedIndex).getAvatarFrameId());
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "购买【" + avatarList.get(selectedIndex).getName()
                            + "】头像框，有效期" + avatarList.get(selectedIndex).getExpireDays()
                            + "天，需支付"
                            + avatarList.get(selectedIndex).getDiamond()
                            + "钻石，是否确认购买？");
                    dialog.setCancelText("考虑下");
                    dialog.setConfirmText("确定");
                    dialog.show();
                }else if(avatarList.get(selectedIndex).getType() == 2){
                    // A blank URL makes the click do nothing.
                    if (TextUtils2.isBlank(avatarList.get(selectedIndex).getActivityUrl())) {
                        return;
                    }
                    // 优先交给站内路由处理，未处理时用网页打开
                    if (!DeepLinkHandler.handleDeepLink(MyDressUpActivity.this,
                            getSupportFragmentManager(),
                            avatarList.get(selectedIndex).getActivityUrl())) {
                        // The URL goes through PermissionHelper.wrapUrl before it is opened in
                        // WebviewActivity.
                        WebviewActivity.startWebview(MyDressUpActivity.this, PermissionHelper.wrapUrl(avatarList.get(selectedIndex).getActivityUrl()));
                    }

                } else {
                    Intent intent = new Intent(MyDressUpActivity.this, IncomeRankActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Callbacks for each grid item: buy works on the tapped bean, not on the current
        // selection, and use sends the frame id to the presenter.
        adapter.setUseListener(new MyDressUpAvatarAdapter.ClickListener() {
            @Override
            public void buy(AvatarFrameBean bean) {
                ConfirmDialog dialog = new ConfirmDialog(MyDressUpActivity.this, new ConfirmDialog.GreetDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.buyAvatarFrame(bean.getAvatarFrameId());
                    }

                    @Override
                    public void cancel() {

                    }
                }, "购买【" + bean.getName()
                        + "】头像框，有效期" + bean.getExpireDays()
                        + "天，需支付"
                        + bean.getDiamond()
                        + "钻石，是否确认购买？");
                dialog.setCancelText("考虑下");
                dialog.setConfirmText("确定");
                dialog.show();
            }

            @Override
            public void use(int id) {
                presenter.useAvatarFrame(id);
            }
        });
    }

    @Override
    public void showFrames(List<AvatarFrameBean> frames) {

    }

    @Override
    public void onBuySuccess() {
        showToast("续费成功");
        // Posts UserInfoChangedEvent for subscribers; the frame list on this screen is not
        // reloaded.
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    @Override
    public void onUseSuccess(int frameId) {
        showToast("使用成功");
        // Marks only frames whose id matches as in use and clears all others. An AvatarUpdateEvent
        // carrying the image is posted for each match; if no id matches, nothing is posted.
        for(AvatarFrameBean bean: avatarList) {
            if (bean.getAvatarFrameId() == frameId) {
                bean.setUsing(1);
                EventBus.getDefault().post(new AvatarUpdateEvent(100, bean.getImage()));
            } else {
                bean.setUsing(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showBuyError(String msg) {
        int sex = MyApplication.getInstance().getUserInfo2().getSex();
        // Only when sex is 1 and the message reports insufficient balance does a recharge dialog
        // replace the toast. msg must not be null.
        if(sex == 1 && msg.contains("余额不足")){
            RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
            rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
        }else{
            showToast(msg);
        }
    }

    @Override
    public void showFrameError(String msg) {
        showToast(msg);
    }

    @Override
    public void showMyFrames(List<AvatarFrameBean> frames) {
        // On a null result the user sees a failure toast and the spinner stops, and the earlier
        // list stays in place.
        if (frames == null) {
            showToast("加载失败");
            swipeLayout.setRefreshing(false);
            return;
        }
        avatarList = frames;
        // The placeholder is marked in use only when no loaded frame is. For example, using values
        // [0,1,0] give the placeholder 0, and [0,0] give it 1.
        AvatarFrameBean defaultFrame = new AvatarFrameBean();
        defaultFrame.setUsing(1);
        for (AvatarFrameBean bean: frames) {
            if (bean.getUsing() == 1) {
                defaultFrame.setUsing(0);
                break;
            }
        }
        // avatarList and frames are the same list, so the adapter also sees the inserted entry. Every
        // loaded frame shifts up by one index.
        avatarList.add(0, defaultFrame);
        // setNewData is followed by loadMoreEnd, because the whole list arrives in one page.
        adapter.setNewData(frames);
        adapter.loadMoreEnd();

        // Reapplies the old selection index to the new list; see the cases in selectItem.
        selectItem(selectedIndex);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }
}
