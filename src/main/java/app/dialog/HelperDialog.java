/*
 * Shows a title and body text in a centred dialog from dialog_helper, with one confirm button that
 * dismisses first and then calls the listener if there is one. The public constructor supplies the
 * weekly-rank texts. Subclasses pass their own title and body through the protected constructor,
 * usually with a null listener.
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
 * A centred help text with a title and one "我知道了" button that closes it and tells the
 * listener. This one explains the weekly rank; the other help dialogs pass their own texts.
 */
public class HelperDialog extends Dialog {

    private final String title;
    private final String content;
    private final HelperDialogListener listener;

    public HelperDialog(@NonNull Context context, HelperDialogListener listener) {
        this(context, "榜单说明", "女神榜按本周收到礼物的魅力值排名，每周一0点重置。", listener);
    }

    protected HelperDialog(@NonNull Context context, String title, String content, HelperDialogListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_helper);
        TextView titleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        TextView confirmView = findViewById(R.id.tv_confirm);
        titleView.setText(title);
        contentView.setText(content);
        confirmView.setText("我知道了");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The help subclasses pass null, so this check is what lets their button act as a
                // plain close.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface HelperDialogListener {
        void onConfirm();
    }
}
