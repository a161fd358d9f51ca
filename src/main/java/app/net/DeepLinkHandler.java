/*
 * Routes in-app links of one custom scheme to dialogs or screens: the host must be "action" and
 * the path picks the target, with the userid query parameter feeding the profile and gift links.
 * Dialogs are shown on the given FragmentManager and activities are started from the given
 * context. The return value reports only whether the scheme matched, not whether any target was
 * found.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.ApplySingerRecordActivity;
import com.norviza.clubprogram.view.my.activity.SingerStatusActivity;
import com.norviza.clubprogram.view.my.activity.SingerWorkbenchActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.dialog.LevelUpExDialogFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

/**
 * Deeplink处理类
 */
public class DeepLinkHandler {

    //跳转到指定页面
    public static boolean handleDeepLink(Context context, @NonNull FragmentManager manager, String url) {
        // Scheme, host and path are compared exactly, so a different case or a trailing slash such
        // as "/recharge/" falls through with no action.
        Uri uri = Uri.parse(url);
        if ("juyue".equals(uri.getScheme())) {
            if ("action".equals(uri.getHost())) {
                if ("/recharge".equals(uri.getPath())) {
                    RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                    rechargeDialogFragment.show(manager, "RechargeDialogFragment");
                } else if ("/vipexperience".equals(uri.getPath())) {
                    LevelUpExDialogFragment fragment = new LevelUpExDialogFragment();
                    fragment.show(manager, "LevelUpExDialogFragment");
                } else if ("/homepage".equals(uri.getPath())) {
                    // A missing userid parameter yields null, which is passed on as is.
                    String userId = uri.getQueryParameter("userid");
                    UserHomepageActivity.start(context, userId);
                } else if ("/gift".equals(uri.getPath())) {
                    String userId = uri.getQueryParameter("userid");
                    // The same userid fills both of the first two arguments.
                    GiftDialogFragment fragment = GiftDialogFragment.newInstance(userId, userId, 1, false);
                    // Tapping recharge inside the gift dialog opens a separate recharge dialog on
                    // the same manager; a sent gift needs no follow-up here.
                    fragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                        @Override
                        public void onRechargeClick() {
                            RechargeDialogFragment fragment = new RechargeDialogFragment();
                            fragment.show(manager, "RechargeDialogFragment");
                        }

                        @Override
                        public void onGiftSent(GiftTemplateData giftTemplateData, int num, GiftSendData giftSendData) {
                        }
                    });
                    fragment.show(manager, "GiftDialogFragment");
                } else if ("/share".equals(uri.getPath())) {//分享
                    Intent intent = new Intent(context, WXEntryActivity.class);
                    context.startActivity(intent);
                } else if ("/weekrank".equals(uri.getPath())) {//排行榜
                    Intent intent = new Intent(context, IncomeRankActivity.class);
                    // Passes the boolean extra showWeekRank as true for the ranking screen to
                    // read.
                    intent.putExtra("showWeekRank", true);
                    context.startActivity(intent);
                } else if ("/singerWorkbench".equals(uri.getPath())) {//工作台
                    // Singer status from the cached user extras picks the target: 2 opens the
                    // workbench, any other nonzero value opens the status screen, and 0 goes on to
                    // the eligibility check.
                    if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                        Intent intent = new Intent(context, SingerWorkbenchActivity.class);
                        context.startActivity(intent);
                    } else if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() != 0) {
                        Intent intent = new Intent(context, SingerStatusActivity.class);
                        context.startActivity(intent);
                    } else {
                        // When DialogHelper.canApplySinger is false, a long toast explains how to
                        // unlock the feature, its wording chosen by whether getSex() returns 1.
                        boolean isNotV = DialogHelper.canApplySinger();
                        if (isNotV)
                            context.startActivity(new Intent(context, ApplySingerRecordActivity.class));
                        else if (MyApplication.getInstance().getUserInfo2().getSex() == 1)
                            Toast.makeText(context, "3级即可解锁点唱功能", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, "通过人脸认证解锁点唱功能", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Reached for any link with this scheme, even an unknown host or path that did
            // nothing, so callers treat the link as handled.
            return true;
        }
        return false;
    }

}
