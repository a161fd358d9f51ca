/*
 * Shows a profile's gift wall: the UserData passed in the arguments is read in initData, which
 * also sets up a five-column gift grid. loadData hides the wall unless the profile is the
 * signed-in user's own and its sex value is 2; otherwise it asks the presenter for gifts. The
 * presenter answers through showGiftList, which keeps the result, writes counts into the three tab
 * buttons and fills the grid. Tab changes swap which list the shared adapter shows, and tapping a
 * cell opens a detail dialog. loadData reads userInfo, so it depends on initData having set it
 * first.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.GiftListBean;
import com.norviza.clubprogram.view.my.adapter.GiftUserAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import app.profile.GiftListPresenter;
import app.profile.GiftListView;

import java.util.ArrayList;

import app.net.ImageLoader;

import xindong.beauty.app.R;

/**
 * 资料
 */
public class UserDataFragment extends BaseMvpFragment<GiftListPresenter> implements GiftListView {

    /**
     * The three radio buttons act as tab headers; updateTabTitles replaces their text with counts
     * once the gift list arrives.
     */
    @BindView(R.id.rb_send)
    RadioButton rbSend;//已送出
    @BindView(R.id.rb_receive)
    RadioButton rbReceive;//已收到
    @BindView(R.id.rb_gift_list)
    RadioButton rbGiftList;//礼物列表
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.layout_gift_wall)
    LinearLayout layout_gift_wall;

    /**
     * Created in initRecyclerView and shared by showGiftList and the tab listener, which both swap
     * its contents with setNewData.
     */
    private GiftUserAdapter giftAdapter;
    /**
     * Last result from the presenter; onTabChecked reads its lists, so tab switching has data only
     * after showGiftList has run.
     */
    private GiftListBean giftListBean;
    private UserInfo userInfo;
    private UserData userData;

    /**
     * Only the "userData" entry is read back in this class; "type" is stored but not read here.
     */
    public static UserDataFragment newInstance(String type, UserData userData) {
        Bundle args = new Bundle();
        UserDataFragment fragment = new UserDataFragment();
        args.putString("type", type);
        args.putSerializable("userData", userData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_data;
    }

    @Override
    protected GiftListPresenter createPresenter() {
        return new GiftListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        userData = (UserData) getArguments().getSerializable("userData");
        // Without userData the grid, adapter and userInfo are left unset and nothing else is
        // prepared.
        if (userData == null) {
            return;
        }
        userInfo = userData.getUserInfo();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        giftAdapter = new GiftUserAdapter(new ArrayList<>());
        rvGift.setLayoutManager(new GridLayoutManager(activity, 5));
        // The decoration is given the same span count of 5 as the grid's layout manager, with the
        // dimen_10 size as its last argument.
        rvGift.addItemDecoration(new GridSpaceItemDecoration(5, 0, (int) activity.getResources().getDimension(R.dimen.dimen_10)));
        rvGift.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes every list placed in the adapter (sent, received and the full
            // catalogue) holds GiftTempListBean items.
            GiftListBean.GiftTempListBean itemBean = (GiftListBean.GiftTempListBean) adapter.getItem(position);
            showGiftDialog(itemBean);
        });
    }

    @Override
    protected void loadData() {
        // The wall is shown only when both checks pass: the profile id equals the signed-in user's
        // id and its sex is 2. For example, the user's own profile with sex 1 is hidden, and
        // another user's profile with sex 2 is hidden too.
        if (!userInfo.getUserId().equals(MyApplication.getInstance().getUserInfo2().getUserId()) || userInfo.getSex() != 2) {//只展示自己的
            layout_gift_wall.setVisibility(View.GONE);
            return;
        }
        presenter.loadGifts(userInfo.getUserId());
        layout_gift_wall.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGiftList(GiftListBean giftListBean) {
        // Stored before the two helpers because both read the field rather than the parameter.
        this.giftListBean = giftListBean;
        updateTabTitles();
        setupGiftTabs();
    }

    private void updateTabTitles() {
        rbSend.setText(String.format("已送出(%s)", giftListBean.getTotalSendCount()));
        rbReceive.setText(String.format("已收到(%s)", giftListBean.getTotalReceiveCount()));
        // The catalogue tab shows lockCount over the size of the full list; for example, lockCount
        // 3 with 20 templates gives "礼物图鉴(3/20)".
        rbGiftList.setText(String.format("礼物图鉴(%s/%s)", giftListBean.getLockCount(), giftListBean.getGiftTempList().size()));
    }

    private void setupGiftTabs() {
        // 默认展示送出的
        giftAdapter.setNewData(giftListBean.getSendGifttempList());
        // The listener is attached after the sent list is shown, so the check below fires
        // onTabChecked and replaces it with the received list.
        radioGroup.setOnCheckedChangeListener(this::onTabChecked);
        if (userInfo.getSex() == 2) {
            radioGroup.check(R.id.rb_receive);
        }
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        // An id that matches none of the three tabs leaves the grid unchanged.
        switch (checkedId) {
            case R.id.rb_send:
                giftAdapter.setNewData(giftListBean.getSendGifttempList());
                break;
            case R.id.rb_receive:
                giftAdapter.setNewData(giftListBean.getReceiveGifttempList());
                break;
            case R.id.rb_gift_list:
                giftAdapter.setNewData(giftListBean.getGiftTempList());
                break;
        }
    }

    private void showGiftDialog(GiftListBean.GiftTempListBean itemBean) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // A ColorDrawable built with no color is transparent, and together with the zero decor
        // padding below it lets the dialog layout span the full screen width set by setLayout.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The content is set on the window after show(), so the child views are looked up through
        // the window instead of being inflated separately.
        window.setContentView(R.layout.dialog_user_gift);
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ImageView iv_gift = window.findViewById(R.id.iv_gift);
        TextView tv_name = window.findViewById(R.id.tv_name);
        TextView tv_price = window.findViewById(R.id.tv_price);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismissDialog(alertDialog, v));
        // An isLock value of 1 selects the logo image; any other value selects the shadow logo.
        if (itemBean.getIsLock() == 1) {
            ImageLoader.load(iv_gift, itemBean.getLogo());
        } else {
            ImageLoader.load(iv_gift, itemBean.getShadowLogo());
        }
        tv_name.setText(itemBean.getName());
        tv_price.setText(String.valueOf(itemBean.getDiamond()));
    }

    /**
     * The clicked view is ignored; only the dialog is dismissed.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
