/*
 * Asks the user to confirm sending a gift, with a message, confirm and cancel buttons and a
 * never-remind checkbox. Confirming with the box checked stores true in preferences under the
 * current user's id followed by sendGiftTip, then calls the ConfirmListener. Cancelling stores
 * nothing. Both buttons close the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.application.MyApplication;

import app.net.PreferenceUtils;

import xindong.beauty.app.R;

/**
 * 赠送礼物提示对话框
 */
public class SendGiftWarningDialog extends Dialog {
    private ConfirmListener listener;

    private CharSequence message;
    /**
     * No setters exist in this class, so the labels always stay 确认 and 取消.
     */
    private CharSequence confirmText = "确认";
    private CharSequence cancelText = "取消";

    private TextView cancelView;
    private TextView confirmView;
    private TextView contentView;
    private CheckBox neverRemindBox;

    public SendGiftWarningDialog(@NonNull Context context, ConfirmListener listener, CharSequence message) {
        super(context, R.style.CenterDialogStyle);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_gift_warning);
        // Back presses and outside touches are off, so the user has to choose one of the buttons.
        setCancelable(false);

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        contentView = findViewById(R.id.tv_dialog_content);
        neverRemindBox = findViewById(R.id.checkbox_never_remind);

        contentView.setText(message);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The flag is saved only when a listener is set, and before onConfirm runs.
                    // For user id 1001 the key is 1001sendGiftTip. The checkbox is ignored on
                    // cancel.
                    if (neverRemindBox.isChecked()){
                        PreferenceUtils.putBoolean(MyApplication.getInstance().getUserInfo2().getUserId() + "sendGiftTip", true);
                    }
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.cancel();
                }
                dismiss();
            }
        });
    }

    public interface  ConfirmListener{
        void onConfirm();
        void cancel();
    }
}
