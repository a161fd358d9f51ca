/*
 * Receives WeChat payment results and turns them into PayResultEvent posts on EventBus. onCreate
 * and onNewIntent each pass the delivered intent to handleIntent, which calls onResp. Only
 * responses whose type is 5 are acted on: on the UI thread, errCode 0 posts a success event, any
 * other code posts a fail event, and the activity then finishes. Responses of other types leave
 * the activity open.
 */
package com.norviza.clubprogram.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.event.PayResultEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        // Storing the new intent before handling it lets a response sent to an already-running
        // instance still reach onResp.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        new StringBuilder().append("onPayFinish, errCode = ").append(resp.errCode);

        if (resp.getType() == 5) {
            // The event post and finish run on the UI thread even if onResp is called from another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resp.errCode == 0) { //0，代表支付成功
                        EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_SUCCESS"));
                    } else {
                        EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_FAIL"));
                    }

                    WXPayEntryActivity.this.finish();
                }
            });
        }
    }
}
