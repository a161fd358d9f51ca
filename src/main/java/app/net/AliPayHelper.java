package app.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import app.event.PayResultEvent;

/**
 * Alipay checkout of an order string from the server. The Alipay SDK is not part of this build,
 * so no payment can be made: the order is reported unpaid, as when the user closes the cashier.
 */
public class AliPayHelper {

    public static void pay(Activity activity, String orderInfo) {
        // The SDK answers asynchronously; so does this.
        new Handler(Looper.getMainLooper()).post(() ->
                EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_FAIL")));
    }
}
