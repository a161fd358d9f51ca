/*
 * Collects what a new account needs after the caller passes in a mobile number and code: a sex
 * choice, which is required, and an optional invite code. It then registers the account and signs
 * it into the chat client. Invite codes are sent to the presenter for checking as they are typed
 * and again on confirm, and its callbacks move the screen on. Female users without a stored
 * base-face flag first go to RealCertificationActivity, whose result either uploads the face or
 * continues registration. A successful registration stores the user data, logs into EMClient as
 * "co.user." plus the user id, and starts MainActivity as a fresh task.
 */
package com.norviza.clubprogram.view.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;

import app.presenter.PerfectInformationView;
import app.presenter.PerfectInformationPresenter;

import app.net.AgreementChecker;
import app.net.PreferenceUtils;
import app.net.PermissionHelper;
import app.net.TitleBar;
import app.net.UserInfoHelper;

import easemob.AccountManager;

import app.chatlogin.ChatLoginManager;

import xindong.beauty.app.R;

/**
 * 完善资料
 */
public class PerfectInformationActivity extends BaseMvpActivity<PerfectInformationPresenter> implements PerfectInformationView {

    @BindView(R.id.et_code)
    EditText etCode;//邀请码

    @BindView(R.id.tv_error_code)
    TextView tvErrorCode;//错误提示

    @BindView(R.id.tv_error_sex)
    TextView tvErrorSex;//性别错误提示

    @BindView(R.id.tv_sex_notice)
    TextView tvSexNotice;//提交后性别会被绑定

    @BindView(R.id.tv_tip_for_fixed_code)
    TextView tvFixedCodeTip;//固定的邀请码提示

    @BindView(R.id.layout_invite_result_info)
    FrameLayout layoutInviteResultInfo;//邀请好人信息

    @BindView(R.id.tv_invite_name)
    TextView tvInviteName;//邀请好人昵称

    @BindView(R.id.img_male_status)
    ImageView imgMaleStatus;
    @BindView(R.id.tv_male_status)
    TextView tvMaleStatus;

    @BindView(R.id.img_female_status)
    ImageView imgFemaleStatus;
    @BindView(R.id.tv_female_status)
    TextView tvFemaleStatus;


    /**
     * Read from the "mobile" extra. It also prefixes the per-number base-face preference key, e.g.
     * mobile 123 gives "123is_upload_base_face".
     */
    private String mobile;
    private String verifyCode;
    /**
     * "1" after choosing male and "2" after choosing female. It stays null until the user picks,
     * which blocks confirm.
     */
    private String sex;
    /**
     * Set only when the caller passes a fixed code. The field is then prefilled and locked.
     */
    private String inviteCode;//邀请码
    /**
     * The whitespace-stripped text of etCode at confirm time, or null when blank. It is passed to
     * every register call.
     */
    private String inputCode; // 手动输入的邀请码


    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        TitleBar titleBar = new TitleBar(this);

        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("code");

        // The fixed code is written before the text watcher is added, so prefilling does not fire
        // afterTextChanged and sends no check request.
        if (getIntent().hasExtra("inviteCode")) {
            inviteCode = getIntent().getStringExtra("inviteCode");

            tvFixedCodeTip.setVisibility(View.VISIBLE);
            etCode.setText(inviteCode);
            etCode.setEnabled(false);
        } else {
            tvFixedCodeTip.setVisibility(View.GONE);
        }

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Strips spaces as they are typed or pasted: "AB C12" splits into "AB" and "C12"
                // and becomes "ABC12". The setText below re-enters this watcher, but the new text
                // has no space, so the second pass changes nothing.
                if (charSequence.toString().contains(" ")) {
                    String[] parts = charSequence.toString().split(" ");
                    String joined = "";
                    for (int j = 0; j < parts.length; j++) {
                        joined += parts[j];
                    }
                    etCode.setText(joined);
                    etCode.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvErrorCode.setVisibility(View.GONE);
                // Once six or more characters are in, the field is locked while the check is
                // pending. It is unlocked again by a failed onInviteCodeChecked or by the close
                // button.
                if (etCode.length() >= 6) {
                    etCode.setEnabled(false);
                    presenter.checkCode(etCode.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected PerfectInformationPresenter createPresenter() {
        return new PerfectInformationPresenter();
    }

    @OnClick({R.id.tv_confirm, R.id.img_close, R.id.layout_choose_male, R.id.layout_choose_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Nothing happens until AgreementChecker reports the agreement as accepted.
                if (!AgreementChecker.isAgreed()) {
                    return;
                }

                if (TextUtils.isEmpty(sex)) {
                    showFieldError(tvErrorSex, "请选择性别");
                    tvSexNotice.setVisibility(View.GONE);
                    return;
                }

                // Removes every whitespace character, e.g. " 12 34 " becomes "1234". A blank
                // result means the user registers without a code.
                inputCode = etCode.getText().toString().replaceAll("\\s", "");
                if (TextUtils.isEmpty(inputCode)) {
                    inputCode = null;
                    // With no code, the invite check is skipped and the flow goes straight to the
                    // face check.
                    checkFaceUploadAndProceed();
                    return;
                }

                // The confirm path stops here. In this class only onCheckCodeResult, on an
                // existing code, resumes it by calling checkFaceUploadAndProceed.
                presenter.checkInviteCode(mobile, inputCode);
                break;

            case R.id.img_close:
                // Hides the inviter card and reopens the field for a different code.
                layoutInviteResultInfo.setVisibility(View.GONE);
                etCode.setEnabled(true);
                etCode.setVisibility(View.VISIBLE);
                break;

            case R.id.layout_choose_male:
                tvErrorSex.setVisibility(View.GONE);
                tvSexNotice.setVisibility(View.VISIBLE);
                // The warning dialog shows on every tap, even when this sex is already selected.
                // The selection below applies without waiting for the dialog.
                showSexWarningDialog();
                // "1" marks male and the female branch uses "2"; checkFaceUploadAndProceed tests
                // for "2".
                sex = "1";
                tvMaleStatus.setTextColor(Color.parseColor("#63C8FF"));
                imgMaleStatus.setImageResource(R.mipmap.icon_sex_male_enable);
                tvFemaleStatus.setTextColor(getResources().getColor(R.color.white_transparency_sixty_color));
                imgFemaleStatus.setImageResource(R.mipmap.icon_sex_female_disable);
                break;

            case R.id.layout_choose_female:
                tvErrorSex.setVisibility(View.GONE);
                tvSexNotice.setVisibility(View.VISIBLE);
                showSexWarningDialog();
                sex = "2";
                tvMaleStatus.setTextColor(getResources().getColor(R.color.white_transparency_sixty_color));
                imgMaleStatus.setImageResource(R.mipmap.icon_sex_male_disable);
                tvFemaleStatus.setTextColor(Color.parseColor("#FF56AB"));
                imgFemaleStatus.setImageResource(R.mipmap.icon_sex_female_enable);
                break;
        }
    }

    /**
     * 检查用户是否上传基础图，
     * 1. 女性用户未上传基础图，需要跳转上传基础图
     * 2. 其他情况直接登录
     */
    private void checkFaceUploadAndProceed() {
        // Only a female choice ("2") for a number whose base-face flag is unset goes to
        // certification. For example, sex "1" registers at once, and sex "2" after an earlier
        // upload for the same mobile also registers at once.
        if (PreferenceUtils.getBoolean(mobile + "is_upload_base_face")
                || !"2".equals(sex)) {
            // 不用上传基础图
            submitRegistration();
            return;
        }

        Intent intent = new Intent(this, RealCertificationActivity.class);
        // Request code 120 is matched in onActivityResult below.
        startActivityForResult(intent, 120);
    }

    /**
     * 提交注册请求，处理图片上传逻辑
     */
    private void submitRegistration() {
        showLoading("正在登录...");

        // A stored face URL is sent as is. Otherwise UserInfoHelper uploads first and registration
        // runs in its callback with the returned URL, so this path never registers before the
        // upload answers.
        String faceUrl = UserInfoHelper.getFaceUrl(this);
        if (TextUtils.isEmpty(faceUrl)) {
            UserInfoHelper.uploadFace(this, url -> {
                presenter.register(mobile, verifyCode, "", "", sex, null, inputCode, UserInfoHelper.getClientIp(this), url);
            });
        } else {
            presenter.register(mobile, verifyCode, "", "", sex, null, inputCode, UserInfoHelper.getClientIp(this), faceUrl);
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onLoginSuccess(UserData data) {
        // Sex 1 users get the first-guide flag set and the voice-match flag cleared. Other values
        // leave both untouched.
        if (data.getUserInfo().getSex() == 1) {
            PreferenceUtils.putBoolean("man_first_guide_show", true);
            PreferenceUtils.putBoolean("is_voice_match_show", false);
        }

        // The free talk card count is overwritten with 20 before the data is stored app-wide.
        data.getUserInfo().setFreeTalkCardCount(20);
        MyApplication.getInstance().updateUserData(data);
        // Loading is shown again because the chat login that follows is a second asynchronous
        // step.
        showLoading("正在登录...");
        loginEaseIm(data.getUserInfo().getUserId(), data.getUserInfo().getNickname());
    }

    public void loginEaseIm(String userId, String nickname) {
        // Without a network, the chat login is not tried. Loading is hidden and the user stays on
        // this screen with the registration data already stored.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }

        // Ends any earlier chat session before signing in as the new account.
        ChatLoginManager.getInstance().logout();
        AccountManager.getInstance().setNickname(nickname);
        // Chat account names come from the server id, e.g. id 42 becomes "co.user.42".
        String userName = "co.user." + userId;
        String password = "<IM_PASSWORD>";
        // call login method
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads groups and conversations into the chat client before the main screen is
                // started.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // A failure to update the push nickname is only printed and does not stop the
                // login.
                try {
                    EMClient.getInstance().pushManager().updatePushNickname(nickname);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // UI work from the callback is posted with runOnUiThread so view and activity
                // calls run on the main thread.
                runOnUiThread(() -> onLoginSuccess());
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                // The failure toast is posted to the main thread, while finish is called directly
                // from the callback.
                runOnUiThread(() -> onLoginFailed());
                finish();
            }

            private void onLoginSuccess() {
                hideLoading();
                MyApplication.getInstance().setLoggedIn(true);
                // CLEAR_TASK together with NEW_TASK removes this screen and every earlier one, so
                // pressing back in MainActivity does not return to registration.
                Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            private void onLoginFailed() {
                showToast("登录失败，请重试");
                hideLoading();
            }
        });
    }

    @Override
    public void onInviteCodeChecked(boolean isRight, SimpleUserData data) {
        // On a valid code, the field is hidden behind the inviter card showing the nickname. data
        // is read only in this branch.
        if (isRight) {
            layoutInviteResultInfo.setVisibility(View.VISIBLE);
            etCode.setVisibility(View.INVISIBLE);
            tvInviteName.setText("邀请人：" + data.getNickname());
        } else {
            // Re-enables the field that afterTextChanged locked, so the user can correct the code.
            etCode.setEnabled(true);
            showToast("邀请码不存在");
        }
    }

    @Override
    public void onCheckCodeResult(CheckData data) {
        // IsExist 0 means the code was not found: the error is shown and registration waits for
        // another confirm. Any other value continues to the face check.
        if (data.getIsExist() == 0) {
            showFieldError(tvErrorCode, "邀请码有误，请重填或不填");
        } else {
            checkFaceUploadAndProceed();
        }
    }

    private void showFieldError(TextView targetView, String text) {
        targetView.setText(text);
        targetView.setVisibility(View.VISIBLE);
    }

    private void showSexWarningDialog() {
        CommonDialogFragment fragment = new CommonDialogFragment("确认性别后将无法修改，请谨慎选择",
                "确定",
                R.drawable.pink_button_gradient_shape_bg,
                "重新选择");

        fragment.show(getSupportFragmentManager(), "UnregisterFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is the request sent by checkFaceUploadAndProceed. A RESULT_OK with null data returns
        // without registering.
        if (requestCode == 120) {
            // Any result other than OK, including skip, which returns RESULT_CANCELED, continues
            // registration without a face photo.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }

                showLoading("正在请求...");
                // RealCertificationActivity returns the photo path in the "url" extra.
                // PermissionHelper turns it into the value sent to uploadFaceUrl.
                String url = PermissionHelper.parseUploadUrl(data.getStringExtra("url"));
                presenter.uploadFaceUrl(mobile, url);
            } else {
                // 用户取消或者跳过, 继续注册
                submitRegistration();
            }
        }
    }

    /**
     * Called once the face upload is accepted. The per-mobile flag stops a later attempt for this
     * number from asking for certification again. Registration then runs with the same face URL
     * rule as submitRegistration.
     */
    @Override
    public void onFaceUploadRequested() {
        // 标记为上传基础图
        PreferenceUtils.putBoolean(mobile + "is_upload_base_face", true);
        showLoading("正在请求...");
        String faceUrl = UserInfoHelper.getFaceUrl(this);
        if (TextUtils.isEmpty(faceUrl)) {
            UserInfoHelper.uploadFace(this, url -> {
                presenter.register(mobile, verifyCode, "", "", sex, null, inputCode, UserInfoHelper.getClientIp(PerfectInformationActivity.this), url);
            });
        } else {
            presenter.register(mobile, verifyCode, "", "", sex, null, inputCode, UserInfoHelper.getClientIp(this), faceUrl);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch reaching the activity hides the keyboard and returns the
        // hide result instead of passing the event on.
        if (getCurrentFocus() != null) {
            //隐藏软键盘
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
