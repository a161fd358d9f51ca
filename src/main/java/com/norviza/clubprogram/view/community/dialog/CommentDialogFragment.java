/*
 * Shows a full-width dialog where the user types a reply, can attach one uploaded picture, and
 * submits it through GrabPresenter. A factory packs the arguments into a Bundle, and onViewCreated
 * reads them back. The isSong flag read there decides between a song-order submission and a
 * regular one. Picking an image starts an upload, and once onUploaded stores the URL in photoUrl
 * it is sent along with the text. The presenter's result reaches showGrab or showSongOrderGrab,
 * which pass it to the GrabCallback, so setListener must be called before a result can arrive.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.util.List;
import java.util.Objects;

import app.net.AgreementChecker;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionHelper;
import app.net.TextUtils2;
import app.presenter.GrabPresenter;
import app.presenter.GrabView;
import xindong.beauty.app.R;

/**
 * Acts as the presenter's view for submission results and as the upload listener for the attached
 * picture. The presenter, activity, showLoading, hideLoading and showToast used here are
 * inherited.
 */
public class CommentDialogFragment extends BaseMvpDialogFragment<GrabPresenter> implements GrabView, MediaUploader.UploadListener {

    @BindView(R.id.iv_photo)
    RoundRectImageView ivPhoto;
    @BindView(R.id.layout_photo)
    FrameLayout layoutPhoto;
    @BindView(R.id.iv_choose_photo)
    ImageView ivChoosePhoto;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    /**
     * 最大长度
     */
    private int maxLength = 100;

    private GrabCallback listener;
    private String targetId;
    private int type;
    private String targetName;

    /**
     * URL of the uploaded picture. It is null when no picture is attached and is
     * passed as is with the comment.
     */
    private String photoUrl;
    private String userId;
    private int sex;

    /**
     * Builds the dialog for a regular reply. No "song" key is stored, so onViewCreated reads false
     * and sending goes through presenter.grab with targetId, type, userId and sex.
     */
    public static CommentDialogFragment createCommentDialog(String targetId,
                                                            int type,
                                                            int isOrder,
                                                            String dynamicDetailId,
                                                            String targetName,
                                                            String userId,
                                                            int sex) {
        // These keys must match the ones read back in onViewCreated.
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("type", type);
        bundle.putInt("isOrder", isOrder);
        bundle.putString("dynamicDetailId", dynamicDetailId);
        bundle.putString("targetName", targetName);
        bundle.putString("userId", userId);
        bundle.putInt("sex", sex);
        CommentDialogFragment dialog = new CommentDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    private boolean isSong = false;
    private long songOrderId, commentId;

    /**
     * Builds the dialog for a song-order reply. Only targetName and the song-order keys are
     * stored, so targetId and userId read back as null, and type and sex as 0.
     */
    public static CommentDialogFragment createSongOrderDialog(boolean isSong,
                                                              long songOrderId, long commentId,
                                                              String targetName) {
        Bundle bundle = new Bundle();
        bundle.putString("targetName", targetName);
        bundle.putBoolean("song", isSong);
        bundle.putLong("songOrderId", songOrderId);
        bundle.putLong("commentId", commentId);
        CommentDialogFragment dialog = new CommentDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected GrabPresenter createPresenter() {
        return new GrabPresenter();
    }

    /**
     * Must be set before a result arrives, because showGrab and showSongOrderGrab call the
     * listener directly.
     */
    public void setListener(GrabCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout width is not applied; onStart sets the
        // window width instead.
        return inflater.inflate(R.layout.dialog_fragment_comment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog exists. It gives the window the full screen width
        // and a transparent background, and uses adjust-resize so the keyboard shrinks the window
        // rather than covering it.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @OnClick({R.id.iv_choose_photo, R.id.delete_photo, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_photo:
                // 图库
                ImagePicker.getInstance()
                        .setTitle("返回")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .filterGif(false)
                        .setSingleType(true)
                        .setImageLoader(new ImageEngine())
                        .start(this, 0x01);
                break;
            case R.id.delete_photo:
                // Clearing photoUrl means the next send carries no picture. The icons go back to
                // their defaults and the preview is hidden.
                photoUrl = null;
                ivPhoto.setImageResource(R.mipmap.club_bg_picture_preload_06);
                ivChoosePhoto.setImageResource(R.mipmap.rc_icon_community_details_picture_s);
                layoutPhoto.setVisibility(View.GONE);
                break;
            case R.id.tv_send:
                // The checks run in this order, and each one stops the send: agreement,
                // certification prompt, then non-blank text.
                if (!AgreementChecker.check()) {
                    return;
                }
                if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Whitespace-only text is refused, but the untrimmed text is what gets sent.
                if (etContent.getText().toString().trim().length() == 0) {
                    showToast("请输入评论内容");
                    return;
                }
                String comment = etContent.getText().toString();
                showLoading("发送中");
                // isSong comes from the arguments, so which request is made is fixed by the
                // factory that created the dialog.
                if (isSong) {
                    presenter.grabSongOrder(songOrderId, commentId, 1, comment, photoUrl);
                } else {
                    presenter.grab(1, targetId, type, comment, photoUrl, userId, 1, sex);
                }
                break;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TextLengthFilter caps the input at maxLength (100), while the counter below shows a
        // limit of half that.
        InputFilter[] filters = {new TextUtils2.TextLengthFilter(maxLength)};
        etContent.setFilters(filters);
        // Without arguments there is nothing to reply to, so the dialog closes before any field is
        // read.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        targetId = getArguments().getString("targetId");
        // Defaults apply for any key the chosen factory did not store.
        type = getArguments().getInt("type", 0);
        targetName = getArguments().getString("targetName");
        userId = getArguments().getString("userId");
        sex = getArguments().getInt("sex", 0);
        isSong = getArguments().getBoolean("song", false);
        songOrderId = getArguments().getLong("songOrderId", 0);
        commentId = getArguments().getLong("commentId", 0);
        // Opens the keyboard on the input at once, and the hint names the person being replied to.
        PermissionHelper.showSoftInput(etContent, getActivity());
        etContent.setHint("回复@" + targetName);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button appears for any text, even spaces. Whitespace-only input is
                // caught later by the blank check in onViewClicked.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    tvSend.setVisibility(View.GONE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                }

                // The counter is half the display length, rounded up and capped at maxLength / 2.
                // For example, a display length of 7 gives (7 + 1) / 2 = 4, shown as 4/50.
                tvInputInfo.setText(String.format("%d/%d", Math.min((TextUtils2.getDisplayLength(etContent.getText().toString()) + 1) / 2, maxLength / 2), maxLength / 2));
            }
        });
    }

    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        // UI work is posted to the main thread. On failure photoUrl keeps its previous value, so
        // an earlier picture stays attached.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("上传失败，请重试");
            }
        });
    }

    @Override
    public void onStateChanged(boolean uploading) {

    }

    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {

    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        // photoUrl is set on the callback's thread, before the UI update is posted. The preview
        // then loads from the remote URL with a placeholder.
        photoUrl = url;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ivChoosePhoto.setImageResource(R.mipmap.rc_icon_community_details_picture_no);
                layoutPhoto.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivPhoto, url, R.mipmap.club_bg_picture_preload_06);
            }
        });
    }

    @Override
    public boolean isCancelled() {
        // Always false, so this dialog never reports the upload as cancelled.
        return false;
    }

    @Override
    public void showGrab(GrabData grabData) {
        // The result is delivered and the dialog closed only while activity is set; otherwise the
        // result is dropped.
        if (activity != null) {
            listener.onTextCommentGrabbed(grabData);
            dismiss();
        }
    }

    @Override
    public void showSongOrderGrab(SongOrderGrabData songOrderGrabData) {
        if (activity != null) {
            listener.onTextSongOrderCommentGrabbed(songOrderGrabData);
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x01) {
                // Only the first selected file is used. An empty or missing list does nothing.
                List<MediaFile> select = data.getParcelableArrayListExtra("selectMedias");
                if (select != null && select.size() > 0) {
                    MediaFile mediaFile = select.get(0);
                    // When isVideo() is true the file is skipped, with no loading shown and no upload.
                    if (mediaFile.isVideo()) {
                        return;
                    }
                    showLoading("处理中");
                    // Uploads getPath() of the file under "dynamic" with this fragment as listener.
                    // onUploaded or onError then hides the loading shown just before.
                    MediaUploader.getInstance().uploadMedia("dynamic", mediaFile.getPath(), 2, CommentDialogFragment.this);
                }
            }
        }
    }

    /**
     * Implemented by the host to receive a successful submission. Each callback is followed by the
     * dialog dismissing itself.
     */
    public interface GrabCallback {
        void onTextCommentGrabbed(GrabData grabData);

        void onTextSongOrderCommentGrabbed(SongOrderGrabData songOrderGrabData);
    }
}
