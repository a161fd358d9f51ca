// Stand-in for the WeChat SDK: creates an API handle for a device without WeChat (nothing is sent; a response an entry screen is started with is read from WeChat's extras, and a payment never reads as paid)
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private static final int COMMAND_PAY_BY_WX = 5;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Registration needs WeChat, so it reports failure.
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // WeChat starts the entry screens with the response in these extras.
                if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) return false;
                final int type = intent.getIntExtra("_wxapi_command_type", 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
                // Nothing was ever sent to WeChat from here, so nothing can have been paid.
                if (type == COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    resp.errCode = BaseResp.ErrCode.ERR_COMM;
                }
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
