/*
 * Shows the outcome of a refund request. initData asks RefundPresenter to load the result, and the
 * presenter reports back through showRefundResult, which picks an icon, a status label and a
 * detail text from the refund status code. The re-apply button is made visible only in the refused
 * case; tapping it opens TeenRefundActivity and closes this screen.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RefundResultBean;

import app.profile.RefundPresenter;
import app.profile.RefundView;

import app.net.ImageLoader;
import app.net.TitleBar;

import xindong.beauty.app.R;

public class RefundStatusActivity extends BaseMvpActivity<RefundPresenter> implements RefundView {



    @BindView(R.id.img_refund_status)
    ImageView imgRefundStatus;
    @BindView(R.id.tv_re_refund)
    TextView tvReRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_status;
    }

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setTitle("未成年人退款");

        tvReRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RefundStatusActivity.this,TeenRefundActivity.class));
                // finish is called so that leaving the new request screen does not return to this
                // outdated status.
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter.loadRefundResult();
    }

    /**
     * This is left empty because the screen only reads a result and never submits one.
     */
    @Override
    public void onRefundSubmitted(boolean isSuccess, String message) {

    }

    @Override
    public void showRefundResult(RefundResultBean result, String message) {
        // A null result counts as no data: only the presenter's message is toasted, and the views
        // keep their layout defaults.
        if(result==null){
            showToast(message);
        }else{
            // Status 2 means approved and 3 means refused. Any other code, including unknown ones,
            // falls through to the in-review branch.
            if(result.getRefundStatus()==2){
                //成功
                ImageLoader.load(imgRefundStatus,R.mipmap.icon_refund_status_done);
                tvRefundStatus.setText("已通过");
                // For example, a refund money value of 30 gives the line "退款金额：30元" followed by a
                // newline, and the approval time line and a fixed note come after it.
                String amountLine = "退款金额："+result.getRefundMoney()+"元"+"\n";
                String approvalTimeLine = "审核通过时间："+result.getRefundTime()+"\n";
                tvRefundReason.setText(amountLine+approvalTimeLine+"退款到账时间以实际到账时间为准");
            }else if(result.getRefundStatus()==3){
                //失败
                ImageLoader.load(imgRefundStatus,R.mipmap.icon_refund_status_refuse);
                tvRefundStatus.setText("未通过");
                String reason =result.getRefuseReason();
                // The reason is concatenated as it is; a null reason would print as "null".
                tvRefundReason.setText("审核未通过原因： "+reason);
                tvReRefund.setVisibility(View.VISIBLE);
            }else{
                //审核中
                ImageLoader.load(imgRefundStatus,R.mipmap.icon_refund_status_checking);
                tvRefundStatus.setText("审核中");
                tvRefundReason.setText("请保持电话畅通，\n审核中会打电话核实相关退费事项");
            }
        }
    }


}
