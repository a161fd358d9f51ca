// Stand-in for EaseUI: a title/message dialog with OK (and optionally Cancel) that reports the choice
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog's views are built in code from plain Android widgets, while the library inflates its
 * own dialog layout.
 */
public class EaseAlertDialog extends Dialog {
    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    public EaseAlertDialog(Context context, int titleResId, int msgResId, Bundle bundle, AlertDialogUser user, boolean showCancel) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(titleResId);
        root.addView(title);
        TextView message = new TextView(context);
        message.setText(msgResId);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        if (showCancel) {
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> finish(user, false, bundle));
            buttons.addView(cancel);
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finish(user, true, bundle));
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        setTitle(titleResId);
    }

    private void finish(AlertDialogUser user, boolean confirmed, Bundle bundle) {
        dismiss();
        if (user != null) {
            user.onResult(confirmed, bundle);
        }
    }
}
