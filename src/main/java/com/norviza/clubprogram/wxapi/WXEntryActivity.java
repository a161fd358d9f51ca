/*
 * Runs the invite-and-share screen: it shows the user's invite code, builds an invite link from
 * it, and lets the user copy either one or share the link to WeChat chat, WeChat timeline, QQ or
 * QZone. initView creates the WeChat API object, the Tencent instance and its ShareListener, and
 * initData builds shareUrl, so all must be set before a share path runs. Taps reach onClick; the
 * share dialog reports a choice to shareDialogListener, which calls one share method. WeChat
 * results come back through handleIntent into onResp, and QQ and QZone results come back through
 * onActivityResult into ShareListener.
 */
package com.norviza.clubprogram.wxapi;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.my.activity.InviteRecordActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.dialog.ShareDialog;

import app.dialog.RuleDialog;

import app.net.ImageLoader;
import app.net.PermissionHelper;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;

import xindong.beauty.app.R;

/**
 * Implements IWXAPIEventHandler so that WeChat responses passed to handleIntent arrive at onResp
 * on this instance.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.view_share_bg)
    LinearLayout viewShareBg;
    @BindView(R.id.img_rule_detail)
    ImageView ruleDetailImg;
    /**
     * Created in initShareApi together with shareListener; the QQ and QZone share methods and
     * onActivityResult depend on both.
     */
    private Tencent shareApi;
    private IWXAPI wxApi;
    /**
     * Stays null until initData runs; every share path and the copy-link option read it.
     */
    private String shareUrl = null;
    /**
     * Remote image sent only to QQ and QZone; WeChat shares attach a bundled bitmap instead.
     */
    private String logoUrl = "https://image.example/app/logo.png";
    private String shareSummary = "陪你连麦，情感树洞\n谈一场甜甜的恋爱～";
    private ShareListener shareListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initData() {

        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Appends the invite code as a query parameter: a base of "B" and a code of "AB12" give
        // "B?code=AB12".
        shareUrl = MyApplication.getInstance().getVersionData().getShareUrl() + "?code=" + userInfo.getInviteCode();
        tvInviteCode.setText(userInfo.getInviteCode());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The launching intent is handled right away, so a WeChat response carried in it is
        // dispatched to onResp on this instance.
        wxApi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        initShareApi(this);
        viewShareBg.setBackgroundResource(R.mipmap.bg_share_activity_girl);

        // The rule card picture URL comes from the same version data that supplies the share base
        // URL.
        ImageLoader.loadImage(ruleDetailImg, MyApplication.getInstance().getVersionData().getShareRule().getShareCardPic());
    }

    @OnClick({R.id.rl_btn_back, R.id.tv_rule_enter, R.id.tv_right, R.id.layout_copy_invite_code, R.id.img_invite_button})
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn_back:
                closeActivity();
                break;
            case R.id.tv_rule_enter:
                RuleDialog ruleDialog = new RuleDialog(this);
                ruleDialog.show();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, InviteRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_copy_invite_code:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in the view, which initData filled with the
                // invite code.
                ClipData clip = ClipData.newPlainText("Label", tvInviteCode.getText().toString());

                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
                break;
            case R.id.img_invite_button:
                // The dialog only reports which option was picked; shareDialogListener performs
                // the actual action.
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setShareItemListener(shareDialogListener);
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 returning RESULT_OK passes RESULT_OK on to this screen's caller and
        // finishes; any other result falls through.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                closeActivity();
            }
        }

        // Runs for every result, including after the 101 branch, so the Tencent SDK can hand QQ
        // and QZone outcomes to shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);

        // result delivered back from a QQ share request
        if (requestCode == 10100) {
            if (resultCode == 10103) {
                Tencent.handleResultData(data, shareListener);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void shareToWeChatSession() {
        shareToWeChat(ShareScene.Type_WXSceneSession);
    }

    public void shareToWeChatTimeline() {
        shareToWeChat(ShareScene.Type_WXSceneTimeline);
    }

    private void shareToWeChat(final ShareScene shareScene) {
        // Returns with a toast before building the message when the package "com.tencent.mm" is
        // not installed.
        if (!PermissionHelper.isAppInstalled(this, "com.tencent.mm")) {
            showToast("未安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(xindong.beauty.app.R.string.app_name);
        msg.description = shareSummary;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
        // Only the 315x315 copy is attached as the thumbnail, so the full-size decoded bitmap is
        // recycled right after scaling.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 315, 315, true);
        thumb.recycle();
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces a transaction id such as "img12345" when the clock reads 12345 ms.
        req.transaction = buildTransaction("img");
        req.message = msg;
        switch (shareScene) {
            case Type_WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case Type_WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                break;
        }
        // The result is not reported here; WeChat returns it later through handleIntent and
        // onResp.
        wxApi.sendReq(req);

    }

    /**
     * Sends the same title, summary, image and link as shareToQQ; only the cflag value differs,
     * and the outcome reaches shareListener.
     */
    private void shareToQZone() {

        /***正式创建分享参数bundle*/
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", logoUrl);
        bundle.putString("appName", getString(xindong.beauty.app.R.string.app_name));
        bundle.putString("title", getString(xindong.beauty.app.R.string.app_name));
        bundle.putString("summary", shareSummary);
        bundle.putString("targetUrl", shareUrl);
        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 1);
        shareApi.shareToQzone(this, bundle, shareListener);

    }

    /**
     * No install check is made here as it is for WeChat; the Tencent SDK reports the outcome to
     * shareListener through onActivityResult.
     */
    private void shareToQQ() {

        /***正式创建分享参数bundle*/
        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", logoUrl);
        bundle.putString("appName", getString(xindong.beauty.app.R.string.app_name));
        bundle.putString("title", getString(xindong.beauty.app.R.string.app_name));
        bundle.putString("summary", shareSummary);
        bundle.putString("targetUrl", shareUrl);

        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 2);

        shareApi.shareToQQ(this, bundle, shareListener);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one, and handling it
        // lets a WeChat response sent to the running instance still reach onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        String result;

        // Success, user cancel and auth-denied each get their own toast; every other error code
        // shares the default message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消分享";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享被拒绝";

                break;
            default:
                result = "发送返回";
                break;
        }

        showToast(result);
        // The screen closes after any WeChat response, including a cancel.
        closeActivity();
    }

    private void initShareApi(Context context) {
        // The application context is passed, so the Tencent instance does not keep this activity
        // alive.
        shareApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        shareListener = new ShareListener();
    }

    private static String buildTransaction(final String type) {
        // A null type gives the bare millisecond count, for example "12345"; otherwise the type is
        // prefixed, as in "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    enum ShareScene {
        Type_WXSceneSession,
        Type_WXSceneTimeline
    }

    /**
     * Of the four callbacks, only onError gives feedback, a failure toast; cancel, completion and
     * progress are silent.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {

            String msg = "msg:" + error.toString();
            showToast("分享失败");
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    /**
     * Maps the dialog choices: 1 WeChat chat, 2 WeChat timeline, 3 QQ, 4 QZone, 5 copy link; any
     * other value does nothing.
     */
    private ShareDialog.ShareItemListener shareDialogListener = new ShareDialog.ShareItemListener() {
        @Override
        public void onSelect(int shareWay) {
            switch (shareWay) {
                case 1:
                    shareToWeChatSession();
                    break;
                case 2:
                    shareToWeChatTimeline();
                    break;
                case 3:
                    shareToQQ();
                    break;
                case 4:
                    shareToQZone();
                    break;
                case 5:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Unlike the copy button in onClick, this copies the full invite link rather
                    // than the bare code.
                    ClipData clip = ClipData.newPlainText("Label", shareUrl);
                    clipboard.setPrimaryClip(clip);
                    showToast("复制成功");
                    break;
            }
        }
    };


}
