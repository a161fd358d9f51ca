package com.norviza.clubprogram.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast and loading dialog shared by the base screens. Calls may come from any thread (upload and
 * IM callbacks); the work runs on the main thread, at once when already there.
 */
public final class LoadingHelper {

    private ProgressDialog dialog;

    public static void toast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the dialog with this message, or updates the message of the one already shown. */
    public void show(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (dialog == null || dialog.getOwnerActivity() != activity) {
                    dismissNow();
                    dialog = new ProgressDialog(activity);
                    dialog.setOwnerActivity(activity);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.setMessage(msg == null ? "" : msg);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void hide() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    private void dismissNow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
