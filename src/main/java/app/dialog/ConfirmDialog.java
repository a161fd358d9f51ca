/*
 * Shows a centred, full-width modal with a message and two buttons whose labels default to 确认 and
 * 取消 and can be replaced before showing. Either button reports to the optional GreetDialogListener
 * and then dismisses the dialog. Back presses and outside touches do nothing.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xindong.beauty.app.R;

public class ConfirmDialog extends Dialog {
    private GreetDialogListener listener;

    private CharSequence message;
    private CharSequence confirmText = "确认";
    private CharSequence cancelText = "取消";

    private TextView cancelView;
    private TextView confirmView;
    private TextView contentView;

    public ConfirmDialog(@NonNull Context context, GreetDialogListener listener, CharSequence message) {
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

    /**
     * Takes effect only when called before the first show, because onCreate copies the labels into
     * the views once.
     */
    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_warning);
        setCancelable(false);

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        contentView = findViewById(R.id.tv_dialog_content);

        // Message and labels are applied here, when the dialog is first shown; setter calls made
        // later do not reach the views.
        contentView.setText(message);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the dialog still closes.
                if (listener != null){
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

    /** The plain title/message confirm of DialogHelper.showConfirm; the caller shows it. */
    public static AlertDialog showConfirm(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        return app.net.DialogHelper.showConfirm(context, title, message, onConfirm);
    }

    public interface GreetDialogListener {
        void onConfirm();

        void cancel();
    }
}
