/*
 * Tells the user which chat feature unlocks at which intimacy value. The feature is picked by
 * limitType, and the threshold is read from the app's version data when the dialog is created. It
 * is a centred, full-width modal that only its OK button closes.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.application.MyApplication;

import xindong.beauty.app.R;

/**
 * 心动值限制对话框
 */
public class IntimacyLimitDialog extends Dialog {

    private TextView titleView;
    private TextView tipView;
    private Button confirmButton;

    /**
     * 1 selects voice messages, 2 images and 3 videos; any other value leaves the title and tip as
     * the layout defines them.
     */
    private int limitType;

    public IntimacyLimitDialog(@NonNull Context context, int limitType) {
        super(context, R.style.CenterDialogStyle);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.limitType = limitType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intimacy_limit);
        setCancelable(false);

        confirmButton = findViewById(R.id.btn_ok);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);

        // Thresholds are read each time a dialog is created. For example, a voice threshold of 20
        // makes the title 达到心动值20°C.
        if (limitType == 1){
            titleView.setText("达到心动值" + MyApplication.getInstance().getVersionData().getIntimacyConfig().getVoiceMsgUnlockValue() + "°C");
            tipView.setText("解锁语音条功能");
        }else if (limitType == 2){
            titleView.setText("达到心动值" + MyApplication.getInstance().getVersionData().getIntimacyConfig().getImageMsgUnlockValue() + "°C");
            tipView.setText("解锁图片/现场拍图片功能");
        }else if (limitType == 3){
            titleView.setText("达到心动值" + MyApplication.getInstance().getVersionData().getIntimacyConfig().getVideoMsgUnlockValue() + "°C");
            tipView.setText("解锁视频/现场拍视频功能");
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
