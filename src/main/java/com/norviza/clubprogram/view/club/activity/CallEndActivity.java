/*
 * Shows the summary screen after a call ends: the peer's avatar, nickname and a preformatted
 * duration, plus an optional notice that no earnings apply. start packs the call details into
 * Intent extras, and initData reads them back under the same keys to fill the views bound by
 * CallEndActivity_ViewBinding. The back button closes the screen, and the report button opens
 * ReportActivity for the same peer.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.widget.RoundImageView;

import app.net.ImageLoader;

import xindong.beauty.app.R;

public class CallEndActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_report)
    ImageView btnReport;
    @BindView(R.id.swing_card)
    RoundImageView swingCard;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_calling_duration)
    TextView tvCallingDuration;
    @BindView(R.id.tv_no_money)
    TextView tvNoMoney;

    String userId;


    /**
     * Launches from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; Android requires that flag when a non-Activity context
     * starts an activity.
     */
    public static void start(String headUrl, String nickName, long duration, String time, String userId, boolean isHangUp, boolean isComingCall) {
        Intent intent = new Intent(MyApplication.getInstance(), CallEndActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("avatar", headUrl);
        intent.putExtra("nickname", nickName);
        intent.putExtra("duration", duration);
        intent.putExtra("showTime", time);
        intent.putExtra("userId", userId);
        intent.putExtra("isHangUp", isHangUp);

        intent.putExtra("isComingCall", isComingCall);
        MyApplication.getInstance().startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_end;
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        String headUrl = getIntent().getStringExtra("avatar");
        String nickName = getIntent().getStringExtra("nickname");
        String showTime = getIntent().getStringExtra("showTime");
        // A missing duration extra defaults to 0, so it counts as a call shorter than 30 and can
        // still show the notice.
        long duration = getIntent().getLongExtra("duration", 0);
        boolean isHangUp = getIntent().getBooleanExtra("isHangUp", false);
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // The notice is shown only when all of these hold: duration under 30, the current user's
        // sex is 2, and the call was incoming and hung up by this side. For example, duration 25,
        // sex 2, isHangUp true and isComingCall true shows it; duration 25 with isComingCall false
        // hides it. Every other branch sets GONE explicitly, so the view's visibility never
        // depends on the layout default.
        if (duration < 30){
            if (MyApplication.getInstance().getUserInfo2().getSex() == 2){
                if(isHangUp && isComingCall){
                    tvNoMoney.setVisibility(View.VISIBLE);
                    tvNoMoney.setText("通话不满30秒且主动挂断，不能获得收益");
                    tvNoMoney.setBackgroundResource(R.drawable.bg_ff335f_20dp);
                }else {
                    tvNoMoney.setVisibility(View.GONE);
                }
            }else {
                tvNoMoney.setVisibility(View.GONE);
            }
        }else {
            tvNoMoney.setVisibility(View.GONE);
        }
        // The displayed time comes from the preformatted showTime string; the numeric duration is
        // used only for the 30 threshold above.
        tvCallingDuration.setText(String.format("通话时长 %s", showTime));
        ImageLoader.loadImage(swingCard, headUrl);
        tvNick.setText(nickName);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallEndActivity.this.finish();
            }
        });

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report type is the reverse of the user's sex: sex 1 gives type 2, and any
                // other value gives type 1. userId is passed twice because startFromApp takes it
                // in two parameter positions.
                int type = MyApplication.getInstance().getUserInfo2().getSex() == 1 ? 2 : 1;
                ReportActivity.startFromApp(userId, type, headUrl, nickName, userId, 2);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }
}
