/*
 * Collects a guardian's refund application for a child: the guardian's name, ID number, relation,
 * phone and hand-held ID photo, the child's name and ID, and agreement to two linked documents. On
 * start it asks the presenter for any earlier refund result, and showRefundResult then closes the
 * screen, leaves the form empty, or refills it from the earlier submission. Each input change goes
 * through updateSubmitButton, which reruns getSubmitError and caches the outcome in canSubmit, so
 * the confirm button's look and its click behaviour stay in step. A valid submit builds a
 * RefundSubmitBean for the presenter, and a successful reply opens the second step screen,
 * carrying the earlier data when there was some.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.view.club.dialog.RelationshipDialogFragment;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.widget.RoundRectImageView;

import app.profile.RefundPresenter;
import app.profile.RefundView;

import app.net.DialogHelper;
import app.net.ImageLoader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TextUtils2;
import app.net.TitleBar;

import xindong.beauty.app.R;

public class TeenRefundActivity extends BaseMvpActivity<RefundPresenter> implements RefundView {
    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.tv_agree_content)
    TextView agreeContentTv;
    @BindView(R.id.et_name)
    EditText nameEd;
    @BindView(R.id.ed_guardian_id)
    EditText guardianIdEd;
    @BindView(R.id.tv_guardian_relation)
    TextView guardianRelationTv;
    @BindView(R.id.ed_guardian_phone)
    EditText guardianPhoneEd;
    @BindView(R.id.img_hand_id)
    RoundRectImageView handIdImg;
    @BindView(R.id.ed_child_name)
    EditText childNameEd;
    @BindView(R.id.ed_child_id)
    EditText childIdEd;
    @BindView(xindong.beauty.app.R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.view_phone_hint)
    LinearLayout phoneHintView;
    @BindView(R.id.img_hand_id_close)
    ImageView handIdCloseImg;

    /**
     * Cached result of the last validation. The confirm click trusts this flag instead of
     * revalidating, so it is only correct if updateSubmitButton ran after the latest change to any
     * checked input.
     */
    private boolean canSubmit = false;
    /**
     * Location of the hand-held ID photo as returned by the camera screen or stored in the earlier
     * submission. The close icon sets it to null, and a blank value counts as no photo.
     */
    private String handIdPath;

    /**
     * Non-null only after showRefundResult saw status 3. It is then forwarded to the next step as
     * the "oldData" extra.
     */
    private RefundSubmitBean previousSubmitData = null;
    /**
     * Checks fields in a fixed order and returns the message for the first failure, or null when
     * all pass, so the confirm toast shows one problem at a time. Length checks are only minimums:
     * a 10-character guardian ID passes the blank check but fails the 18-character check, while an
     * ID of 18 or more characters passes here.
     */
    private String getSubmitError(){
        if (!checkBox.isChecked()){
            return "请仔细阅读退费须知和退费承诺，并勾选协议";
        }
        if (TextUtils2.isBlank(nameEd.getText().toString())){
            return "请输入监护人姓名";
        }
        if (TextUtils2.isBlank(guardianIdEd.getText().toString())){
            return "请输入监护人身份证号";
        }
        if (guardianIdEd.getText().length() < 18){
            return "请输入正确的监护人身份证号";
        }
        if (TextUtils2.isBlank(guardianRelationTv.getText().toString())){
            return "请选择监护人身份";
        }
        // A blank phone and a phone shorter than 11 characters give the same message.
        if (TextUtils2.isBlank(guardianPhoneEd.getText().toString())){
            return "请输入正确的手机号格式";
        }
        if (guardianPhoneEd.getText().length() < 11){
            return "请输入正确的手机号格式";
        }
        // The photo is required. handIdPath becomes null after the close icon and is set again
        // from onActivityResult or fillForm.
        if (TextUtils2.isBlank(handIdPath)){
            return "请上传监护人人脸认证";
        }
        if (TextUtils2.isBlank(childNameEd.getText().toString())){
            return "请输入孩子姓名";
        }
        if (TextUtils2.isBlank(childIdEd.getText().toString())){
            return "请输入孩子身份证号";
        }
        if (childIdEd.getText().length() < 18){
            return "请输入正确的身份证号码";
        }
        return null;
    }

    /**
     * Refills every field from an earlier submission. setText on the EditTexts fires their
     * watchers, but the relation text and handIdPath have no watcher, so the closing
     * updateSubmitButton call is what brings canSubmit in line with them.
     */
    private void fillForm(RefundSubmitBean refundSubmitBean){
        nameEd.setText(refundSubmitBean.getGuardianName());
        guardianIdEd.setText(refundSubmitBean.getGuardianIdcard());
        guardianRelationTv.setText(refundSubmitBean.getGuardianRelation());
        guardianPhoneEd.setText(refundSubmitBean.getGuardianPhone());
        handIdCloseImg.setVisibility(View.VISIBLE);
        handIdPath = refundSubmitBean.getGuardianIdcardInhand();
        ImageLoader.load(handIdImg, handIdPath);
        childNameEd.setText(refundSubmitBean.getChildName());
        childIdEd.setText(refundSubmitBean.getChildIdcard());
        updateSubmitButton();
    }

    /**
     * Recomputes canSubmit from getSubmitError and swaps the confirm button between the active and
     * the dimmed colour and background. It changes only the appearance and the flag; the button
     * stays clickable either way.
     */
    private void updateSubmitButton(){
        String error = getSubmitError();
        canSubmit = TextUtils2.isBlank(error);
        if (canSubmit){
            confirmTv.setTextColor(getResources().getColor(R.color.white));
            confirmTv.setBackgroundResource(R.drawable.pink_gradient_shape_bg);
        }else{
            confirmTv.setTextColor(getResources().getColor(R.color.white_transparency_thirty_color));
            confirmTv.setBackgroundResource(R.drawable.pink_sure_gradient_alaph_30_shape_bg);
        }
    }

    /**
     * A null bean shows the message and closes the screen. Status 3 keeps the old submission and
     * refills the form, status 0 leaves the empty form open, and any other status shows the
     * already-applied toast and closes.
     */
    @Override
    public void showRefundResult(RefundResultBean refundResultBean, String message) {
        // Ends the spinner started in initData.
        hideLoading();
        if (refundResultBean == null){
            showToast(message);
            finish();
            return;
        }
        if (refundResultBean.getRefundStatus() == 3){
            //显示带填充数据的表单
            previousSubmitData = refundResultBean.getSubmitData();
            fillForm(refundResultBean.getSubmitData());
        }else if (refundResultBean.getRefundStatus() != 0){
            showToast("已申请");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_refund;
    }

    @Override
    protected void initView() {
        super.initView();

        new TitleBar(this).setTitle("填写监护信息");

        // The span offsets are hard-coded against this text, with exclusive ends: 18 to 24 covers
        // 《退费须知》 and 25 to 31 covers 《退费承诺》. Any edit to the sentence before or inside these
        // titles needs new offsets.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我是孩子的法定监护人，我已阅读并同意《退费须知》和《退费承诺》，承诺本次退费不存在故意隐瞒或恶意欺骗的情况，否则将承担全部法律后果");
        // A fully transparent highlight stops the TextView from tinting a link while it is tapped.
        agreeContentTv.setHighlightColor(Color.parseColor("#00000000"));
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //打开退费须知
                WebviewActivity.startWebview(TeenRefundActivity.this, "https://app.example/background/variants/refund-notice.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the colour from the ForegroundColorSpan but drops the default link
                // underline.
                ds.setUnderlineText(false);
            }
        }, 18, 24, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3377")), 18, 24, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //打开退费承诺
                WebviewActivity.startWebview(TeenRefundActivity.this, "https://app.example/background/variants/refund-agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 25, 31, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3377")), 25, 31, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreeContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeContentTv.setText(spannableStringBuilder);

        guardianPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint row shows only while the phone field is empty.
                if (s.length() > 0){
                    phoneHintView.setVisibility(View.GONE);
                }else{
                    phoneHintView.setVisibility(View.VISIBLE);
                }
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        guardianRelationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗
                RelationshipDialogFragment fragment = RelationshipDialogFragment.newInstance(guardianRelationTv.getText().toString());
                fragment.setOnRelationSelectListener(new RelationshipDialogFragment.OnRelationSelectListener() {
                    @Override
                    public void onRelationSelected(String relation) {
                        guardianRelationTv.setText(relation);
                        updateSubmitButton();
                    }
                });
                fragment.show(getSupportFragmentManager(), "RelationshipDialogFragment");
            }
        });

        handIdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 申请相机权限
                PermissionHelper.requestPermissions(TeenRefundActivity.this, "拍照功能需要手机的相机权限", PermissionGroups.getCameraPermissions(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Request code 120 here is the one onActivityResult checks before reading
                        // the photo path.
                        CameraActivity.startWithUploadPath(TeenRefundActivity.this, true, 120, "refund");
                    }

                    @Override
                    public void onDenied() {
                        // On denial, the dialog's confirm action opens the app's settings page so
                        // the camera permission can be granted there.
                        DialogHelper.createConfirmDialog(TeenRefundActivity.this, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionHelper.openAppSettings(TeenRefundActivity.this);
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the cached flag. When it is false, a fresh getSubmitError call
                // supplies the message naming the first field to fix.
                if (canSubmit){
                    RefundSubmitBean refundSubmitBean = new RefundSubmitBean();
                    refundSubmitBean.setGuardianName(nameEd.getText().toString());
                    refundSubmitBean.setGuardianIdcard(guardianIdEd.getText().toString());
                    refundSubmitBean.setGuardianRelation(guardianRelationTv.getText().toString());
                    refundSubmitBean.setGuardianPhone(guardianPhoneEd.getText().toString());
                    refundSubmitBean.setGuardianIdcardInhand(handIdPath);
                    refundSubmitBean.setChildName(childNameEd.getText().toString());
                    refundSubmitBean.setChildIdcard(childIdEd.getText().toString());
                    presenter.submitRefund(refundSubmitBean);
                    showLoading("提交中");
                }else{
                    showToast(getSubmitError());
                }
            }
        });

        handIdCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the photo makes the form invalid, so the button is refreshed after the
                // placeholder is restored.
                handIdPath = null;
                handIdCloseImg.setVisibility(View.GONE);
                ImageLoader.loadResource(handIdImg, R.mipmap.icon_hand_id);
                updateSubmitButton();
            }
        });

        // The remaining watchers only revalidate, so each typed change to a checked field updates
        // the button.
        nameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        guardianIdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        childNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        childIdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The agreement box is the first check in getSubmitError, so toggling it also revalidates.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButton();
            }
        });
    }

    @Override
    protected void initData() {
        // Asks for any earlier refund result. The spinner stays until showRefundResult calls
        // hideLoading.
        presenter.loadRefundResult();
        showLoading("");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    public void onRefundSubmitted(boolean success, String message) {
        // On success, opens the second step screen and adds the earlier submission as "oldData"
        // only when showRefundResult found status 3. On failure, only the message is shown and the
        // form stays filled.
        if (success){
            //跳转到流程2页面
            Intent jumpIntent = new Intent(this, TeenRefundPartTwoActivity.class);
            if (previousSubmitData != null){
                jumpIntent.putExtra("oldData", previousSubmitData);
            }
            startActivity(jumpIntent);
        }else{
            showToast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 120 is handled. A null Intent leaves the
        // current photo untouched.
        if (resultCode == RESULT_OK && requestCode == 120){
            if (data == null){
                return;
            }
            String image = data.getStringExtra("intent_path");
            //显示图片
            handIdPath = image;
            // A blank returned path falls back to the placeholder icon and hides the close icon,
            // the same as clearing the photo by hand.
            if (TextUtils2.isBlank(handIdPath)){
                handIdCloseImg.setVisibility(View.GONE);
                ImageLoader.loadResource(handIdImg, R.mipmap.icon_hand_id);
            }else{
                handIdCloseImg.setVisibility(View.VISIBLE);
                ImageLoader.load(handIdImg, handIdPath);
            }
            updateSubmitButton();

        }
    }
}
