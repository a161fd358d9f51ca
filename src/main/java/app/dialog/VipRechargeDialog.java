/*
 * Asks the user to open VIP, with a cancel button and a confirm button. Both dismiss the dialog;
 * only confirm then calls onRecharge, leaving the next step to the caller. A null listener turns
 * confirm into a second close button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xindong.beauty.app.R;

/**
 * VIP upsell shown to male users without VIP. "去开通" only hands over to the caller, which opens
 * the recharge (payment) dialog; VIP is never granted here.
 */
public class VipRechargeDialog extends Dialog {

    /**
     * May be null; it is checked at click time.
     */
    private final OnRechargeListener listener;

    public VipRechargeDialog(@NonNull Context context, OnRechargeListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.listener = listener;
    }

    /**
     * All texts are set in code and overwrite whatever the layout holds, so any change of wording
     * belongs in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_recharge);
        TextView contentView = findViewById(R.id.tv_content);
        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView confirmView = findViewById(R.id.tv_confirm);
        contentView.setText("开通VIP会员后才能使用该功能");
        cancelView.setText("取消");
        confirmView.setText("去开通");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRecharge();
                }
            }
        });
    }

    public interface OnRechargeListener {
        void onRecharge();
    }
}
