/*
 * Shows a recharge dialog: onViewCreated registers on EventBus and asks the presenter for a
 * summary, and onRechargeSummary fills the grid and picks the starting choice among grid items, a
 * first-charge package and an invite-privilege package. The choice lives in selectedIndex, where
 * -1 and -2 mark the packages and 0 or more indexes both grid children and templates. Confirm
 * passes the chosen template id and payType to presenter.createOrder, whose result reaches
 * onRechargeOrder and a payment helper; a PayResultEvent then closes or keeps the dialog. A Timer
 * ticks a Handler each second for the first-charge countdown, and onDestroy stops both.
 */
package com.norviza.clubprogram.widget;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.net.PermissionHelper;

import app.profile.RechargePresenter;
import app.profile.RechargeView;

import app.net.AliPayHelper;

import app.net.WechatPayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.PayResultEvent;
import app.event.RechargeFinishEvent;

import xindong.beauty.app.R;

public class RechargeDialogFragment extends BaseMvpDialogFragment<RechargePresenter> implements RechargeView, View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.layout_first_charge)
    FrameLayout firstChargeLayout;
    @BindView(R.id.grid_layout_recharge)
    GridLayout gridLayoutRecharge;
    @BindView(R.id.tv_old_price)
    TextView oldPriceTv;
    @BindView(R.id.tv_new_price)
    TextView newPriceTv;
    @BindView(R.id.tv_price_first_charge)
    TextView priceFirstChargeTv;
    @BindView(R.id.tv_count_down)
    TextView countDownTv;
    @BindView(R.id.layout_ali_pay)
    FrameLayout aliPayBtn;
    @BindView(R.id.layout_wechat_pay)
    FrameLayout wechatPayBtn;
    @BindView(xindong.beauty.app.R.id.checkbox)
    CheckBox agreementCheckBox;
    @BindView(R.id.img_alipay_select)
    ImageView alipaySelectImg;
    @BindView(R.id.img_wechat_select)
    ImageView wechatSelectImg;
    @BindView(R.id.ll_asset)
    LinearLayout llAsset;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subheading)
    TextView tvSubheading;
    /**
     * Read once when the fragment object is built; onViewCreated reads getUserInfo2 afresh
     * instead.
     */
    private UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
    /**
     * "1" routes payment to AliPayHelper in onRechargeOrder; any other value, such as "2" from the
     * wallet click, goes to WechatPayHelper.
     */
    private String payType = "1";
    /**
     * Either a grid child index or SELECTED_INDEX_OF_FIRST_CHARGE (-1) or
     * SELECTED_INDEX_OF_INVITE_PRIVILEGE_CHARGE (-2); confirm reads templates at this index,
     * relying on grid child i matching templates.get(i).
     */
    private int selectedIndex = 0;
    /**
     * Holds the "time" argument; it is shown in the subheading only when non-empty and not "0".
     */
    private String time;
    private View.OnClickListener itemClickListener = v -> onItemClick(v);

    private void onItemClick(View view) {
        selectItem(view);
    }

    /**
     * The time string is read back in onViewCreated; null or "0" leaves the default title.
     */
    public static RechargeDialogFragment newInstance(String time) {
        Bundle args = new Bundle();
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears both package views and marks only the tapped grid child selected, storing its index.
     * If the view is not a grid child, nothing ends up selected while selectedIndex keeps its old
     * value.
     */
    private void selectItem(View view) {
        firstChargeLayout.setSelected(false);
        viewBindDiscount.setSelected(false);
        for (int i = 0; i < gridLayoutRecharge.getChildCount(); i++) {
            View itemView = gridLayoutRecharge.getChildAt(i);
            itemView.setSelected(view == itemView);
            if (view == itemView) {
                selectedIndex = i;
            }
        }
    }

    private RechargeTemplate firstChargeTemplate;

    private RechargeTemplate invitePrivilegeTemplate;
    private List<RechargeTemplate> templates = new ArrayList<>();

    /**
     * Replaces the stored templates; if getList returns null, templates becomes null, which the
     * click handlers check before use.
     */
    private void saveSummary(RechargeSummaryBean summary) {
        firstChargeTemplate = summary.getFirstPay();
        invitePrivilegeTemplate = summary.getInvitePrivilegePay();
        templates = summary.getList();
    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @BindView(R.id.tv_bind_old_price)
    TextView tvOldBindPrice;
    @BindView(R.id.tv_bind_new_price)
    TextView tvNewBindPrice;
    @BindView(R.id.tv_bind_diamond_number)
    TextView tvBindDiamondNumber;
    @BindView(R.id.view_bind_discount)
    FrameLayout viewBindDiscount;

    @Override
    public void onRechargeSummary(RechargeSummaryBean summary) {
        saveSummary(summary);
        for (RechargeTemplate template : templates) {
            RechargeItem item = new RechargeItem();
            // Example: diamond 60 and plus 10 give diamondCount 70; the item shows 60 and the
            // bonus line shows 10, so the subtraction below undoes this sum.
            item.diamondCount = template.getDiamond() + template.getPlusDiamond();
            item.money = template.getMoney();

            View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge, gridLayoutRecharge, false);
            TextView tvDiamondNumber = childView.findViewById(R.id.tv_diamond_number);
            TextView tvMoneyNumber = childView.findViewById(R.id.tv_money_number);
            TextView plusDiamond = childView.findViewById(R.id.tv_plus_diamond);
            // INVISIBLE rather than GONE keeps the line's space, so items with and without a bonus
            // lay out alike.
            if (template.getPlusDiamond() > 0) {
                plusDiamond.setVisibility(View.VISIBLE);
                plusDiamond.setText("多送" + template.getPlusDiamond() + "钻石");
            } else {
                plusDiamond.setVisibility(View.INVISIBLE);
            }
            tvDiamondNumber.setText(String.valueOf(item.diamondCount - template.getPlusDiamond()));
            tvMoneyNumber.setText(String.format("￥ %s", item.money));
            // Children are appended in list order, which is what lets child i stand for
            // templates.get(i).
            gridLayoutRecharge.addView(childView);

            childView.setOnClickListener(itemClickListener);
        }

        // 加入首充项
        if (firstChargeTemplate != null) {
            // 判断用户是否为新用户
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If parsing fails, registerTime keeps its previous value, 0 on a first load, so the
            // elapsed time exceeds the window and the first-charge package is hidden.
            try {
                registerTime = dateFormat.parse(userInfo.getGmtCreate()).getTime();
            } catch (ParseException e) {
                new StringBuilder().append("register time parse failed, Time:").append(userInfo.getGmtCreate());
            }

            // Example: registered three hours ago, the elapsed 10,800,000 ms is within the
            // 86,400,000 ms window, so the package is shown and preselected.
            if (System.currentTimeMillis() - registerTime <= firstChargeWindow) {
                firstChargeLayout.setVisibility(View.VISIBLE);
                oldPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTv.setText("原价¥" + firstChargeTemplate.getUnderlinedPrice());
                newPriceTv.setText("现价¥" + firstChargeTemplate.getMoney());
                priceFirstChargeTv.setText(firstChargeTemplate.getDiamond() + "");
                firstChargeLayout.setSelected(true);

                // The immediate message fills the countdown text at once; the Timer then repeats
                // it every 1000 ms from its own background thread, and the Handler applies each
                // tick on the thread it was created on.
                countDownHandler.sendEmptyMessage(WHAT_FIRST_CHARGE_COUNT_DOWN);
                selectedIndex = SELECTED_INDEX_OF_FIRST_CHARGE;
                countDownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countDownHandler.sendEmptyMessage(WHAT_FIRST_CHARGE_COUNT_DOWN);
                    }
                }, 0, 1000);
            } else {
                firstChargeLayout.setVisibility(View.GONE);
                gridLayoutRecharge.getChildAt(0).setSelected(true);
                selectedIndex = 0;
            }
        } else {
            firstChargeLayout.setVisibility(View.GONE);
            if (gridLayoutRecharge.getChildCount() > 0) {
                gridLayoutRecharge.getChildAt(0).setSelected(true);
            }
            selectedIndex = 0;
        }

        // The invite-privilege package overrides both the first-charge package and the grid: it is
        // handled last and clears their selection, so selectedIndex ends at -2 whenever this
        // template exists.
        if (invitePrivilegeTemplate != null) {
            viewBindDiscount.setVisibility(View.VISIBLE);
            tvOldBindPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldBindPrice.setText("原价¥" + invitePrivilegeTemplate.getUnderlinedPrice());
            tvNewBindPrice.setText("现价¥" + invitePrivilegeTemplate.getMoney());
            tvBindDiamondNumber.setText(invitePrivilegeTemplate.getDiamond() + "");

            viewBindDiscount.setSelected(true);
            firstChargeLayout.setSelected(false);
            selectedIndex = SELECTED_INDEX_OF_INVITE_PRIVILEGE_CHARGE;
            if (gridLayoutRecharge.getChildCount() > 0) {
                gridLayoutRecharge.getChildAt(0).setSelected(false);
            }
        } else {
            viewBindDiscount.setVisibility(View.GONE);
            // Without the invite package, the first grid item is selected unless the first-charge
            // package already holds the selection.
            if (selectedIndex != SELECTED_INDEX_OF_FIRST_CHARGE && gridLayoutRecharge.getChildCount() > 0) {
                gridLayoutRecharge.getChildAt(0).setSelected(true);
                selectedIndex = 0;
            }
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRechargeOrder(RechargeData data) {
        // RechargeFinishEvent is posted 3 seconds after every order response, whichever payment
        // path follows and whether or not it starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RechargeFinishEvent());
            }
        }, 3 * 1000);
        // "1" goes to Alipay; otherwise WeChat pay is tried only when the app package checked here
        // is installed, with a toast if the helper returns false or the app is missing.
        if ("1".equals(payType)) {
            AliPayHelper.pay(activity, data.getAliPayOrderStr());
        } else if (PermissionHelper.isAppInstalled(activity, "com.tencent.mm")) {
            if (!WechatPayHelper.pay(activity, data)) {
                showToast("初始化失败");
            }
        } else {
            showToast("未安装微信");
        }
    }

    /**
     * Handles the ButterKnife-bound controls listed here; grid items use itemClickListener and
     * selectItem instead.
     */
    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.layout_first_charge, R.id.layout_ali_pay, R.id.layout_wechat_pay, R.id.view_bind_discount, R.id.tv_pay_agreement})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.layout_wechat_pay:
                // Choosing a wallet is ignored until at least one template has loaded, so the
                // default Alipay choice stays until then.
                if (templates == null) {
                    return;
                }
                if (templates.size() == 0) {
                    return;
                }
                payType = "2";
                alipaySelectImg.setSelected(false);
                wechatSelectImg.setSelected(true);
                break;
            case R.id.layout_ali_pay:
                if (templates == null) {
                    return;
                }
                if (templates.size() == 0) {
                    return;
                }
                payType = "1";
                alipaySelectImg.setSelected(true);
                wechatSelectImg.setSelected(false);
                break;
            case R.id.layout_first_charge:
                selectedIndex = SELECTED_INDEX_OF_FIRST_CHARGE;
                for (int i = 0; i < gridLayoutRecharge.getChildCount(); i++) {
                    gridLayoutRecharge.getChildAt(i).setSelected(false);
                }
                viewBindDiscount.setSelected(false);
                firstChargeLayout.setSelected(true);
                break;
            case R.id.view_bind_discount:
                selectedIndex = SELECTED_INDEX_OF_INVITE_PRIVILEGE_CHARGE;
                for (int i = 0; i < gridLayoutRecharge.getChildCount(); i++) {
                    gridLayoutRecharge.getChildAt(i).setSelected(false);
                }
                viewBindDiscount.setSelected(true);
                firstChargeLayout.setSelected(false);
                break;
            case R.id.tv_confirm:
                // The agreement checkbox must be checked first. Package ids come from their own
                // templates; a grid index reads templates at selectedIndex, which assumes the grid
                // and list still line up.
                if (!agreementCheckBox.isChecked()) {
                    showToast("请先阅读并同意");
                    return;
                }
                if (selectedIndex == SELECTED_INDEX_OF_INVITE_PRIVILEGE_CHARGE) {
                    presenter.createOrder(userInfo.getUserId(),userInfo.getToken(),invitePrivilegeTemplate.getPayTemplateId(),payType);
                } else if (selectedIndex == SELECTED_INDEX_OF_FIRST_CHARGE) {
                    presenter.createOrder(userInfo.getUserId(), userInfo.getToken(), firstChargeTemplate.getPayTemplateId(), payType);
                } else if (templates == null) {
                    return;
                } else if (templates.size() == 0) {
                    return;
                } else if (templates.get(selectedIndex) != null) {
                    presenter.createOrder(userInfo.getUserId(), userInfo.getToken(), templates.get(selectedIndex).getPayTemplateId(), payType);
                }
                break;
            case R.id.tv_pay_agreement:
                // Opens the recharge agreement page in WebviewActivity.
                WebviewActivity.startWebview(getActivity(), "https://h5.example/background/variants/recharge-agreement.html");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_recharge, null);
    }


    private final String logTag = "RechargeDialogFragment";


    // 首充项的选中下标
    final static int SELECTED_INDEX_OF_FIRST_CHARGE = -1;

    /**
     * Both markers are negative so they can never collide with a grid index, which starts at 0.
     */
    final static int SELECTED_INDEX_OF_INVITE_PRIVILEGE_CHARGE = -2;

    // 首充礼包计时器
    private final int WHAT_FIRST_CHARGE_COUNT_DOWN = 1;
    /**
     * Cancelled when the window ends or in onDestroy; a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    final Timer countDownTimer = new Timer();
    private long registerTime = 0;
    /**
     * 86,400,000 ms, the 24 hours after registration during which the first-charge package is
     * offered.
     */
    private long firstChargeWindow = 24 * 60 * 60 * 1000; // 单位毫秒
    @SuppressLint("HandlerLeak")
    private final Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_FIRST_CHARGE_COUNT_DOWN:
                    // Remaining time is the window minus the time since registration; once
                    // negative, the package is hidden, the timer stops, and a selection left on it
                    // moves to the invite package or to grid item 0.
                    long countDownTime = firstChargeWindow - (System.currentTimeMillis() - registerTime);
                    if (countDownTime < 0) {
                        firstChargeLayout.setVisibility(View.GONE);
                        countDownTimer.cancel();

                        if (selectedIndex == SELECTED_INDEX_OF_FIRST_CHARGE) {
                            if (invitePrivilegeTemplate != null) {
                                selectedIndex = SELECTED_INDEX_OF_INVITE_PRIVILEGE_CHARGE;
                                viewBindDiscount.setSelected(true);
                            } else {
                                // 无邀请特权礼包 -> 选中第一个充值的选项
                                selectedIndex = 0;
                                gridLayoutRecharge.getChildAt(0).setSelected(true);
                            }
                        }
                    } else {
                        // Example: 75,600,000 ms left gives 75,600 s, so 21 hours, 0 minutes and 0
                        // seconds, shown as 21:00:00; 3,661 s gives 01:01:01.
                        countDownTime /= 1000;
                        long second = countDownTime % 60;
                        long minute = (countDownTime / 60) % 60;
                        long hour = countDownTime / 3600;

                        if (countDownTv != null) {
                            countDownTv.setText(new Formatter().format("%02d:%02d:%02d", hour, minute, second).toString());
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 充值项
     */
    private static class RechargeItem {
        /**
         * Sum of base and bonus diamonds, used only while building one grid item.
         */
        int diamondCount;
        String money;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onViewCreated can return before calling register, so unregister is called only when
        // isRegistered reports true for this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopping the timer and dropping queued ticks keeps the Handler from updating views after
        // the fragment is destroyed.
        countDownTimer.cancel();
        countDownHandler.removeMessages(WHAT_FIRST_CHARGE_COUNT_DOWN);
    }

    @Subscribe
    public void onEvent(PayResultEvent resultEvent) {
        // Success closes the dialog; a failure only shows a toast and leaves it open for another
        // try; other actions are ignored.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(resultEvent.getAction())) {
            showToast("充值成功");
            dismiss();
        } else if ("ACTION_PAY_RESULT_BROADCAST_FAIL".equals(resultEvent.getAction())) {
            showToast("充值取消");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Users with sex 2 get no dialog. This returns before the register call and before the
        // summary request.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 2) {
            dismiss();
            return;
        }
        EventBus.getDefault().register(this);
        presenter.getRechargeSummary();
        tvAsset.setText(MyApplication.getInstance().getUserInfo2().getAssetDiamond());
        // The wallet icons follow the default payType "1", so Alipay starts selected.
        if ("1".equals(payType)) {
            alipaySelectImg.setSelected(true);
            wechatSelectImg.setSelected(false);
        } else {
            alipaySelectImg.setSelected(false);
            wechatSelectImg.setSelected(true);
        }
        if (getArguments() != null) {
            time = getArguments().getString("time");
            // Example: time "5" shows the subheading with 5 as the per-minute rate; the figure in
            // the title is fixed in its markup, not taken from time.
            if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
                tvSubheading.setVisibility(View.VISIBLE);
                tvTitle.setText(Html.fromHtml("余额还可通话<font color=\"#FF335E\">2</font>分钟"));
                llAsset.setPadding(0, (int) activity.getResources().getDimension(R.dimen.dimen_17), 0, 0);
                tvSubheading.setText(String.format("（续上缘份继续畅聊，当前通话 %s 钻石/分钟）", time));
            }
        }
    }
}
