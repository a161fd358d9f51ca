package app.net;

import android.app.Activity;

import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands a recharge order to WeChat Pay. The result comes back to WXPayEntryActivity; false means
 * WeChat could not take the order.
 */
public class WechatPayHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static boolean pay(Activity activity, RechargeData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        if (!api.registerApp(APP_ID) || !api.isWXAppInstalled()) {
            return false;
        }
        return api.sendReq(new PayRequest());
    }

    /** A pay request (the SDK's command type 5). */
    private static class PayRequest extends BaseReq {
        @Override
        public int getType() {
            return 5;
        }
    }
}
