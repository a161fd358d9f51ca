/*
 * Builds the profile screen for the logged-in user: avatar, name, ID, diamond balance, level
 * badge, wallet and income entries, song-order entries with unread badges, and the
 * skill-certification panel, with taps routed to other screens. Views are filled from the user
 * cached in MyApplication. initView draws once, then asks MyPresenter for fresh data, and
 * showUserData writes the result back to the cache and redraws. EventBus events for payments,
 * asset changes, avatar edits, red points, level cards and skill checks patch single views or
 * redraw parts of the screen. A sex value of 1 selects the recharge/VIP branch throughout; any
 * other value selects the withdraw/charm branch.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.view.club.activity.MyAccountActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.AssetRecordActivity;
import com.norviza.clubprogram.view.my.activity.CashOutActivity;
import com.norviza.clubprogram.view.my.activity.CertificationCardActivity;
import com.norviza.clubprogram.view.my.activity.DressUpMallActivity;
import com.norviza.clubprogram.view.my.activity.EditPersonalInfoActivity;
import com.norviza.clubprogram.view.my.activity.SettingActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderInActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderOutActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;
import com.norviza.clubprogram.view.my.dialog.CertificationCardFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

import app.profile.MyView;
import app.profile.MyPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import app.net.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.SkillCheckChangedEvent;
import app.event.AssetChangeEvent;
import app.event.RedPointRefreshEvent;
import app.event.AvatarUpdateEvent;
import app.event.LevelUpCardExpiredEvent;
import app.event.PayResultEvent;

public class MyFragment extends BaseMvpFragment<MyPresenter> implements MyView {

    @BindView(R.id.iv_boy_first_recharge)
    ImageView iv_boy_first_recharge;
    @BindView(R.id.view_avatar)
    AvatarFrameView avatarFrameView;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layout_voice_item)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.layout_song_order_out)
    FrameLayout songOrderOutView;
    @BindView(R.id.tv_song_order_out_unread)
    TextView songOrderOutNumTv;
    @BindView(R.id.layout_song_order_in)
    FrameLayout songOrderInView;
    @BindView(R.id.tv_song_order_in_unread)
    TextView songOrderInNumTv;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_income_record)
    TextView tvIncomeRecord;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.layout_share_item)
    ImageView layoutShareItem;
    @BindView(R.id.layout_single_share)
    ImageView layoutSingleShare;
    @BindView(R.id.layout_diamond)
    LinearLayout layoutDiamond;
    @BindView(R.id.rl_diamond)
    RelativeLayout rlDiamond;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_diamond_number)
    TextView tvDiamondNumber;
    @BindView(R.id.tv_vip_level)
    ImageView tvVipLevel;
    @BindView(R.id.layout_girl_share)
    LinearLayout layoutGirlShare;
    @BindView(R.id.tv_percent_completion_remain)
    TextView tvPercentCompletionRemain;
    @BindView(R.id.tv_title_diamond)
    TextView tvTitleDiamond;
    @BindView(R.id.tv_new_version_notice)
    TextView tvNewVersionNotice;
    @BindView(R.id.ll_edit_data)
    LinearLayout llEditData;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;

    private final String tag = "MyFragment";
    /**
     * Snapshot of the cached user, taken on each refreshUserInfo call. The click handlers, event
     * handlers and presenter requests read it, so it must be set before any of them run.
     */
    private UserInfo userInfo;
    /**
     * Gates layoutSingleShare and layoutShareItem: each place that could show those views checks
     * this flag first.
     */
    private boolean showSingleShare = false;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_my;
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    /**
     * Order matters here. The title bar margin is set first, then refreshUserInfo fills userInfo,
     * and only then is getUserId read for the request. Swapping those two calls would dereference
     * a null field.
     */
    @Override
    protected void initView() {
        super.initView();
        // Registers for the @Subscribe handlers below; onDestroy undoes this.
        EventBus.getDefault().register(this);
        int statusBarHeight = PermissionHelper.getStatusBarHeight(activity);
        // Rebuilds the title bar params with the status bar height as top margin, so the 44dp bar
        // sits below the status bar rather than under it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        titleBar.setLayoutParams(layoutParams);

        refreshUserInfo();
        // The swipe layout is handed to the presenter, and showUserAsset stops its spinner when
        // assets arrive.
        presenter.requestUserInfo(userInfo.getUserId(), swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestUserInfo(userInfo.getUserId(), swipeLayout);
            }
        });
        updateSkillCheckView();

        // Each tile is half of the screen width left after subtracting dimen_30, with a 172:76
        // aspect ratio. For example, a 1080px screen with the dimension at 90px gives width
        // (1080-90)/2 = 495 and height 495*76/172 = 218 after integer division.
        int width = (int) ((PermissionHelper.getScreenWidth(activity) - activity.getResources().getDimension(R.dimen.dimen_30)) / 2);
        int height = width * 76 / 172;
        // The cast assumes layoutVoiceItem's parent is a LinearLayout; a different parent would
        // throw ClassCastException. The same params object is then given to both tiles, so they
        // share one size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutVoiceItem.getLayoutParams();
        params.width = width;
        params.height = height;
        layoutVoiceItem.setLayoutParams(params);
        layoutShareItem.setLayoutParams(params);

        showSingleShare = false;
    }

    /**
     * Picks the certification panel state from the cached UserData. For sex 1 the panel is hidden
     * and the method returns before the skill status is read. A null status leaves the views
     * untouched.
     */
    private void updateSkillCheckView() {
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData.getUserInfo().getSex() == 1) {
            layoutGirlShare.setVisibility(View.GONE);
            if (showSingleShare) {
                layoutSingleShare.setVisibility(View.VISIBLE);
            }
            return;
        }
        SkillStatus skillStatus = userData.getSkillCheck();
        if (skillStatus == null) {
            return;
        }
        // Status 2 and 1 show the panel with a warning or error badge, 3 hides the panel, and any
        // other value shows the panel with no badge.
        switch (skillStatus.getSkillCheckStatus()) {
            case 2: //审核中
                layoutGirlShare.setVisibility(View.VISIBLE);
                layoutShareItem.setVisibility(showSingleShare ? View.VISIBLE : View.INVISIBLE);
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText("认证审核中");
                tvReason.setBackgroundResource(R.drawable.bg_text_warm);
                break;
            case 1: //审核失败
                layoutGirlShare.setVisibility(View.VISIBLE);
                layoutShareItem.setVisibility(showSingleShare ? View.VISIBLE : View.INVISIBLE);
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText("审核未通过");
                tvReason.setBackgroundResource(R.drawable.bg_text_error);
                break;
            case 3:
                layoutGirlShare.setVisibility(View.GONE);
                if (showSingleShare) {
                    layoutSingleShare.setVisibility(View.VISIBLE);
                }
                break;
            default:
                layoutGirlShare.setVisibility(View.VISIBLE);
                layoutShareItem.setVisibility(showSingleShare ? View.VISIBLE : View.INVISIBLE);
                tvReason.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Re-reads the cached user into the userInfo field and redraws the header, balance, level
     * badge, wallet title and first-recharge banner. It ends by redrawing the song-order entries,
     * which read the same field.
     */
    public void refreshUserInfo() {
        userInfo = MyApplication.getInstance().getUserInfo2();
        avatarFrameView.setAvatar(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());
        tvName.setText(userInfo.getNickname());
        tvId.setText(String.format("ID:%s", userInfo.getUniqueCode()));
        tvDiamondNumber.setText(userInfo.getAssetDiamond());
        if (userInfo.getSex() == 1) {
            // When the wallet is hidden, the VIP icon is skipped but the VIP text is still set.
            if (!PermissionHelper.shouldHideWallet(activity)) {
                tvVipLevel.setImageResource(PermissionHelper.getVipLevelIcon(userInfo.getVip()));
            }
            tvUserLevel.setText(String.format("VIP%s", userInfo.getVip()));
            tvTitleDiamond.setText("钱包充值");
            // The first-recharge banner shows only while the promo flag is 1 and the account is at
            // most 24 hours old (86,400,000 ms). If the create time fails to parse it stays 0, so
            // the age is the whole epoch offset and the banner is hidden.
            if (MyApplication.getInstance().getUserData().getShowFirstPayPromo() == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long createTime = 0L;
                try {
                    createTime = sdf.parse(userInfo.getGmtCreate()).getTime();
                } catch (ParseException e1) {
                    //注册时间解析失败时按0处理
                }
                if (System.currentTimeMillis() - createTime <= 24 * 60 * 60 * 1000L) {
                    iv_boy_first_recharge.setVisibility(View.VISIBLE);
                } else {
                    iv_boy_first_recharge.setVisibility(View.GONE);
                }
            } else {
                iv_boy_first_recharge.setVisibility(View.GONE);
            }
        } else {
            tvWithdraw.setText("提现");
            tvVipLevel.setImageResource(PermissionHelper.getCharmLevelIcon(userInfo.getCharmLevel()));
            tvUserLevel.setText(String.format("魅力%s级", userInfo.getCharmLevel()));
            tvTitleDiamond.setText("我的钱包");
            //不显示首次充值赠送
            iv_boy_first_recharge.setVisibility(View.GONE);
        }

        // This only ever hides the diamond block and income record; nothing in this class makes
        // them visible again.
        if (PermissionHelper.shouldHideWallet(activity)) {
            layoutDiamond.setVisibility(View.GONE);
            tvIncomeRecord.setVisibility(View.GONE);
        }

        if (PermissionHelper.hasNewVersion(activity)) {
            tvNewVersionNotice.setVisibility(View.VISIBLE);
        } else {
            tvNewVersionNotice.setVisibility(View.GONE);
        }

        updateSongOrderViews();
    }

    /**
     * For sex 1, the outgoing-order entry needs VIP 3 or higher, and the badges refresh only then.
     * For other sexes it is always shown. In both branches the incoming entry needs extended info
     * present with singer status 2.
     */
    private void updateSongOrderViews() {
        if (userInfo.getSex() == 1) { //男用户
            if (userInfo.getVip() >= 3) { //vip>=3，可以点歌
                songOrderOutView.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().getUserExtInfo() != null && MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                    songOrderInView.setVisibility(View.VISIBLE);
                } else {
                    songOrderInView.setVisibility(View.GONE);
                }
                updateSongOrderRedPoints();
            } else {
                songOrderOutView.setVisibility(View.GONE);
                songOrderInView.setVisibility(View.GONE);
            }
        } else { //女用户
            iv_boy_first_recharge.setVisibility(View.GONE);
            songOrderOutView.setVisibility(View.VISIBLE);
            if (MyApplication.getInstance().getUserExtInfo() != null && MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                songOrderInView.setVisibility(View.VISIBLE);
            } else {
                songOrderInView.setVisibility(View.GONE);
            }
            updateSongOrderRedPoints();
        }
    }

    /**
     * Both badges are hidden first, so a type that is missing from the list or has a count of 0
     * leaves its badge hidden. With a null list both badges stay hidden. If a type appears more
     * than once, the last entry with a positive count sets the text.
     */
    private void updateSongOrderRedPoints() {
        songOrderInNumTv.setVisibility(View.GONE);
        songOrderOutNumTv.setVisibility(View.GONE);
        List<RedPointBean> list = MyApplication.getInstance().getRedPoints();
        if (list == null) {
            return;
        }
        for (RedPointBean bean : list) {
            if ("received_song_order:wait_for_accept".equals(bean.getType())) {
                if (bean.getCount() > 0) {
                    songOrderInNumTv.setVisibility(View.VISIBLE);
                    songOrderInNumTv.setText(String.valueOf(bean.getCount()));
                }
            } else if ("pubed_song_order:bean_accept".equals(bean.getType())) {
                if (bean.getCount() > 0) {
                    songOrderOutNumTv.setVisibility(View.VISIBLE);
                    songOrderOutNumTv.setText(String.valueOf(bean.getCount()));
                }
            }
        }
    }

    /**
     * One Butter Knife handler for every tappable view; the view id selects the action. Ids not in
     * this list never reach the switch.
     */
    @OnClick({R.id.layout_voice_item, R.id.tv_set, R.id.layout_user_info, R.id.tv_user_info, R.id.layout_single_share,
            R.id.tv_copy, R.id.layout_song_order_in, R.id.rl_diamond, R.id.ll_edit_data, R.id.layout_song_order_out,
            R.id.layout_share_item, R.id.tv_income_record, R.id.tv_dress_up_mall, R.id.rl_level})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.layout_share_item:
            case R.id.layout_single_share:
                startActivity(new Intent(getActivity(), WXEntryActivity.class));
                break;
            case R.id.layout_user_info:
            case R.id.tv_user_info:
                UserHomepageActivity.start(this, userInfo.getUserId());
                break;
            case R.id.tv_copy:
                try {
                    // This reads a fresh user from the cache rather than the field, and shows the
                    // failure toast on null. Any exception, for example getActivity returning null
                    // after detach, is caught and also reported as a failed copy.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                    if (userInfo == null) {
                        Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ClipData clip = ClipData.newPlainText("Label", MyApplication.getInstance().getUserInfo2().getUniqueCode() + "");
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_voice_item: {
                SkillStatus skillStatus = MyApplication.getInstance().getUserData().getSkillCheck();
                // While certification is in review (status 2) recording is blocked with a toast. A
                // null status or any other value opens the recorder.
                if (skillStatus != null && skillStatus.getSkillCheckStatus() == 2) {
                    showToast("审核中");
                } else {
                    VoiceRecordActivity.start(this, 1);
                }
                break;
            }
            case R.id.layout_song_order_out:
                startActivity(new Intent(getActivity(), SongOrderOutActivity.class));
                break;
            case R.id.layout_song_order_in:
                startActivity(new Intent(getActivity(), SongOrderInActivity.class));
                break;
            // Sex 1 opens the recharge dialog. Otherwise, a non-empty bound card number leads
            // straight to cash-out. Without one, the certification dialog is shown, and its
            // confirm button opens the card screen. Registering the callback after show still
            // works, because confirm can only fire on a later tap.
            case R.id.rl_diamond:
                if (userInfo.getSex() == 1) {
                    new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                } else {
                    CertificationData certification = MyApplication.getInstance().getUserData().getCertification();
                    if (certification != null && certification.getCardNo() != null && certification.getCardNo().length() > 0) {
                        startActivity(new Intent(getActivity(), CashOutActivity.class));
                    } else {
                        CertificationCardFragment dialogFragment = new CertificationCardFragment();
                        dialogFragment.show(getChildFragmentManager(), "CertificationCardFragment");
                        dialogFragment.setOnCertificationCallback(new CertificationCardFragment.OnCertificationCallback() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(getActivity(), CertificationCardActivity.class));
                            }
                        });
                    }
                }
                break;
            case R.id.ll_edit_data:
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class));
                break;
            case R.id.tv_income_record:
                // Reads the sex from a fresh cached user, not from the field.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AssetRecordActivity.class));
                }
                break;
            case R.id.tv_dress_up_mall:
                DressUpMallActivity.start(this);
                break;
            case R.id.rl_level:
                // The level badge opens a web page with its title hidden: the VIP page for sex 1,
                // the charm-level page otherwise.
                if (userInfo.getSex() == 1) {
                    WebviewActivity.startWebviewWithHideTitle(activity, "https://app.example/background/user-vip", true);
                } else {
                    WebviewActivity.startWebviewWithHideTitle(activity, "https://app.example/background/charm-level", true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from running on an instance that was never
        // registered, such as when initView did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does nothing until the presenter exists; otherwise it asks for full user data, which arrives
     * in showUserData.
     */
    public void reloadData() {
        if (presenter == null) return;
        presenter.requestUserData();
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void showUserData(UserData userData, boolean isUserSelf) {
        //沿用当前登录信息中的Token
        String token = MyApplication.getInstance().getUserInfo2().getToken();
        userData.getUserInfo().setToken(token);
        // The fetched data replaces the cache first, because refreshUserInfo and
        // updateSkillCheckView both read from the cache, not from this parameter.
        MyApplication.getInstance().setUserData(userData);
        refreshUserInfo();
        updateSkillCheckView();
    }

    @Override
    public void onLoadFailed(String msg) {

    }

    @Override
    public void onUserDataLoaded(UserData data) {

    }

    @Override
    public void showDynamicList(List<DynamicData> dynamicList, boolean isLastPage) {

    }

    @Override
    public void showUserAsset(UserInfo userInfo) {
        // Ends a pull-to-refresh that was started through the swipe layout passed to the
        // presenter.
        if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
        tvDiamondNumber.setText(userInfo.getAssetDiamond());
    }

    @Subscribe
    public void onEvent(PayResultEvent payResultEvent) {
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(payResultEvent.getAction())) {
            presenter.requestUserInfo(userInfo.getUserId(), swipeLayout);

            if (userInfo.getSex() == 2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutGirlShare.setVisibility(View.GONE);
                        if (showSingleShare) {
                            layoutSingleShare.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEvent(AssetChangeEvent assetChangeEvent) {
        // The new balance is computed from the cached amount, not from the text on screen. Type 2
        // adds the change and any other type subtracts it; only the text view is updated here.
        String cachedAmount = MyApplication.getInstance().getUserInfo2().getAssetDiamond();
        String changeAmount = assetChangeEvent.getAmount();
        String show;
        if (assetChangeEvent.getType() == 2) {
            show = PermissionHelper.addAmount(cachedAmount, changeAmount);
        } else {
            show = PermissionHelper.subtractAmount(cachedAmount, changeAmount);
        }
        tvDiamondNumber.setText(show);
    }

    @Subscribe
    public void onEvent(AvatarUpdateEvent event) {
        // Action 2 replaces the nickname and 1 replaces the avatar while keeping the frame. 100
        // replaces the frame while keeping the avatar, with the other values taken from the
        // userInfo field. Any other action reloads full user data.
        switch (event.getAction()) {
            case 2:
                tvName.setText(event.getValue());
                break;
            case 1:
                avatarFrameView.setAvatar(event.getValue(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());
                break;
            case 100:
                avatarFrameView.setAvatar(userInfo.getAvatar(), event.getValue(), userInfo.getSex(), userInfo.getVip());
                break;
            default:
                reloadData();
                break;
        }
    }

    @Subscribe
    public void onEvent(RedPointRefreshEvent event) {
        updateSongOrderViews();
    }

    @Subscribe
    public void onEvent(LevelUpCardExpiredEvent event) {
        updateSongOrderViews();
    }

    @Subscribe
    public void onEvent(SkillCheckChangedEvent event) {
        // Posted to the UI thread because the event may arrive on a background poster thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSkillCheckView();
            }
        });
    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 120 shows the voice tile and sets the in-review
        // badge. The badge's visibility itself is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                layoutVoiceItem.setVisibility(View.VISIBLE);
                tvReason.setText("认证审核中");
                tvReason.setBackgroundResource(R.drawable.bg_text_warm);
            }
        }
    }
}
