/*
 * Shows a report form about a target: its avatar and nickname from the launch intent, a list of
 * report reasons fetched by the presenter, up to nine picked images or videos, and a free-text
 * remark. initData reads the intent extras and asks the presenter for the reasons, which come back
 * through onReportTypesLoaded. Tapping a reason marks it selected and stores its template id.
 * Picked media are handed to the presenter for upload, and media to show come back through
 * onRemainFileAdded as square thumbnails. Submitting passes the stored ids, the selected reason
 * and the remark to the presenter, and the success callback closes the screen.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import app.presenter2.ReportView;
import app.presenter2.ReportPresenter;

import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import app.net.TextUtils2;
import app.net.TitleBar;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.ScreenUtils;

import xindong.beauty.app.R;

public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements ReportView, View.OnClickListener {
    @BindView(R.id.iv_user_avatar)
    ImageView userAvatar;
    @BindView(R.id.tv_user_name)
    TextView userName;
    @BindView(R.id.layout_report_type_container)
    ViewGroup layoutReportTypeContainer;
    @BindView(R.id.layout_report_pic_container)
    ViewGroup layoutReportPicContainer;
    @BindView(R.id.image_add_pic)
    View imageAddPic;
    @BindView(R.id.et_report_remark)
    EditText etReportRemark;

    /**
     * Side length in pixels of each square picture cell. The value 100 applies only until initView
     * computes the real size from the screen width.
     */
    private int picSize = 100;
    private int reportTargetSex = 1;
    private String reportTargetAvatarUrl;
    private String targetUserId;
    private String targetId;
    /**
     * Kind of the reported target, taken from the launch intent's "type" extra (default 1) and
     * passed through unchanged on submit.
     */
    private int reportType;
    /**
     * Template id of the chosen reason. It stays -1 until the user taps a reason, and -1 is what
     * submit sends if none was picked.
     */
    private int selectedReportType = -1;
    /**
     * Shared by every reason item. It marks only the tapped child of the container as selected and
     * clears the rest, then reads that item's tag as the template id. The int cast needs the tag
     * set in showReportTypes to be an Integer.
     */
    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int size = layoutReportTypeContainer.getChildCount();
            for (int i = 0; i < size; i++) {
                View childAt = layoutReportTypeContainer.getChildAt(i);
                childAt.setSelected(v == childAt);
            }

            int typeId = (int) v.getTag();
            setSelectedReportType(typeId);
        }
    };

    public void setSelectedReportType(int selectedReportType) {
        this.selectedReportType = selectedReportType;
    }

    /**
     * Launches from an Activity context. The extra keys written here must match the keys read in
     * initData.
     */
    public static void start(Context context, String id, int reportTargetSex, String reportTargetAvatarUrl, String reportTargetNickName, String targetUserId, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetId", id);
        intent.putExtra("reportTargetSex", reportTargetSex);
        intent.putExtra("report_target_avatar_url", reportTargetAvatarUrl);
        intent.putExtra("reportTargetNickName", reportTargetNickName);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras as start, but launches from the application context. That context is
     * not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
     */
    public static void startFromApp(String id, int reportTargetSex, String reportTargetAvatarUrl, String reportTargetNickName, String targetUserId, int type) {
        Intent intent = new Intent(MyApplication.getInstance(), ReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetId", id);
        intent.putExtra("reportTargetSex", reportTargetSex);
        intent.putExtra("report_target_avatar_url", reportTargetAvatarUrl);
        intent.putExtra("reportTargetNickName", reportTargetNickName);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("type", type);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * Runs with the views already bound. Missing extras fall back to null strings, or to 1 for sex
     * and type. The reason list is filled later, when the presenter calls onReportTypesLoaded.
     */
    @Override
    protected void initData() {
        targetUserId = getIntent().getStringExtra("targetUserId");
        reportTargetSex = getIntent().getIntExtra("reportTargetSex", 1);
        reportTargetAvatarUrl = getIntent().getStringExtra("report_target_avatar_url");
        String userNameText = getIntent().getStringExtra("reportTargetNickName");
        userName.setText(TextUtils2.isBlank(userNameText) ? "" : userNameText);
        ImageLoader.loadImage(userAvatar, reportTargetAvatarUrl);
        reportType = getIntent().getIntExtra("type", 1);
        targetId = getIntent().getStringExtra("targetId");
        presenter.loadReportTemplates();
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("举报");

        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutReportPicContainer.getLayoutParams();
        // Fits three cells across the container's inner width. For example, a 1080-pixel screen
        // with 30-pixel left and right margins gives (1080 - 60) / 3 = 340. The add button is
        // resized to match, so it lines up with the pictures added later.
        picSize = (screenWidth - lp.leftMargin - lp.rightMargin) / 3;
        imageAddPic.getLayoutParams().width = picSize;
        imageAddPic.getLayoutParams().height = picSize;
        imageAddPic.requestLayout();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one the image picker is started with in onClick.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<MediaFile> selectMediaList = data.getParcelableArrayListExtra("selectMedias");
            if (selectMediaList != null) {
                // Each picked file is copied into a DynamicMediaData that is never marked live.
                // The whole list then goes to the presenter in one call.
                List<DynamicMediaData> mediaList = new ArrayList<>();
                for (int i = 0; i < selectMediaList.size(); i++) {
                    MediaFile mediaFile = selectMediaList.get(i);
                    DynamicMediaData mediaData = new DynamicMediaData();
                    mediaData.setPath(mediaFile.getPath());
                    mediaData.setVideo(mediaFile.isVideo());
                    mediaData.setWidth(mediaFile.getWidth());
                    mediaData.setHeight(mediaFile.getHeight());
                    mediaData.setLive(false);
                    mediaList.add(mediaData);
                }
                presenter.uploadMedia(this, mediaList);
            }
        } else if (PublishDynamicActivity.REQUEST_PUBLISH_DYNAMIC == requestCode && resultCode == RESULT_OK) {
            restoreRemainFiles(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @OnClick({R.id.image_add_pic, R.id.tv_submit_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_add_pic:
                // the container holds the add button plus up to 9 pictures
                int count = 9 - (layoutReportPicContainer.getChildCount() - 1);
                // The picker limit is whatever remains of nine. With three pictures the container
                // has four children, so count is 9 - 3 = 6. Results come back to onActivityResult
                // under request code 100.
                ImagePicker.getInstance().setTitle("返回").showCamera(true).showImage(true).showVideo(true).filterGif(true).setMaxCount(count).setSingleType(true).setImageLoader(new ImageEngine()).start(this, 100);
                break;
            // Picture cells register this activity as their click listener in addPicView. A cell's
            // position in the container equals its media index, because all pictures sit before
            // the add button.
            case R.id.item_container:
                int index = layoutReportPicContainer.indexOfChild(v);
                presenter.previewMedia(this, index);
                break;
            // Reads the remark as typed and submits it together with the selected reason, or -1 if
            // none is selected.
            case R.id.tv_submit_report:
                String remark = etReportRemark.getText().toString();
                presenter.submitReport(targetUserId, selectedReportType, remark, targetId, reportType);
                break;
        }
    }

    @Override
    public void onReportTypesLoaded(List<ReportTemlateData> data) {
        showReportTypes(data);
    }

    @Override
    public void onRemainFileAdded(DynamicMediaData mediaData) {
        addPicView(mediaData);
    }

    /**
     * Shows a confirmation toast, then leaves the screen through the normal back path.
     */
    @Override
    public void onReportSuccess() {
        showToast("举报成功");
        onBackPressed();
    }

    @Override
    public void onReportError(String errorMsg) {
    }

    /**
     * Inflates one item per reason, tags it with its template id and gives it the shared
     * typeClickListener. Items at even indexes get 55% of the screen width and odd ones 45%; on a
     * 1080-pixel screen that is 594 and 486 pixels. Items are appended, so a second call would add
     * a second set.
     */
    private void showReportTypes(List<ReportTemlateData> data) {
        for (int i = 0; i < data.size(); i++) {
            String typeText = data.get(i).getName();
            TextView typeItemView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_report_reason, layoutReportTypeContainer, false);
            float screenWidth = ScreenUtils.getScreenWidth(this);
            if (i % 2 == 0) {
                typeItemView.getLayoutParams().width = (int) (screenWidth * 0.55);
            } else {
                typeItemView.getLayoutParams().width = (int) (screenWidth * 0.45);
            }
            typeItemView.setText(typeText);
            typeItemView.setTag(data.get(i).getReportTemplateId());
            typeItemView.setOnClickListener(typeClickListener);
            layoutReportTypeContainer.addView(typeItemView);
        }
    }

    /**
     * Adds a square thumbnail just before the add button, which the container keeps as its last
     * child. With the button alone at index 0, count is 1, so the picture goes to index 0 and
     * pushes the button to index 1. The video mark shows only for video media.
     */
    private void addPicView(DynamicMediaData mediaData) {
        String mediaPath = mediaData.getPath();
        View picItemView = LayoutInflater.from(this).inflate(R.layout.item_report_pic, layoutReportPicContainer, false);
        ImageView ivPic = picItemView.findViewById(R.id.iv_report_pic);
        View ivMarkVideo = picItemView.findViewById(R.id.iv_video_mark);
        ivMarkVideo.setVisibility(mediaData.isVideo() ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(ivPic, mediaPath);
        picItemView.getLayoutParams().width = picSize;
        picItemView.getLayoutParams().height = picSize;
        int count = layoutReportPicContainer.getChildCount();
        layoutReportPicContainer.addView(picItemView, count - 1);
        picItemView.setOnClickListener(this);
        updatePicAddVisibility();
    }

    /**
     * Collects the views first and removes them afterwards, because removing inside the index loop
     * would shift later children and skip some. Only the add button stays.
     */
    private void clearPicViews() {
        List<View> removePicViews = new ArrayList<>();
        for (int i = 0; i < layoutReportPicContainer.getChildCount(); i++) {
            View childAt = layoutReportPicContainer.getChildAt(i);
            if (childAt.getId() != R.id.image_add_pic) {
                removePicViews.add(childAt);
            }
        }

        for (View view : removePicViews) {
            layoutReportPicContainer.removeView(view);
        }
    }

    /**
     * Ten children means nine pictures plus the add button, which is the same limit the picker
     * count in onClick assumes. Below ten, the button is shown again.
     */
    private void updatePicAddVisibility() {
        if (layoutReportPicContainer.getChildCount() >= 10) {
            imageAddPic.setVisibility(View.GONE);
        } else {
            imageAddPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces every shown picture with the "remainFiles" list from the result, then hands the
     * same list, possibly null, to the presenter.
     */
    private void restoreRemainFiles(Intent data) {
        clearPicViews();
        ArrayList<DynamicMediaData> remainItems = data.getParcelableArrayListExtra("remainFiles");
        if (remainItems != null) {
            for (int i = 0; i < remainItems.size(); i++) {
                addPicView(remainItems.get(i));
            }
        }

        presenter.setRemainFiles(remainItems);
        // Called here as well so the add button reappears when the list is empty or null and
        // addPicView never ran.
        updatePicAddVisibility();
    }
}
