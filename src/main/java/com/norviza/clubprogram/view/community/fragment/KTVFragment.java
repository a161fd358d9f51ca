/*
 * Hosts the sing-order screen. It has two tabs that swap child fragments for the talent and
 * dynamic lists, a singer entry button whose label and target depend on singer status, and a mask
 * shown while song ordering is locked. initView registers through EventBus.getDefault().register, opens tab 1, and sets
 * the label and mask. onEvent repeats the label and mask update on the UI thread when a
 * LevelUpCardExpiredEvent arrives. Child fragments are created on first use and afterwards only
 * hidden and shown, so each keeps its state across tab switches.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.view.my.activity.ApplySingerRecordActivity;
import com.norviza.clubprogram.view.my.activity.SingerStatusActivity;
import com.norviza.clubprogram.view.my.activity.SingerWorkbenchActivity;

import app.net.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.LevelUpCardExpiredEvent;

public class KTVFragment extends BaseFragment {

    @BindView(R.id.view_apply_singer)
    LinearLayout applySingerView;
    @BindView(R.id.tv_singer_status)
    TextView singerStatusTv;
    @BindView(R.id.tv_ktv_talent)
    TextView ktvTalentTv;
    @BindView(R.id.tv_ktv_dynamic)
    TextView ktvDynamicTv;
    @BindView(R.id.view_mask)
    FrameLayout maskLayout;
    @BindView(R.id.tv_failed_reason)
    TextView failedReasonTV;

    private KTVTalentFragment talentFragment;
    private KTVDynamicFragment dynamicFragment;
    private FragmentManager fragmentManager;
    /**
     * Starts at 0, so switchTab(1) in initView gets past the early return; 1 is the talent tab and
     * 2 the dynamic tab.
     */
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktv;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        fragmentManager = getChildFragmentManager();
        talentFragment = (KTVTalentFragment) fragmentManager.findFragmentByTag("KTVTalentFragment");
        dynamicFragment = (KTVDynamicFragment) fragmentManager.findFragmentByTag("KTVDynamicFragment");
        switchTab(1);
        // Singer status 2 shows the workbench label; any other value shows the apply label.
        if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
            singerStatusTv.setText("工作台");
        } else {
            singerStatusTv.setText("申请点唱歌手");
        }
        applySingerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 opens the workbench, any other non-zero status opens the status page,
                // and 0 opens the apply page.
                if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                    startActivity(new Intent(getActivity(), SingerWorkbenchActivity.class));
                } else if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() != 0) {
                    startActivity(new Intent(getActivity(), SingerStatusActivity.class));
                } else {
                    // !=2 && ==0 未申请，申请页面
                    startActivity(new Intent(getActivity(), ApplySingerRecordActivity.class));
                }
            }
        });
        ktvTalentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        ktvDynamicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(2);
            }
        });

        // While ordering is locked, the mask message depends on the sex code: 1 gets the level
        // text, and any other value gets the face-verification text.
        if (PermissionHelper.isSongOrderUnlocked()) {
            maskLayout.setVisibility(View.GONE);
        } else {
            maskLayout.setVisibility(View.VISIBLE);

            if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                failedReasonTV.setText("3级即可解锁点唱功能");
            } else {
                failedReasonTV.setText("通过人脸认证解锁点唱功能");
            }
        }
    }

    /**
     * Any tab other than 1, including 0 before initView, goes to the dynamic list; a child that
     * has not been created yet is skipped.
     */
    public void scrollCurrentToTop() {
        if (currentTab == 1) {
            if (talentFragment != null) {
                talentFragment.scrollToTop();
            }
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.scrollToTop();
            }
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Switching to the current tab does nothing. Otherwise both existing children are hidden, the
     * chosen one is shown or else created and added to R.id.frame under its tag, and the two tab
     * colors swap. commitAllowingStateLoss lets the commit go through even after state has been
     * saved.
     */
    private void switchTab(int tab) {
        if (currentTab == tab) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        currentTab = tab;
        if (tab == 1) {
            ktvTalentTv.setTextColor(Color.parseColor("#FF56AB"));
            ktvDynamicTv.setTextColor(activity.getResources().getColor(R.color.white));
            if (talentFragment != null) {
                transaction.show(talentFragment);
            } else {
                talentFragment = new KTVTalentFragment();
                transaction.add(R.id.frame, talentFragment, "KTVTalentFragment");
            }
        } else {
            ktvDynamicTv.setTextColor(Color.parseColor("#FF56AB"));
            ktvTalentTv.setTextColor(activity.getResources().getColor(R.color.white));
            if (dynamicFragment != null) {
                transaction.show(dynamicFragment);
            } else {
                dynamicFragment = new KTVDynamicFragment();
                transaction.add(R.id.frame, dynamicFragment, "KTVDynamicFragment");
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (talentFragment != null) {
            transaction.hide(talentFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
    }

    /**
     * Unregisters only when still registered, matching the register call in initView.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Posts the view updates to the UI thread and repeats initView's label and mask logic, so both
     * places stay in step with the current status and unlock state.
     */
    @Subscribe
    public void onEvent(LevelUpCardExpiredEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                    singerStatusTv.setText("工作台");
                } else {
                    singerStatusTv.setText("申请点唱歌手");
                }
                if (PermissionHelper.isSongOrderUnlocked()) {
                    maskLayout.setVisibility(View.GONE);
                } else {
                    maskLayout.setVisibility(View.VISIBLE);

                    if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                        failedReasonTV.setText("3级即可解锁点唱功能");
                    } else {
                        failedReasonTV.setText("通过人脸认证解锁点唱功能");
                    }
                }
            }
        });
    }
}
