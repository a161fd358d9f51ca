/*
 * Shows one piece of club media in one of two modes, chosen in initData from the launch intent.
 * With an "assignId" extra it shows the operation bar and asks the presenter for the video record;
 * otherwise it plays a URL, or shows a URL image or a bundled drawable. In assignment mode the
 * VideoView callbacks fill the shared videoData field and call refreshButtons, which decides which
 * of the like, hot, chat, share and unlock panels appear. Clicks on those panels go back to the
 * presenter keyed by assignId and videoType. Owners of a non-assignment video can also save the
 * file to app storage on a background thread.
 */
package com.norviza.clubprogram.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.widget.DetailControlVideo;

import app.presenter.VideoPresenter;
import app.presenter.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net.ImageLoader;
import app.net.DialogHelper;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TitleBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import xindong.beauty.app.R;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class VideoActivity extends BaseMvpActivity<VideoPresenter> implements VideoView {
    @BindView(R.id.video_player)
    DetailControlVideo videoPlayer;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.layout_like)
    FrameLayout layoutLike;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.layout_hot)
    FrameLayout layoutHot;
    @BindView(R.id.layout_chat)
    FrameLayout layoutChat;
    @BindView(R.id.layout_share)
    FrameLayout layoutShare;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.layout_unlock)
    FrameLayout layoutUnlock;
    @BindView(R.id.layout_video_operation)
    LinearLayout layoutVideoOperation;
    private String videoUrl;
    private int urlType;
    private String assignId;
    private int videoType;
    private int isFree;
    private boolean isOwner;
    private int isShare;
    private ClubData clubData;
    private String localFilePath;
    private TitleBar titleBar;
    private boolean isPlaying = false;
    private int localPic = 0;

    private VideoData videoData;

    /**
     * Acts on the message code. 1 pauses a playing video or otherwise starts it through
     * startPlayLogic. 2 only pauses a playing video. 0 pauses a playing video or otherwise resumes
     * it with onVideoResume(false).
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (videoPlayer.getGSYVideoManager().isPlaying()) {
                        videoPlayer.onVideoPause();
                    } else {
                        videoPlayer.startPlayLogic();
                    }
                    break;
                }
                case 2: {
                    if (videoPlayer.getGSYVideoManager().isPlaying()) {
                        videoPlayer.onVideoPause();
                    }
                    break;
                }
                case 0: {
                    if(videoPlayer.getGSYVideoManager().isPlaying()){
                        videoPlayer.onVideoPause();
                    }else{
                        videoPlayer.onVideoResume(false);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true 有     false没有
     */
    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so media mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts image mode with a drawable resource id; no videoUrl is sent, so initData must test
     * localPic before it reads the URL.
     */
    public static void startLocalPic(Context context,int pic,int urlType){
        Intent intent=new Intent(context,VideoActivity.class);
        intent.putExtra("localPic",pic);
        intent.putExtra("urlType",urlType);
        context.startActivity(intent);
    }

    /**
     * A null URL returns without starting anything; urlType then defaults to 2 in initData.
     */
    public static void startWithVideoUrl(Context context, String videoUrl) {
        if (videoUrl == null) {
            return;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    /**
     * urlType 1 forces player mode in initData even when the URL does not contain "mp4".
     */
    public static void startWithVideoUrlAndType(Context context, String videoUrl, int urlType) {
        if (videoUrl == null) {
            return;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("urlType", urlType);
        context.startActivity(intent);
    }

    /**
     * Sending assignId switches initData into assignment mode; videoType picks the presenter
     * calls, and isFree 1 lets refreshButtons show the like panel instead of the unlock panel.
     */
    public static void startWithAssignment(Context context, String videoUrl, int urlType, String assignId, int videoType, int isFree) {
        if (videoUrl == null) {
            return;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("urlType", urlType);
        intent.putExtra("assignId", assignId);
        intent.putExtra("videoType", videoType);
        intent.putExtra("isFree", isFree);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        assignId = getIntent().getStringExtra("assignId");
        localPic=getIntent().getIntExtra("localPic",0);
        // The player is shown but not set up here; initPlayer runs only once showVideo delivers
        // the record. Absent isFree and isShare extras read as 0.
        if (assignId != null) {
            layoutVideoOperation.setVisibility(View.VISIBLE);
            videoUrl = getIntent().getStringExtra("videoUrl");
            videoType = getIntent().getIntExtra("videoType", 0);
            isFree = getIntent().getIntExtra("isFree", 0);
            clubData = (ClubData) getIntent().getSerializableExtra("clubData");
            isShare = getIntent().getIntExtra("isShare", 0);
            imageView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            // videoType 1 uses loadVideoInfo and any other value uses loadVideo; the like and hot
            // clicks follow the same split.
            if (videoType == 1) {
                presenter.loadVideoInfo(assignId);
            } else {
                presenter.loadVideo(assignId);
            }
        } else {
            layoutVideoOperation.setVisibility(View.GONE);
            // The default of 2 leaves the choice between player and image to the URL text alone.
            urlType = getIntent().getIntExtra("urlType", 2);
            videoUrl = getIntent().getStringExtra("videoUrl");
            isOwner = getIntent().getBooleanExtra("isOwner", false);
            // titleBar is created in initView, so this branch needs initView to have run before
            // initData.
            if (isOwner) {
                titleBar.getRightText().setText("下载视频");
                titleBar.setRightLayoutClickListener(this::onDownloadClick);
            }
            // localPic is tested first because startLocalPic sends no URL. Next, a URL containing
            // "mp4" anywhere, or urlType 1, is played at once with its first frame as the cover.
            // Anything else loads as an image: "a/clip.mp4?x=1" plays, while "a/pic.jpg" with
            // urlType 2 shows as an image.
            if(localPic!=0){
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                ImageLoader.loadResource(imageView,localPic);
            }else if (videoUrl.contains("mp4") || urlType == 1) {
                imageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(videoUrl, true, "");
                //增加封面
                ImageLoader.loadVideoFrame(videoPlayer.getmCoverImage(), videoUrl);
                videoPlayer.setIsTouchWiget(true);
                videoPlayer.startPlayLogic();
            } else {
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                ImageLoader.load(imageView, videoUrl);
            }
        }

    }

    private void onDownloadClick(View v) {
        // Goes on only with mounted storage and a URL that is not the literal text "null";
        // otherwise the click does nothing.
        if (isExternalStorageMounted() && !videoUrl.equals("null")) {
            PermissionHelper.requestPermissions(VideoActivity.this, "下载视频需要手机的存储权限", PermissionGroups.getStoragePermissions(), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Takes the text after the last slash, so "a/b/clip.mp4" gives "clip.mp4"; a
                    // URL with no slash keeps its whole text because lastIndexOf returns -1.
                    int lastIndexOf = videoUrl.lastIndexOf("/");
                    String fileName = videoUrl.substring(lastIndexOf + 1);
                    downloadVideo(videoUrl, fileName);
                }

                @Override
                public void onDenied() {
                    // On denial, confirming the dialog hands off to
                    // PermissionHelper.openAppSettings and then closes the dialog.
                    DialogHelper.createConfirmDialog(VideoActivity.this, "去申请权限", "写入权限被你禁止了，无法下载视频，是否要去重新设置？", (dialog, which) -> {
                        PermissionHelper.openAppSettings(VideoActivity.this);
                        dialog.dismiss();
                    }).show();
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Marks the local record hot without reloading it, so refreshButtons shows "已设热门"; videoData
     * must already be set by showVideo.
     */
    @Override
    public void onSuccess() {
        videoData.setIsHot(1);
        refreshButtons();
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        PermissionHelper.setStatusBarLightMode(this, true);
        titleBar = new TitleBar(this);
        titleBar.setTitleBackground(Color.parseColor("#00000000"));
        GSYVideoType.setShowType(0);
    }

    /**
     * Prepares the fetched URL without starting playback, unlike initData's player branch; the
     * cover ImageView is also made the thumbnail.
     */
    public void initPlayer() {

        videoPlayer.setUp(videoUrl, true, "");
        //增加封面
        ImageView coverImage = videoPlayer.getmCoverImage();
        ImageLoader.loadVideoFrame(coverImage, videoUrl);
        videoPlayer.setThumbImageView(coverImage);
        videoPlayer.setIsTouchWiget(true);
    }

    @Override
    public void onShareSuccess() {
        showToast("分享成功");
    }

    @Override
    public void onBackPressed() {
        // Player callbacks are cleared only for URLs containing "mp4"; onPause uses the same test
        // before pausing.
        if (videoUrl != null && videoUrl.contains("mp4")) {
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (videoUrl != null && videoUrl.contains("mp4")) {
            videoPlayer.onVideoPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared GSYVideoManager players under the same test initData uses to pick
        // player mode: the URL contains "mp4" or urlType is 1.
        if (videoUrl != null && (videoUrl.contains("mp4") || urlType == 1)) {
            GSYVideoManager.releaseAllVideos();
        }
        super.onDestroy();
    }

    /**
     * Updates the record locally: isLike becomes 1 and the count rises by one, so 4 becomes 5 and
     * the label reads "喜欢5".
     */
    @Override
    public void onDone() {
        videoData.setIsLike(1);
        int likeCount = videoData.getLikeCount() + 1;
        videoData.setLikeCount(likeCount);
        refreshButtons();
    }

    /**
     * The record must be stored before refreshButtons reads it.
     */
    @Override
    public void showVideo(VideoData data) {
        videoData = data;
        refreshButtons();
        initPlayer();
    }

    @OnClick({R.id.layout_like, R.id.layout_hot, R.id.layout_chat, R.id.layout_share, R.id.layout_unlock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_like: {
                if (videoType == 1) {
                    presenter.likeRedPacket(assignId);
                } else {
                    presenter.likeTaskSubmit(assignId);
                }
                break;
            }
            // Nothing is sent until the record has loaded, and nothing is sent for a video already
            // marked hot; the club id comes from the record.
            case R.id.layout_hot: {
                if (videoData == null) {
                    return;
                }
                if (videoData.getIsHot() == 1) {
                    return;
                }
                if (videoType == 1) {
                    presenter.hotRedPacket(assignId, videoData.getClubId());
                } else {
                    presenter.hotTaskSubmit(assignId, videoData.getClubId());
                }
                break;
            }
            // Users whose sex value is 2 cannot open a chat, as refreshButtons also hides this
            // panel for them; the chat id is "co.user." followed by the record's user id.
            case R.id.layout_chat: {
                int sex = MyApplication.getInstance().getUserInfo2().getSex();
                if (sex == 2) {
                    return;
                }
                ChatActivity.start(this, "co.user." + videoData.getUserId());
                break;
            }
            // Sharing is never sent for videoType 1, and isShare 1 from the intent stops a repeat
            // with a toast.
            case R.id.layout_share: {
                if (videoType == 1) {
                    return;
                }
                if (isShare == 1) {
                    showToast("您已分享过该视频");
                    return;
                }
                presenter.shareVideo(assignId);
                break;
            }
            case R.id.layout_unlock: {
                if (videoType == 1) {
                    return;
                } else {
                    videoData.getIsBuy();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds panel visibility from videoData, videoType and isFree; does nothing until a record
     * exists.
     */
    private void refreshButtons() {
        if (videoData == null) {
            return;
        }
        // The viewer owns the video, so every panel is hidden except share, which shows only for
        // videoType 2.
        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(videoData.getUserId())) {
            layoutHot.setVisibility(View.GONE);
            layoutChat.setVisibility(View.GONE);
            layoutUnlock.setVisibility(View.GONE);
            layoutLike.setVisibility(View.GONE);
            if (videoType == 2) {
                layoutShare.setVisibility(View.VISIBLE);
            } else {
                layoutShare.setVisibility(View.GONE);
            }
        } else {
            layoutShare.setVisibility(View.GONE);
            // Record types 1 and 2 show the hot panel, styled by whether the record is already
            // hot.
            if (videoData.getType() == 1 || videoData.getType() == 2) {
                layoutHot.setVisibility(View.VISIBLE);
                if (videoData.getIsHot() == 1) {
                    tvHot.setText("已设热门");
                    layoutHot.setBackgroundResource(R.drawable.yellow_hot_gradient_shape_bg);
                } else {
                    tvHot.setText("热门");
                    layoutHot.setBackgroundResource(R.drawable.bg_video_border_white);
                }
            } else {
                layoutHot.setVisibility(View.GONE);
            }
            // The like panel, and the chat panel unless the sex value is 2, show when the type is
            // 1 or 2, the viewer is the starter, the video was bought, or isFree is 1; otherwise
            // the unlock panel and its price replace them.
            if ((videoData.getType() == 1 || videoData.getType() == 2 || MyApplication.getInstance().getUserInfo2().getUserId().equals(videoData.getStarterId())
                    || videoData.getIsBuy() == 1 || isFree == 1)) {
                layoutLike.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
                int sex = MyApplication.getInstance().getUserInfo2().getSex();
                if (sex == 2) {
                    layoutChat.setVisibility(View.GONE);
                } else {
                    layoutChat.setVisibility(View.VISIBLE);
                }
                layoutUnlock.setVisibility(View.GONE);
            } else {
                layoutUnlock.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
                String redDiamond = videoData.getRedDiamond();
                // The label shows the mapped value from convertDiamondPrice, not the raw price
                // string.
                String convertDiamondPrice = convertDiamondPrice(redDiamond);
                String diamondInfo = convertDiamondPrice + "钻解锁完整视频";
                SpannableString spannableString = new SpannableString(diamondInfo);
                Drawable drawable = getResources().getDrawable(R.mipmap.club_icon_my_cashback_diamond_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                //参1：图片 参2：表示对齐方式，ALIGN_BASELINE-基线 ALIGN_BOTTOM-底部对齐
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                int start = diamondInfo.indexOf(convertDiamondPrice);
                // The image replaces one character two places after the price's start; for "26" at
                // index 0 the span is index 2 to 3, the first character after the price.
                spannableString.setSpan(imageSpan, start + 2, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvUnlock.setText(spannableString);
                layoutLike.setVisibility(View.GONE);
                layoutChat.setVisibility(View.GONE);
            }
        }
        // A count of zero or less shows the bare label, while 3 shows "喜欢3".
        tvLike.setText(videoData.getLikeCount() > 0 ? "喜欢" + videoData.getLikeCount() : "喜欢");
    }

    /**
     * Maps seven exact strings to fixed strings, for example "55" to "26" and "588" to "296"; any
     * other input, null included, returns null because equals is called on the literal.
     */
    public String convertDiamondPrice(String diamond) {
        if ("55".equals(diamond)) {
            return "26";
        }
        if ("115".equals(diamond)) {
            return "56";
        }
        if ("295".equals(diamond)) {
            return "146";
        }
        if ("588".equals(diamond)) {
            return "296";
        }
        if ("1288".equals(diamond)) {
            return "644";
        }
        if ("2088".equals(diamond)) {
            return "1044";
        }
        if ("4688".equals(diamond)) {
            return "2344";
        }
        return null;
    }

    /**
     * Shows a loading dialog, copies the stream on a new thread, then returns to the UI thread
     * through runOnUiThread. The file is named by the current time in milliseconds plus ".mp4".
     */
    public void downloadVideo(final String url, String fileName) {
        showLoading("正在下载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                    // Connect and read each give up after 5000 ms, and the exception ends in the
                    // failure toast.
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    // Any status other than 200 disconnects and throws, so it ends like a network
                    // error.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = null;
                        try {
                            if (is != null) {
                                // Uses the first of the app-specific external DCIM directories;
                                // mkdir creates only the last level.
                                File dcim = ContextCompat.getExternalFilesDirs(MyApplication.getInstance().getApplicationContext(), Environment.DIRECTORY_DCIM)[0].getAbsoluteFile();
                                if (!dcim.exists()) {
                                    dcim.mkdir();
                                }
                                File file = new File(dcim, System.currentTimeMillis() + ".mp4");
                                // Kept in the field so the UI-thread Runnable can pass the same
                                // path to the media scanner.
                                localFilePath = file.getAbsolutePath();
                                fos = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                            }
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                }
                            }
                            conn.disconnect();
                        }
                    } else {
                        conn.disconnect();
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // Asks the media scanner to index the new file; with a null MIME type
                            // the scanner infers it from the extension.
                            MediaScannerConnection.scanFile(VideoActivity.this, new String[]{localFilePath}, null, null);
                            showToast("下载完成");
                        }
                    });
                } catch (Exception e) {
                    // Any exception, the status IOException included, hides the loading dialog and
                    // shows the failure toast.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showToast("下载失败");
                        }
                    });
                }
            }
        }).start();
    }
}
