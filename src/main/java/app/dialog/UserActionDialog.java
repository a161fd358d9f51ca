/*
 * Shows a centred, full-width modal tip that puts one user's nickname twice into a fixed reward
 * message and closes only from its OK button.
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

import xindong.beauty.app.R;

public class UserActionDialog extends Dialog {


    private TextView tipText;
    private Button confirmButton;

    private String nickname;

    /**
     * The window is configured before the first show, so centre gravity, zero decor padding and
     * the full-width, wrap-height size are in place when it appears.
     */
    public UserActionDialog(@NonNull Context context, String nickname) {
        super(context, R.style.CenterDialogStyle);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.nickname = nickname;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accosts_redbag_tip);
        // Back presses and outside touches are ignored, so btn_ok is the only way to close it.
        setCancelable(false);

        confirmButton = findViewById(R.id.btn_ok);
        tipText = findViewById(R.id.tv_tip);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The same nickname string fills both places in the message.
        tipText.setText("首位和" + nickname + "聊满16条私聊且" + nickname + "充值成为VIP，将获得60.00钻石奖励");
    }
}
