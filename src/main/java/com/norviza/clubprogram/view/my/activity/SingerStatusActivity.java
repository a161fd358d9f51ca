/*
 * Shows where a user's application to become a song-request singer stands. initView titles the
 * screen, wires the reapply button and asks the presenter to load the singer info. The
 * SingerInfoView callback showSingerInfo then sets the status image and texts from the loaded
 * status. The other view callbacks have empty bodies here.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.MySingerInfoBean;

import app.profile.SingerInfoView;
import app.profile.SingerPresenter;

import java.util.List;

import app.net.ImageLoader;
import app.net.TitleBar;

import xindong.beauty.app.R;

/*申请点唱歌手的状态展示界面*/
public class SingerStatusActivity extends BaseMvpActivity<SingerPresenter> implements SingerInfoView {
    @Override
    protected void initData() {
    }
    @BindView(R.id.img_refund_status)
    ImageView imgRefundStatus;

    @BindView(R.id.tv_re_refund)
    TextView tvReRefund;

    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;

    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;

    @Override
    protected void initListener() {
    }
    @Override
    protected SingerPresenter createPresenter() {
        return new SingerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_status;
    }
    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("申请点唱歌手");
        /*点击 重新申请 按钮*/
        tvReRefund.setOnClickListener(v -> {
            startActivity(new Intent(SingerStatusActivity.this,ApplySingerRecordActivity.class));
            finish();
        });
        presenter.loadSingerInfo();

    }
    @Override
    public void showLoadError(String msg) {

    }

    @Override
    public void showSingerInfo(MySingerInfoBean data, String message) {
        // With no data, only the message is shown and the views keep whatever the layout gave
        // them.
        if (data == null){
            showMessage(message);
            return;
        }
        // A status other than 1 or 3 changes nothing on screen, and only the rejected branch makes
        // tvReRefund visible.
        if (data.getSingerStatus() == 1){//1审核中,3审核失败
            ImageLoader.load(imgRefundStatus,R.mipmap.icon_refund_status_checking);
            tvRefundStatus.setText("审核中");
            tvRefundReason.setText("审核时间1-3个工作日\n审核结果会以系统通知的方式告知，\n请耐心等待~");
        }else if (data.getSingerStatus() == 3){
            ImageLoader.load(imgRefundStatus,R.mipmap.icon_refund_status_refuse);
            tvRefundStatus.setText("很抱歉，申请未通过");
            String failReason = data.getFailReason();
            tvRefundReason.setText("审核未通过原因:\n" + failReason);
            tvReRefund.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showSongOrderPrices(List<Integer> orderPrices) {

    }
}
