/*
 * A refund form screen collects ID, household-register and birth-certificate photos, two ID and
 * bank text fields, up to nine bank-flow and nine payment-record screenshots, and a free-text
 * remark, then submits them through RefundPresenter. Each picked photo is uploaded first, and the
 * returned URL, not the local file, is kept in a path field or list. Upload results arrive through
 * callback objects that post Runnables to the UI thread, which update the fields and views. Every
 * change of a path, list or text field ends in refreshViews, which re-validates through
 * getErrorMessage and sets canSubmit. Confirming shows a dialog, builds a RefundSubmitBean and
 * hands it to the presenter, whose answer comes back in onRefundSubmitted.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;

import app.net.ImageLoader;
import app.net.ImageEngine;
import app.net.MediaBatchUploader;
import app.net.MediaUploader;
import app.net.TextUtils2;
import app.net.TitleBar;

import app.profile.RefundPresenter;
import app.profile.RefundView;

import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

/**
 * Acts as both the MVP view for RefundPresenter and the owner of all form state; the inner
 * callback and task classes write directly into its package-private path fields.
 */
public class TeenRefundPartTwoActivity extends BaseMvpActivity<RefundPresenter> implements RefundView {

    // 图片选择与上传的请求码
    private static final class RequestCode {
        /**
         * Codes 1001 to 1007 each pick a single photo through openPicker and fill one path field;
         * 1008 and 1009 pick several photos that are appended to a list and a container.
         * onActivityResult and addPicView branch on this split.
         */
        static final int PICK_GUARDIAN_ID_FRONT = 1001;
        static final int PICK_GUARDIAN_ID_BACK = 1002;
        static final int PICK_GUARDIAN_ACCOUNT = 1003;
        static final int PICK_CHILD_HOUSEHOLD = 1004;
        static final int PICK_ID_FRONT = 1005;
        static final int PICK_ID_BACK = 1006;
        static final int PICK_BIRTH_CERTIFICATE = 1007;
        static final int REFUND_BANK_FLOW = 1008;
        static final int REFUND_PAY_RECORD = 1009;
    }

    // 监护人身份证正面照片
    @BindView(R.id.img_guardian_id_front)
    ImageView guardianIdFrontImg;
    /**
     * Each photo slot pairs an image with a close icon; the close icon is made visible when the
     * slot holds a path and hidden again when the slot is cleared.
     */
    @BindView(R.id.img_guardian_id_front_close)
    ImageView guardianIdFrontCloseImg;
    // 监护人身份证反面照片
    @BindView(R.id.img_guardian_id_back)
    ImageView guardianIdBackImg;
    @BindView(R.id.img_guardian_id_back_close)
    ImageView guardianIdBackCloseImg;
    // 监护人户口簿照片
    @BindView(R.id.img_guardian_id_account)
    ImageView guardianIdAccountImg;
    @BindView(R.id.img_guardian_id_account_close)
    ImageView guardianIdAccountCloseImg;
    // 孩子户口簿照片
    @BindView(R.id.img_id_account)
    ImageView idAccountImg;
    @BindView(R.id.img_id_account_close)
    ImageView idAccountCloseImg;
    // 孩子身份证正面
    @BindView(R.id.img_id_front)
    ImageView idFrontImg;
    @BindView(R.id.img_id_front_close)
    ImageView idFrontCloseImg;
    // 孩子身份证反面
    @BindView(R.id.img_id_back)
    ImageView idBackImg;
    @BindView(R.id.img_id_back_close)
    ImageView idBackCloseImg;
    // 孩子出生证明/监护关系证明
    @BindView(R.id.img_birth_certificate)
    ImageView idBirthCertificateImg;
    @BindView(R.id.img_birth_certificate_close)
    ImageView idBirthCertificateCloseImg;
    // 付款人身份证号码
    @BindView(R.id.ed_card_id)
    EditText cardIdEd;
    // 银行卡号码
    @BindView(R.id.ed_bank_card)
    EditText bankCardEd;


    // 支付银行卡流水截图
    @BindView(R.id.layout_bank_flow_pic_container)
    ViewGroup layoutBankFlowContainer;
    /**
     * The add button for bank-flow screenshots; refreshViews swaps its icon and hides it once nine
     * screenshots are held.
     */
    @BindView(R.id.image_add_bank_flow_pic)
    ImageView addBankFlowImg;


    // app 支付收支记录截图
    @BindView(R.id.layout_pay_record_pic_container)
    ViewGroup layoutPayRecordContainer;
    @BindView(R.id.image_add_pay_record_pic)
    ImageView addPayRecordImg;


    // 其他说明
    @BindView(R.id.ed_other_remark)
    EditText otherRemarkEd;
    // 最大长度
    private int maxRemarkLength = 1000;
    /**
     * Shows the remark counter written in afterTextChanged, in halves of maxRemarkLength, so its
     * limit reads as 500.
     */
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;


    // 提交按钮
    @BindView(R.id.tv_confirm)
    TextView confirmTv;


    // 监护人户口本照片
    String guardianAccountPath = null;

    // 监护人身份证正面照片
    String guardianIdFrontPath = null;

    // 监护人身份证反面照片
    String guardianIdBackPath = null;


    // 孩子户口簿本页和身份证信息页
    String childHouseholdPath = null;

    // 孩子身份证正面
    String childIdFrontPath = null;

    // 孩子身份证反面
    String childIdBackPath = null;

    // 孩子出生证明
    String childBirthCertPath = null;


    // 能否提交状态
    private boolean canSubmit = false;

    // 银行卡流水照片
    private List<String> bankFlowPaths = new ArrayList<>();

    // app 支付记录
    private List<String> payRecordPaths = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_refund_part_two;
    }

    /**
     * Reopening the form with a previously submitted RefundSubmitBean under the "oldData" extra
     * pre-fills every slot; without the extra the form starts empty.
     */
    @Override
    protected void initData() {
        // The cast assumes the extra, when present, is a RefundSubmitBean; a missing extra gives
        // null and skips the fill.
        RefundSubmitBean oldData = (RefundSubmitBean) getIntent().getSerializableExtra("oldData");
        if (oldData != null) {
            fillOldData(oldData);
        }
    }


    /**
     * Receives the result of a single-photo upload and keeps the request code, so the success task
     * knows which path field and image view to fill.
     */
    private class PickCallback implements MediaUploader.UploadListener {
        final int requestCode;
        final TeenRefundPartTwoActivity activity;

        private PickCallback(TeenRefundPartTwoActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onProgress(int messageType, long currentSize, long totalSize) {

        }

        @Override
        public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
            // Only the failure matters here; the local path and error text are dropped and the
            // user sees a generic toast.
            activity.runOnUiThread(new PickFailureTask(this));
        }

        @Override
        public void onStateChanged(boolean start) {

        }

        @Override
        public void onUploaded(String url, int messageType, int w, int h, int duration) {
            // The url from the uploader, not the local file path, becomes the stored path. That
            // url is what gets shown and submitted.
            activity.runOnUiThread(new PickSuccessTask(this, url));
        }

        /**
         * Returning false means these uploads are never reported as cancelled to the uploader.
         */
        @Override
        public boolean isCancelled() {
            return false;
        }
    }

    /**
     * Runs on the UI thread and stores the uploaded URL in the path field chosen by the request
     * code, shows it, reveals the matching close icon, then re-validates.
     */
    private class PickSuccessTask implements Runnable {

        private final PickCallback callback;
        private final String path;

        private PickSuccessTask(PickCallback callback, String path) {
            this.callback = callback;
            this.path = path;
        }

        @Override
        public void run() {
            // The codes 1008 and 1009 have no case here because multi-picture uploads go through
            // UploadCallback instead; an unknown code changes nothing but still hides the loading
            // dialog.
            switch (callback.requestCode) {
                case RequestCode.PICK_GUARDIAN_ID_FRONT:
                    // 监护人身份证正面
                    callback.activity.guardianIdFrontPath = path;
                    ImageLoader.load(callback.activity.guardianIdFrontImg, callback.activity.guardianIdFrontPath);
                    callback.activity.guardianIdFrontCloseImg.setVisibility(View.VISIBLE);
                    break;
                case RequestCode.PICK_GUARDIAN_ID_BACK:
                    // 监护人身份证反面
                    callback.activity.guardianIdBackPath = path;
                    ImageLoader.load(callback.activity.guardianIdBackImg, callback.activity.guardianIdBackPath);
                    callback.activity.guardianIdBackCloseImg.setVisibility(View.VISIBLE);
                    break;
                case RequestCode.PICK_GUARDIAN_ACCOUNT:
                    callback.activity.guardianAccountPath = path;
                    ImageLoader.load(callback.activity.guardianIdAccountImg, callback.activity.guardianAccountPath);
                    callback.activity.guardianIdAccountCloseImg.setVisibility(View.VISIBLE);
                    break;
                case RequestCode.PICK_CHILD_HOUSEHOLD:
                    callback.activity.childHouseholdPath = path;
                    ImageLoader.load(callback.activity.idAccountImg, callback.activity.childHouseholdPath);
                    callback.activity.idAccountCloseImg.setVisibility(View.VISIBLE);
                    break;
                case RequestCode.PICK_ID_FRONT:
                    callback.activity.childIdFrontPath = path;
                    ImageLoader.load(callback.activity.idFrontImg, callback.activity.childIdFrontPath);
                    callback.activity.idFrontCloseImg.setVisibility(View.VISIBLE);
                    break;
                case RequestCode.PICK_ID_BACK:
                    callback.activity.childIdBackPath = path;
                    ImageLoader.load(callback.activity.idBackImg, callback.activity.childIdBackPath);
                    callback.activity.idBackCloseImg.setVisibility(View.VISIBLE);
                    break;
                case RequestCode.PICK_BIRTH_CERTIFICATE:
                    callback.activity.childBirthCertPath = path;
                    ImageLoader.load(callback.activity.idBirthCertificateImg, callback.activity.childBirthCertPath);
                    callback.activity.idBirthCertificateCloseImg.setVisibility(View.VISIBLE);
                    break;
            }
            // Hides the loading dialog that onActivityResult opened before the upload began, then
            // re-runs validation so the submit button reflects the new photo.
            callback.activity.hideLoading();
            callback.activity.refreshViews();
        }
    }

    /**
     * Clears the loading dialog on a failed single upload; the slot keeps whatever path it held
     * before.
     */
    private class PickFailureTask implements Runnable {

        private final PickCallback callback;

        private PickFailureTask(PickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.hideLoading();
            callback.activity.showToast("上传失败");
        }
    }

    /**
     * Receives the result of a batch upload for the bank-flow or payment-record screenshots and
     * carries the request code that tells addPicView which list and container to use.
     */
    private class UploadCallback implements MediaBatchUploader.BatchCallback {
        final int requestCode;
        final TeenRefundPartTwoActivity activity;

        private UploadCallback(TeenRefundPartTwoActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onSuccess(List<String> paths) {
            activity.runOnUiThread(new UploadSuccessTask(this, paths));
        }

        @Override
        public void onFailure(String message) {
            activity.runOnUiThread(new UploadFailureTask(this));
        }
    }

    /**
     * Adds one thumbnail per uploaded URL, in the order the uploader returned them, then hides the
     * loading dialog.
     */
    private class UploadSuccessTask implements Runnable {

        private final UploadCallback callback;
        private final List<String> paths;

        private UploadSuccessTask(UploadCallback callback, List<String> paths) {
            this.callback = callback;
            this.paths = paths;
        }

        @Override
        public void run() {

            // Each addPicView call also calls refreshViews, so validation runs once per URL; an
            // empty list adds nothing and only hides the loading dialog.
            for (String path : paths) {
                callback.activity.addPicView(path, callback.requestCode);
            }
            callback.activity.hideLoading();
        }
    }

    private class UploadFailureTask implements Runnable {

        private final UploadCallback callback;

        private UploadFailureTask(UploadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.hideLoading();
            callback.activity.showToast("上传失败");
        }
    }

    /**
     * 添加图片View
     */
    final void addPicView(String path, int requestCode) {
        // Appends the path to the list for the request code and inserts a thumbnail with its own
        // close icon into the matching container. Any code other than 1008 or 1009 returns without
        // adding anything.
        final LayoutInflater inflater = LayoutInflater.from(this);

        ViewGroup container = null;
        // The path is recorded in the list before the view is built, so the list and the
        // container's thumbnails stay in step.
        if (requestCode == RequestCode.REFUND_BANK_FLOW) {
            container = layoutBankFlowContainer;
            bankFlowPaths.add(path);
        } else if (requestCode == RequestCode.REFUND_PAY_RECORD) {
            container = layoutPayRecordContainer;
            payRecordPaths.add(path);
        }
        // Guards against single-photo codes reaching this method; they have no container.
        if (container == null) {
            return;
        }
        // Inflating with attachToRoot false lets the view be inserted at a chosen index below
        // instead of appended at the end.
        final View itemView = inflater.inflate(R.layout.item_refund_list_pic, container, false);
        ImageView contentView = itemView.findViewById(R.id.img_content);
        ImageView closeView = itemView.findViewById(R.id.img_close);
        // A final copy of the container so the anonymous click listener can reach it.
        final ViewGroup finalContainer = container;
        // The close icon removes this thumbnail from its container and the first list entry equal
        // to its path; if the same URL was added twice, one click removes only one entry.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalContainer.removeView(itemView);
                List<String> tmpPaths = null;
                if (requestCode == RequestCode.REFUND_BANK_FLOW) {
                    tmpPaths = bankFlowPaths;
                } else if (requestCode == RequestCode.REFUND_PAY_RECORD) {
                    tmpPaths = payRecordPaths;
                }
                if (tmpPaths == null) {
                    return;
                }
                // Removes by index at the first match only; refreshViews is called just when a
                // match is found, so a path already gone changes nothing.
                for (int i = 0; i < tmpPaths.size(); i++) {
                    if (path.equals(tmpPaths.get(i))) {
                        tmpPaths.remove(i);
                        refreshViews();
                        break;
                    }
                }
            }
        });
        ImageLoader.loadWithPlaceholder(contentView, path, R.mipmap.club_bg_picture_preload_06);
        // Inserts before the container's last child, so the last child stays at the end. With two
        // thumbnails plus that child, getChildCount is 3 and the new view goes at index 2.
        container.addView(itemView, container.getChildCount() - 1);
        // Re-validates so the add button icon, its nine-item limit and the submit button update
        // after each thumbnail.
        refreshViews();
    }

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void initView() {
        // The base class runs first, so the @BindView fields should already be bound before the
        // listeners below use them.
        super.initView();

        // Title bar setup is self-contained; the title is the only thing set on it here.
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("上传退费材料");

        // 付款人身份证输入监听
        cardIdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs on every keystroke so the submit button turns active as soon as
                // the ID number reaches 18 characters.
                refreshViews();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 付款人银行卡输入监听
        bankCardEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as for the ID field; a blank bank card number keeps canSubmit false.
                refreshViews();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The length filter is built from maxRemarkLength, which is 1000, so the filter and the
        // counter below share one limit.
        InputFilter[] filters = {new TextUtils2.TextLengthFilter(maxRemarkLength)};
        otherRemarkEd.setFilters(filters);
        otherRemarkEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter halves the display length, rounding up, and caps it at half the
                // limit. A display length of 7 gives (7 + 1) / 2 = 4, shown as "4/500"; a display
                // length of 1000 gives 500, shown as "500/500".
                tvInputInfo.setText(String.format("%d/%d", Math.min((TextUtils2.getDisplayLength(otherRemarkEd.getText().toString()) + 1) / 2, maxRemarkLength / 2), maxRemarkLength / 2));
            }
        });
    }

    /**
     * 刷新View
     */
    final void refreshViews() {
        // The message is null when every check in getErrorMessage passes, and that null is what
        // makes the form submittable.
        String errorMessage = getErrorMessage();
        // canSubmit is the only state the confirm click reads, so every path or text change must
        // pass through this method to keep it current.
        canSubmit = TextUtils2.isBlank(errorMessage);


        // 刷新银行卡流水图片
        if (bankFlowPaths != null && bankFlowPaths.size() >= 9) {
            // At nine screenshots the add button is hidden, matching the nine-picture cap that
            // onViewClicked uses for the picker.
            addBankFlowImg.setVisibility(View.GONE);
        } else {
            // One or more screenshots shows the generic add icon; none shows the bank-flow
            // placeholder icon in its place.
            if (bankFlowPaths != null && bankFlowPaths.size() != 0) {
                ImageLoader.loadResource(addBankFlowImg, R.mipmap.icon_add_pic);
            } else {
                ImageLoader.loadResource(addBankFlowImg, R.mipmap.icon_bank_flow);
            }
            addBankFlowImg.setVisibility(View.VISIBLE);
        }


        // 刷新app收支图片
        if (payRecordPaths != null && payRecordPaths.size() >= 9) {
            addPayRecordImg.setVisibility(View.GONE);
        } else {
            if (payRecordPaths != null && payRecordPaths.size() != 0) {
                // Same rule as for bank-flow screenshots: nine hides the button, otherwise the
                // icon depends on whether the list is empty.
                ImageLoader.loadResource(addPayRecordImg, R.mipmap.icon_add_pic);
            } else {
                ImageLoader.loadResource(addPayRecordImg, R.mipmap.icon_pay_record);
            }
            addPayRecordImg.setVisibility(View.VISIBLE);
        }


        // 提交状态
        if (canSubmit) {
            // Only the colours change; the button stays clickable either way, and the click
            // handler checks canSubmit again.
            confirmTv.setTextColor(getResources().getColor(R.color.white));
            confirmTv.setBackgroundResource(R.drawable.pink_gradient_shape_bg);
        } else {
            confirmTv.setTextColor(getResources().getColor(R.color.white_transparency_thirty_color));
            confirmTv.setBackgroundResource(R.drawable.pink_sure_gradient_alaph_30_shape_bg);
        }
    }

    /**
     * 获取错误提示文本
     */
    private String getErrorMessage() {
        // Checks run in a fixed order and the first failure wins, so the toast names the earliest
        // missing item. The three guardian photos share one message, and the child's ID front and
        // back photos are not among the checks.
        if (TextUtils2.isBlank(guardianIdFrontPath)) {
            return "请添加监护人户口本页和身份证正反面材料";
        } else if (TextUtils2.isBlank(guardianIdBackPath)) {
            return "请添加监护人户口本页和身份证正反面材料";
        } else if (TextUtils2.isBlank(guardianAccountPath)) {
            return "请添加监护人户口本页和身份证正反面材料";
        } else if (TextUtils2.isBlank(childHouseholdPath)) {
            return "请添加未成年人户口本页和身份证正反面";
        } else if (TextUtils2.isBlank(childBirthCertPath)) {
            return "请添加孩子出生证明/监护证明";
        } else if (TextUtils2.isBlank(cardIdEd.getText().toString())) {
            return "请输入正确的身份证号码格式";
        } else if (cardIdEd.getText().toString().length() < 18) {
            // The ID number must be non-blank and at least 18 characters; length is the only
            // format test applied.
            return "请输入正确的身份证号码格式";
        } else if (TextUtils2.isBlank(bankCardEd.getText().toString())) {
            return "您输入正确的银行卡号码";
        } else if (bankFlowPaths == null || bankFlowPaths.size() == 0) {
            // A null list counts as empty here, although both lists start as empty ArrayLists.
            return "请添加支付银行卡流水截图";
        } else if (payRecordPaths == null || payRecordPaths.size() == 0) {
            return "请添加app付款收支记录截图";
        }
        return null;
    }

    /**
     * One handler serves every photo slot, both add buttons and the submit button, and branches on
     * the view id.
     */
    @OnClick({R.id.img_guardian_id_front, R.id.img_guardian_id_front_close,
            R.id.img_guardian_id_back, R.id.img_guardian_id_back_close,
            R.id.img_guardian_id_account, R.id.img_guardian_id_account_close,
            R.id.img_id_account, R.id.img_id_account_close,
            R.id.img_id_front, R.id.img_id_front_close,
            R.id.img_id_back, R.id.img_id_back_close,
            R.id.img_birth_certificate, R.id.img_birth_certificate_close,
            R.id.image_add_bank_flow_pic,
            R.id.image_add_pay_record_pic,
            R.id.tv_confirm})
    public void onViewClicked(View view) {
        // For each photo slot, tapping the image opens the single picker, and tapping its close
        // icon clears the path, restores the placeholder icon, hides the close icon and
        // re-validates.
        switch (view.getId()) {
            // 添加支付银行卡流水截图
            case R.id.image_add_bank_flow_pic:
                // The container's children minus one is taken as the thumbnail count, so the
                // picker allows only the remaining room up to nine. With four thumbnails,
                // getChildCount is 5 and the maximum is 9 - 4 = 5.
                int picCount = layoutBankFlowContainer.getChildCount() - 1;
                ImagePicker.getInstance()
                        .setTitle("返回")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .filterGif(true)
                        .setMaxCount(9 - picCount)
                        .setSingleType(true)
                        .setImageLoader(new ImageEngine())
                        .start(TeenRefundPartTwoActivity.this, RequestCode.REFUND_BANK_FLOW);
                break;
            // 添加支付收支记录截图
            case R.id.image_add_pay_record_pic:
                // The same nine-picture cap applies to payment-record screenshots, counted from
                // the container's children.
                int payRecordLength = layoutPayRecordContainer.getChildCount() - 1;
                ImagePicker.getInstance()
                        .setTitle("返回")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .filterGif(true)
                        .setMaxCount(9 - payRecordLength)
                        .setSingleType(true)
                        .setImageLoader(new ImageEngine())
                        .start(TeenRefundPartTwoActivity.this, RequestCode.REFUND_PAY_RECORD);
                break;
            //监护人户口本照片
            case R.id.img_guardian_id_account: {
                // The result comes back through onActivityResult with this code, is uploaded, and
                // is then placed in the guardian household slot by PickSuccessTask.
                openPicker(RequestCode.PICK_GUARDIAN_ACCOUNT);
                break;
            }
            case R.id.img_guardian_id_account_close: {
                // A null path fails the blank check in getErrorMessage, so clearing a required
                // slot disables submission after refreshViews.
                guardianAccountPath = null;
                ImageLoader.loadResource(guardianIdAccountImg, R.mipmap.icon_id_account);
                guardianIdAccountCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            //监护人身份证正面
            case R.id.img_guardian_id_front: {
                openPicker(RequestCode.PICK_GUARDIAN_ID_FRONT);
                break;
            }
            case R.id.img_guardian_id_front_close: {
                guardianIdFrontPath = null;
                ImageLoader.loadResource(guardianIdFrontImg, R.mipmap.icon_id_front_side);
                guardianIdFrontCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            //监护人身份证反面
            case R.id.img_guardian_id_back: {
                openPicker(RequestCode.PICK_GUARDIAN_ID_BACK);
                break;
            }
            case R.id.img_guardian_id_back_close: {
                guardianIdBackPath = null;
                ImageLoader.loadResource(guardianIdBackImg, R.mipmap.icon_id_back_side);
                guardianIdBackCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            // 未成年人户口簿本页和身份证信息页
            case R.id.img_id_account: {
                openPicker(RequestCode.PICK_CHILD_HOUSEHOLD);
                break;
            }
            case R.id.img_id_account_close: {
                childHouseholdPath = null;
                ImageLoader.loadResource(idAccountImg, R.mipmap.icon_id_account);
                idAccountCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            // 未成年人身份证正面
            case R.id.img_id_front: {
                openPicker(RequestCode.PICK_ID_FRONT);
                break;
            }
            case R.id.img_id_front_close: {
                childIdFrontPath = null;
                ImageLoader.loadResource(idFrontImg, R.mipmap.icon_id_front_side);
                idFrontCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            // 未成年人身份证反面
            case R.id.img_id_back: {
                openPicker(RequestCode.PICK_ID_BACK);
                break;
            }
            case R.id.img_id_back_close: {
                childIdBackPath = null;
                ImageLoader.loadResource(idBackImg, R.mipmap.icon_id_back_side);
                idBackCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            // 孩子出生证明/监护证明
            case R.id.img_birth_certificate: {
                openPicker(RequestCode.PICK_BIRTH_CERTIFICATE);
                break;
            }
            case R.id.img_birth_certificate_close: {
                childBirthCertPath = null;
                ImageLoader.loadResource(idBirthCertificateImg, R.mipmap.icon_birth_certificate);
                idBirthCertificateCloseImg.setVisibility(View.GONE);
                refreshViews();
                break;
            }
            // 确认提交
            case R.id.tv_confirm: {
                // The dialog appears only when validation has passed; otherwise the current error
                // message is shown as a toast.
                if (canSubmit) {
                    // The dialog text warns that submitting moves the account into minor mode; the
                    // refund request is sent only if the user confirms.
                    CommonDialogFragment commonDialog = new CommonDialogFragment("确定提交退费材料后，账号将进入未成年人模式。",
                            "确定提交", R.drawable.pink_button_gradient_shape_bg);
                    commonDialog.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                    commonDialog.setOnDialogListener(new CommonDialogFragment.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The bean is built from the fields at confirm time, so any change
                            // made while the dialog was open is included. The lists are passed to
                            // the setters as they stand.
                            RefundSubmitBean refundSubmitBean = new RefundSubmitBean();
                            refundSubmitBean.setGuardianHouseholdRegisterPhoto(TeenRefundPartTwoActivity.this.guardianAccountPath);
                            refundSubmitBean.setGuardianIdcardPhoto1(TeenRefundPartTwoActivity.this.guardianIdFrontPath);
                            refundSubmitBean.setGuardianIdcardPhoto2(TeenRefundPartTwoActivity.this.guardianIdBackPath);
                            refundSubmitBean.setChildHouseholdRegisterPhoto(TeenRefundPartTwoActivity.this.childHouseholdPath);
                            refundSubmitBean.setChildIdcardPhoto1(TeenRefundPartTwoActivity.this.childIdFrontPath);
                            refundSubmitBean.setChildIdcardPhoto2(TeenRefundPartTwoActivity.this.childIdBackPath);
                            refundSubmitBean.setChildBirthCertificate(TeenRefundPartTwoActivity.this.childBirthCertPath);
                            refundSubmitBean.setPayerBankCard(TeenRefundPartTwoActivity.this.bankCardEd.getText().toString());
                            refundSubmitBean.setPayerIdcard(TeenRefundPartTwoActivity.this.cardIdEd.getText().toString());
                            refundSubmitBean.setPayBankStatementPhoto(TeenRefundPartTwoActivity.this.bankFlowPaths);
                            refundSubmitBean.setPayAppRecordPhoto(TeenRefundPartTwoActivity.this.payRecordPaths);
                            refundSubmitBean.setOtherExplain(TeenRefundPartTwoActivity.this.otherRemarkEd.getText().toString());
                            // The presenter answers through onRefundSubmitted; the loading dialog
                            // is opened right after the request is handed off.
                            presenter.applyRefund(refundSubmitBean);
                            showLoading("提交中");
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                } else {
                    // Recomputes the message instead of caching it, so the toast names the first
                    // item missing right now.
                    showToast(getErrorMessage());
                }
                break;
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefundSubmitted(boolean success, String message) {
        if (success) {
            // On success the new task flags clear the whole back stack, so pressing back cannot
            // return to this form after submitting.
            Intent intent = new Intent(this, RefundMyInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "auto" flag is set to true for RefundMyInfoActivity to read.
            intent.putExtra("auto",true);
            startActivity(intent);
        } else {
            showToast(message);
        }
    }

    @Override
    public void showRefundResult(RefundResultBean refundResultBean, String message) {

    }

    /**
     * Opens the picker for exactly one image, with the camera enabled and GIFs and videos
     * excluded; the request code routes the result to its slot.
     */
    private void openPicker(int requestCode) {
        ImagePicker.getInstance()
                .setTitle("返回")
                .showCamera(true)
                .showImage(true)
                .filterGif(true)
                .showVideo(false)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new ImageEngine())
                .start(this, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing; a returned list is read only when the picker reports
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            // The picker returns its selection under the "selectMedias" extra as MediaFile
            // objects.
            List<MediaFile> mediaFiles = data.getParcelableArrayListExtra("selectMedias");
            // The loading dialog opens before the upload starts and is closed by the success or
            // failure task of the matching callback.
            showLoading("上传中");
            if (mediaFiles != null && mediaFiles.size() > 0) {
                // Multi-picture codes send every selected file in one batch; all other codes
                // upload only the first file, since openPicker allows one.
                if (requestCode == RequestCode.REFUND_BANK_FLOW
                        || requestCode == RequestCode.REFUND_PAY_RECORD) {
                    List<DynamicMediaData> pathList = new ArrayList<>();
                    for (MediaFile mediaFile : mediaFiles) {
                        // Each picked file is wrapped as a non-video, non-live item with its width
                        // and height so the batch uploader receives its size.
                        DynamicMediaData dynamicMediaData = new DynamicMediaData();
                        dynamicMediaData.setPath(mediaFile.getPath());
                        dynamicMediaData.setVideo(false);
                        dynamicMediaData.setWidth(mediaFile.getWidth());
                        dynamicMediaData.setHeight(mediaFile.getHeight());
                        dynamicMediaData.setLive(false);
                        pathList.add(dynamicMediaData);
                    }
                    MediaBatchUploader.getInstance()
                            .uploadMediaList("refund", pathList, false, new UploadCallback(this, requestCode));
                } else {
                    MediaFile mediaFile = mediaFiles.get(0);
                    // The value 2 and the true flag are passed to uploadMediaOptional as given;
                    // the result arrives through PickCallback with this request code.
                    int type = 2;
                    MediaUploader.getInstance()
                            .uploadMediaOptional("refund", mediaFile.getPath(), type, true, new PickCallback(this, requestCode));
                }
            }
        }

    }

    /**
     * 填充历史数据
     */
    private void fillOldData(RefundSubmitBean data) {
        // 监护人户口簿照片
        guardianAccountPath = data.getGuardianHouseholdRegisterPhoto();
        // Guardian, household and birth-certificate slots are loaded and their close icons shown
        // without checking for a blank path, while the child ID slots below are filled only when a
        // path is present.
        ImageLoader.load(guardianIdAccountImg, guardianAccountPath);
        guardianIdAccountCloseImg.setVisibility(View.VISIBLE);

        guardianIdFrontPath = data.getGuardianIdcardPhoto1();
        ImageLoader.load(guardianIdFrontImg, guardianIdFrontPath);
        guardianIdFrontCloseImg.setVisibility(View.VISIBLE);

        guardianIdBackPath = data.getGuardianIdcardPhoto2();
        ImageLoader.load(guardianIdBackImg, guardianIdBackPath);
        guardianIdBackCloseImg.setVisibility(View.VISIBLE);

        // 孩子户口簿本页和身份证信息页
        childHouseholdPath = data.getChildHouseholdRegisterPhoto();
        ImageLoader.load(idAccountImg, childHouseholdPath);
        idAccountCloseImg.setVisibility(View.VISIBLE);

        childIdFrontPath = data.getChildIdcardPhoto1();
        // A blank child ID path leaves the slot on its placeholder icon with the close icon
        // hidden.
        if (!TextUtils2.isBlank(childIdFrontPath)) {
            ImageLoader.load(idFrontImg, childIdFrontPath);
            idFrontCloseImg.setVisibility(View.VISIBLE);
        }

        childIdBackPath = data.getChildIdcardPhoto2();
        if (!TextUtils2.isBlank(childIdBackPath)) {
            ImageLoader.load(idBackImg, childIdBackPath);
            idBackCloseImg.setVisibility(View.VISIBLE);
        }

        // 孩子出生证明/监护证明
        childBirthCertPath = data.getChildBirthCertificate();
        ImageLoader.load(idBirthCertificateImg, childBirthCertPath);
        idBirthCertificateCloseImg.setVisibility(View.VISIBLE);

        // setText fires any TextWatcher already attached to these fields, which calls refreshViews
        // again.
        bankCardEd.setText(data.getPayerBankCard());
        cardIdEd.setText(data.getPayerIdcard());

        otherRemarkEd.setText(data.getOtherExplain());

        // Each saved screenshot URL is passed through addPicView, which appends it to the list and
        // adds its thumbnail, so the lists are rebuilt in their saved order.
        if (data.getPayBankStatementPhoto() != null) {
            for (String path : data.getPayBankStatementPhoto()) {
                addPicView(path, RequestCode.REFUND_BANK_FLOW);
            }
        }

        if (data.getPayAppRecordPhoto() != null) {
            for (String path : data.getPayAppRecordPhoto()) {
                addPicView(path, RequestCode.REFUND_PAY_RECORD);
            }
        }

        // A final refresh sets canSubmit and the add button icons from all the restored data.
        refreshViews();
    }
}
