package app.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static builders of the app's simple dialogs and toasts, plus a few text helpers.
 */
public class DialogHelper {

    /**
     * A two-button dialog: "取消" closes it, "确定" runs the listener (which closes it itself when
     * it wants). The caller shows it.
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", onConfirm)
                .create();
    }

    public static AlertDialog createDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        return createConfirmDialog(context, title, message, onConfirm);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        return createConfirmDialog(context, title, message, onConfirm);
    }

    public static AlertDialog showConfirm(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        return createConfirmDialog(context, title, message, onConfirm);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A diamond amount without trailing zeros: "30.00" gives "30"; other text is kept. */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(number.trim());
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static Spanned fromHtml(String html) {
        return PermissionHelper.fromHtml(html);
    }

    /** A unique storage key under a folder: "pm/images" gives "pm/images/20240131/<uuid>". */
    public static String generateObjectKey(String folder) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String name = UUID.randomUUID().toString().replace("-", "");
        return (TextUtils.isEmpty(folder) ? "" : folder + "/") + day + "/" + name;
    }

    /** Applying as a singer needs the same unlock as song orders. */
    public static boolean canApplySinger() {
        return PermissionHelper.isSongOrderUnlocked();
    }
}
