/*
 * Shows the state of three verification steps as rows of result labels, each set from the user
 * data held by MyApplication, and lets the user restart only the steps that need another try.
 * initView registers this fragment with EventBus, places the title bar below the system status
 * bar, attaches click handlers and fills all three rows; events posted elsewhere later re-run the
 * matching refresh on the UI thread. The face step goes through a camera permission request and
 * CameraActivity with request code 1, then onActivityResult compresses the returned image and
 * hands it to the presenter for upload. The three needsRetry flags are the state shared between
 * the refresh methods, which set them, and the click handlers, which read them.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.SystemBarData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.CertificationCardActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;

import app.presenter.PerfectInformationPresenter;
import app.presenter.PerfectInformationView;

import app.net.DialogHelper;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.CertificationEvent;
import app.event.RealNameEvent;
import app.event.SkillCheckEvent;
import app.event.PayResultEvent;

public class AuthenticationFragment extends BaseMvpFragment<PerfectInformationPresenter> implements PerfectInformationView {
    @BindView(R.id.layout_status_bar)
    FrameLayout statusBarLayout;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.img_face_failed_tip)
    ImageView imgFaceFailed;
    @BindView(R.id.tv_real_name_result)
    TextView tvRealNameResult;
    @BindView(R.id.tv_face_result)
    TextView tvFaceResult;
    @BindView(R.id.tv_voice_result)
    TextView tvVoiceResult;
    @BindView(R.id.tv_face_failed_tip)
    TextView tvFaceFailedTip;

    /**
     * These flags start false and change only in the refresh methods; while a flag is false, taps
     * on its row do nothing.
     */
    private boolean realNameNeedsRetry = false;
    private boolean faceNeedsRetry = false;
    private boolean voiceNeedsRetry = false;

    @Override
    protected PerfectInformationPresenter createPresenter() {
        return new PerfectInformationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authentication;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; registering before the refresh calls
        // below matters because refreshRealNameStatus can post an event that this fragment itself
        // receives.
        EventBus.getDefault().register(this);

        // A top margin equal to the status bar height moves the bar below the system status bar,
        // keeping its height at the dimen_44 size; the layout params replace any set in XML.
        int statusBarHeight = PermissionHelper.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        statusBarParams.setMargins(0, statusBarHeight, 0, 0);
        statusBarLayout.setLayoutParams(statusBarParams);

        tvIntro.setOnClickListener(this::onIntroClick);
        tvRealNameResult.setOnClickListener(this::onRealNameClick);
        tvFaceResult.setOnClickListener(this::onFaceClick);
        tvVoiceResult.setOnClickListener(this::onVoiceClick);

        refreshRealNameStatus();
        refreshFaceStatus();
        refreshVoiceStatus();
    }

    /**
     * Parses the notification-bar JSON stored in the version data into SystemBarData and opens its
     * URL in a web view; it stops quietly if the activity, the version data or the parsed result
     * is missing, and Gson returns null for a null or empty JSON string.
     */
    private void onIntroClick(View v) {
        if (getActivity() == null)
            return;

        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData == null)
            return;

        SystemBarData systemBarData = new Gson().fromJson(versionData.getSystemNotificationBarContent(),
                SystemBarData.class);
        if (systemBarData == null)
            return;

        String shareUrl = systemBarData.getDynamicSystemNotificationUrl();
        WebviewActivity.startWebview(getActivity(), shareUrl);
    }

    /**
     * Opens the card certification screen only when the last refresh found no card number; once
     * certified, the row ignores taps.
     */
    private void onRealNameClick(View v) {
        if (realNameNeedsRetry) {
            if (getActivity() == null)
                return;

            startActivity(new Intent(getActivity(), CertificationCardActivity.class));
        }
    }

    private void onFaceClick(View v) {
        if (faceNeedsRetry) {
            if (getActivity() == null)
                return;

            // On grant, the camera screen starts from this fragment with request code 1, so its
            // result arrives in this fragment's onActivityResult, which handles only that code.
            PermissionHelper.requestPermissions(this, "\u62cd\u7167\u529f\u80fd\u9700\u8981\u624b\u673a\u7684\u76f8\u673a\u6743\u9650",
                    PermissionGroups.getCameraPermissions(), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            CameraActivity.startFromFragment(AuthenticationFragment.this, true,
                                    1);
                        }

                        @Override
                        public void onDenied() {
                            // On denial, a confirm dialog offers a path to the app settings page,
                            // where the permission can be turned back on by hand.
                            DialogHelper.createConfirmDialog(activity,
                                    "\u53bb\u7533\u8bf7\u6743\u9650",
                                    "\u76f8\u673a\u6743\u9650\u88ab\u4f60\u7981\u6b62\u4e86\uff0c\u65e0\u6cd5\u5b8c\u6210\u62cd\u7167\u529f\u80fd\uff0c\u662f\u5426\u8981\u53bb\u91cd\u65b0\u8bbe\u7f6e\uff1f",
                                    (dialog, which) -> onGoToSettings(dialog, which)).show();
                        }

                        private void onGoToSettings(DialogInterface dialog, int which) {
                            PermissionHelper.openAppSettings(activity);
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void onVoiceClick(View v) {
        if (voiceNeedsRetry) {
            if (getActivity() == null)
                return;

            VoiceRecordActivity.start(getActivity(), 1);
        }
    }

    /**
     * A stored card number gives the done state; without one the row shows the failed style and
     * allows a retry.
     */
    private void refreshRealNameStatus() {
        if (MyApplication.getInstance().hasCardNo()) {
            realNameNeedsRetry = false;
            tvRealNameResult.setText("\u5df2\u8ba4\u8bc1");
            tvRealNameResult.setTextColor(0xFFA3A4A6);
            tvRealNameResult.setBackgroundResource(R.drawable.bg_authentication_result_ok);

            UserData userData = MyApplication.getInstance().getUserData();
            // For example, with a card number and face status 2 this posts CertificationEvent,
            // which comes back to onEvent(CertificationEvent) here and refreshes the face row
            // ahead of the explicit call in initView.
            if (userData.getUserInfo().getIsCommunityCertification() == 1 ||
                    (userData.getFaceData() != null && userData.getFaceData().getStatus() == 2))
                EventBus.getDefault().post(new CertificationEvent(true, null));
        } else {
            realNameNeedsRetry = true;
            tvRealNameResult.setText("\u53bb\u8ba4\u8bc1");
            tvRealNameResult.setTextColor(getResources().getColor(R.color.white));
            tvRealNameResult.setBackgroundResource(R.drawable.bg_authentication_result_failed);
        }
    }

    private void refreshFaceStatus() {
        UserData userData = MyApplication.getInstance().getUserData();

        // The reason tip is hidden first on every pass, so a reason from an earlier rejection
        // stays visible only while the status is still 3 and a reason is saved.
        tvFaceFailedTip.setVisibility(View.GONE);
        if (userData.getFaceData() != null) {
            // Status 1 and 2 both block retries and share the done style, differing only in label
            // text; status 3 also shows the failed icon; any other value, or no face data, allows
            // a retry with the icon hidden.
            if (userData.getFaceData().getStatus() == 1) {
                faceNeedsRetry = false;
                imgFaceFailed.setVisibility(View.GONE);
                tvFaceResult.setText("\u5ba1\u6838\u4e2d");
                tvFaceResult.setTextColor(0xFFA3A4A6);
                tvFaceResult.setBackgroundResource(R.drawable.bg_authentication_result_ok);
            } else if (userData.getFaceData().getStatus() == 2) {
                faceNeedsRetry = false;
                imgFaceFailed.setVisibility(View.GONE);
                tvFaceResult.setText("\u5df2\u8ba4\u8bc1");
                tvFaceResult.setTextColor(0xFFA3A4A6);
                tvFaceResult.setBackgroundResource(R.drawable.bg_authentication_result_ok);
            } else if (userData.getFaceData().getStatus() == 3) {
                faceNeedsRetry = true;
                imgFaceFailed.setVisibility(View.VISIBLE);
                tvFaceResult.setText("\u53bb\u8ba4\u8bc1");
                tvFaceResult.setTextColor(getResources().getColor(R.color.white));
                tvFaceResult.setBackgroundResource(R.drawable.bg_authentication_result_failed);
                // Show the stored rejection reason, if any
                if (!TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getInstance().getUserInfo2().getUserId() + "face_reason"))) {
                    tvFaceFailedTip.setVisibility(View.VISIBLE);
                    tvFaceFailedTip.setText(PreferenceUtils.getString(MyApplication.getInstance().getUserInfo2().getUserId() + "face_reason"));
                }
            } else {
                faceNeedsRetry = true;
                imgFaceFailed.setVisibility(View.GONE);
                tvFaceResult.setText("\u53bb\u8ba4\u8bc1");
                tvFaceResult.setTextColor(getResources().getColor(R.color.white));
                tvFaceResult.setBackgroundResource(R.drawable.bg_authentication_result_failed);
            }
        } else {
            faceNeedsRetry = true;
            imgFaceFailed.setVisibility(View.GONE);
            tvFaceResult.setText("\u53bb\u8ba4\u8bc1");
            tvFaceResult.setTextColor(getResources().getColor(R.color.white));
            tvFaceResult.setBackgroundResource(R.drawable.bg_authentication_result_failed);
        }
    }

    private void refreshVoiceStatus() {
        // When there is no skill check data, the method returns without touching the row, so
        // voiceNeedsRetry stays at its earlier value, false on first load, and voice taps are
        // ignored.
        SkillStatus skillStatus = MyApplication.getInstance().getUserData().getSkillCheck();
        if (skillStatus == null)
            return;

        // Values 1 and 2 share the pending label, 3 is the done label, and every other value
        // allows a retry.
        switch (skillStatus.getSkillCheckStatus()) {
            case 1:
            case 2:
                voiceNeedsRetry = false;
                tvVoiceResult.setText("\u5ba1\u6838\u4e2d");
                tvVoiceResult.setTextColor(0xFFA3A4A6);
                tvVoiceResult.setBackgroundResource(R.drawable.bg_authentication_result_ok);
                break;
            case 3:
                voiceNeedsRetry = false;
                tvVoiceResult.setText("\u5df2\u8ba4\u8bc1");
                tvVoiceResult.setTextColor(0xFFA3A4A6);
                tvVoiceResult.setBackgroundResource(R.drawable.bg_authentication_result_ok);
                break;
            default:
                voiceNeedsRetry = true;
                tvVoiceResult.setText("\u53bb\u8ba4\u8bc1");
                tvVoiceResult.setTextColor(getResources().getColor(R.color.white));
                tvVoiceResult.setBackgroundResource(R.drawable.bg_authentication_result_failed);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the camera launch from onFaceClick, is handled; result code 999
        // shows an error toast, and any other result, including a cancel, does nothing.
        if (requestCode == 1) {
            // The image path comes from the "intent_path" extra and is
            // compressed before upload. A missing Intent returns before the loading indicator is
            // shown.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                showLoading("\u6b63\u5728\u4e0a\u4f20...");

                // The presenter receives the compressed file path together with the mobile number
                // of the current user.
                String headImagePath = PermissionHelper.compressImage(data.getStringExtra("intent_path"));
                String mobile = MyApplication.getInstance().getUserInfo2().getMobile();
                presenter.uploadFaceImage(mobile, headImagePath);
            } else if (resultCode == 999) {
                showToast("\u8138\u90e8\u8bc6\u522b\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff5e");
            }
        }
    }

    /**
     * These view callbacks are left empty here; only the submit callbacks below change this
     * screen.
     */
    @Override
    public void onUserDataLoaded(UserData userData) {

    }

    @Override
    public void onUserInfoResult(boolean login, SimpleUserData simpleUserData) {
    }

    @Override
    public void onCheckResult(CheckData checkData) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Once face status is set to 1, the refresh below shows the done style and clears
     * faceNeedsRetry, so further taps on the face row are ignored while the result is pending;
     * with no face data the row keeps its retry state.
     */
    @Override
    public void onSubmitSuccess() {
        showToast("\u63d0\u4ea4\u6210\u529f,\u8bf7\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838\uff5e");
        UserData userData = MyApplication.getInstance().getUserData();
        // When face data exists, marks the face check as status 1 locally and saves it, so the
        // row changes at once without a reload.
        if (userData.getFaceData() != null)
            userData.getFaceData().setStatus(1);
        MyApplication.getInstance().updateUserData(userData);
        refreshFaceStatus();
    }

    @Override
    public void onSubmitFailed(String msg) {
        showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    /**
     * Subscribers here use EventBus's default posting thread, which may not be the UI thread, so
     * each refresh is wrapped in runOnUiThread before it touches views.
     */
    @Subscribe
    public void onEvent(CertificationEvent event) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                refreshFaceStatus();
            }
        });
    }

    @Subscribe
    public void onEvent(SkillCheckEvent event) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                refreshVoiceStatus();
            }
        });
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        // Only this exact action string refreshes the voice row; any other pay result is ignored.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refreshVoiceStatus();
                }

            });
        }
    }

    @Subscribe
    public void onEvent(RealNameEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshRealNameStatus();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The isRegistered check avoids the exception EventBus throws when unregistering a
        // subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent() {

    }
}
