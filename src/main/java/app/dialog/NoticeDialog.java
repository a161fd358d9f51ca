/*
 * Shows one fixed sentence with the charm value appended, and a single button that only dismisses.
 * For example, value "20" gives 幸运礼物中奖啦，魅力值+20. No listener is told when it closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xindong.beauty.app.R;

/** Lucky-gift result: the charm value gained, with one button that closes it. */
public class NoticeDialog extends Dialog {

    private final String value;

    public NoticeDialog(@NonNull Context context, String value) {
        super(context, R.style.CenterDialogStyle);
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        TextView contentView = findViewById(R.id.tv_content);
        TextView confirmView = findViewById(R.id.tv_confirm);
        // value is concatenated as given, so a null value would show as the text "null".
        contentView.setText("幸运礼物中奖啦，魅力值+" + value);
        confirmView.setText("知道了");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
