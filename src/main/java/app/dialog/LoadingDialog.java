/*
 * A modal progress dialog whose message can change before or after it is shown, and whose back key
 * an optional callback may intercept. Instances come only from the create factories. Touches
 * outside never close it; cancelable decides whether back closes it when no callback claims the
 * key.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xindong.beauty.app.R;

/** A small modal with a spinner and a message; the callback may take over the back key. */
public class LoadingDialog extends Dialog {

    /**
     * Kept so that a message set before onCreate is applied once the view exists.
     */
    private CharSequence message;
    private TextView messageView;
    private final LoadingDialogCallback callback;

    private LoadingDialog(@NonNull Context context, CharSequence message, boolean cancelable, LoadingDialogCallback callback) {
        super(context, R.style.CenterDialogStyle);
        this.message = message;
        this.callback = callback;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context, CharSequence message, boolean cancelable) {
        return new LoadingDialog(context, message, cancelable, null);
    }

    public static LoadingDialog create(Context context, CharSequence message, boolean cancelable, LoadingDialogCallback callback) {
        return new LoadingDialog(context, message, cancelable, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_loading_message);
        messageView.setText(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate, messageView is still null, so only the field is updated and onCreate
        // shows it later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onBackPressed() {
        // A callback that returns true swallows the key. Otherwise the default handling runs,
        // which closes the dialog only if it was created cancelable.
        if (callback != null && callback.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public interface LoadingDialogCallback {
        /** Return true when the back key was handled and the dialog must stay. */
        boolean onBackPressed();
    }
}
