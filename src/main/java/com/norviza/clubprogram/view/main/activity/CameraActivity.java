/*
 * Shows a full-screen camera, uploads the photo or video the user takes, and returns the uploaded
 * URL to the caller as an activity result. The static starters put flags into the intent, and
 * initView reads them, sets up the camera view and registers its listeners. Each capture path
 * uploads through MediaUploader, and its listener moves to the UI thread to hide the loading
 * dialog and call sendResultAndFinish. resultDataType and lastProgressTime are fields shared by
 * the photo and video paths. A camera error ends the screen with result code 103.
 */
package com.norviza.clubprogram.view.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;

import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.ClickListener;

import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;

import app.net.MediaUploader;
import app.net.TextUtils2;

import xindong.beauty.app.R;

public class CameraActivity extends BaseActivity {

    /**
     * captureSuccess sets this to 2 and recordSuccess sets it to 1, and sendResultAndFinish
     * returns it as "result_data_type" so the caller knows which kind of media the URL points to.
     */
    public int resultDataType = 2;

    @BindView(R.id.jcameraview)
    JCameraView jCameraView;

    /**
     * Read from the intent in initView, default true; when false, onBackPressed ignores the back
     * key.
     */
    public boolean canBack;

    /**
     * Read from the intent, default false; when no uploadPath is given, it decides where a photo
     * is uploaded.
     */
    public boolean showAuth;

    /**
     * Null unless the screen was started by startWithUploadPath; a non-blank value overrides the
     * photo destination but does not change the video destination.
     */
    public String uploadPath;

    //开始前启动拍照
    public static void startForResult(Activity activity, boolean canBack, int resultFlag) {
        // Asks for photos only with showAuth true and no uploadPath, so a photo goes to
        // "face-verification"; resultFlag is the request code the caller gets back in
        // onActivityResult.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("isNeedPhoto", true);
        intent.putExtra("isNeedVideo", false);
        intent.putExtra("showAuth", true);
        intent.putExtra("canBack", canBack);

        activity.startActivityForResult(intent, resultFlag);
    }

    //开始前启动拍照
    public static void startWithUploadPath(Activity activity, boolean canBack, int resultFlag, String path) {
        // Same as startForResult but also passes path, which captureSuccess checks before
        // showAuth, so a non-blank path wins.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("isNeedPhoto", true);
        intent.putExtra("isNeedVideo", false);
        intent.putExtra("showAuth", true);
        intent.putExtra("uploadPath", path);
        intent.putExtra("canBack", canBack);

        activity.startActivityForResult(intent, resultFlag);
    }

    //开始前启动拍照
    public static void startFromFragment(Fragment fragment, boolean canBack, int resultFlag) {
        // Uses the fragment's host activity as the context, but starts through the fragment so the
        // result goes back to the fragment.
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        intent.putExtra("isNeedPhoto", true);
        intent.putExtra("isNeedVideo", false);
        intent.putExtra("showAuth", true);
        intent.putExtra("canBack", canBack);

        fragment.startActivityForResult(intent, resultFlag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        boolean isNeedVideo = intent.getBooleanExtra("isNeedVideo", false);
        boolean isNeedPhoto = intent.getBooleanExtra("isNeedPhoto", true);
        showAuth = intent.getBooleanExtra("showAuth", false);
        canBack = intent.getBooleanExtra("canBack", true);
        uploadPath = intent.getStringExtra("uploadPath");
        // None of the starters here set these two extras, so the defaults apply: 60 * 1000 = 60000
        // and 1500.
        int maxVideoTime = intent.getIntExtra("maxVideoTime", 60 * 1000);
        int minVideoTime = intent.getIntExtra("minVideoTime", 1500);

        // Index 0 of the app-specific external DCIM directories is the primary one; recorded
        // videos are saved in its "Ateen" subfolder.
        File pictureTemp = ContextCompat.getExternalFilesDirs(MyApplication.getInstance().getApplicationContext(), Environment.DIRECTORY_DCIM)[0];
        jCameraView.setSaveVideoPath(pictureTemp.getPath() + File.separator + "Ateen");
        // If both isNeedPhoto and isNeedVideo are false, none of the feature branches below runs,
        // so this setting stays.
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        //设置视频质量
        jCameraView.setMediaQuality(1600000);

        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // Returns 103 with an empty intent instead of RESULT_OK, so the caller can tell a
                // camera error from a finished upload.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // Only shows a toast; the screen stays open.
                showToast("给点录音权限可以?");

            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                resultDataType = 2;
                // The bitmap is written to a temporary file, and that path is what gets uploaded;
                // both onUploaded and onError delete it afterwards.
                String savedPath = FileUtil.saveBitmap(jCameraView.getContext(), "JCamera", bitmap);

                // The dialog stays until an upload callback hides it; progress updates reuse it to
                // show a percentage.
                showLoading("上传中...");
                final MediaUploader.UploadListener listener = new MediaUploader.UploadListener() {
                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        // The file is deleted on the callback's thread first; only the view work
                        // is posted to the UI thread.
                        FileUtil.deleteFile(savedPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                sendResultAndFinish(url);
                            }
                        });
                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        FileUtil.deleteFile(savedPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                // No result is set and the screen stays open, so the user can take
                                // the photo again.
                                showToast("上传失败，请重新上传");
                            }
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onProgress(int messageType, final long currentSize, final long totalSize) {
                        // Skips values that can't be shown: totalSize 0 would divide by zero below,
                        // and currentSize above totalSize would show over 100%.
                        if (currentSize > totalSize || totalSize == 0)
                            return;
                        // Shows at most one update every 200 ms, tracked by lastProgressTime.
                        // Example: currentSize 512 and totalSize 2048 give 512 * 100 / 2048 = 25,
                        // shown as "上传中25%". Multiplying before dividing keeps whole percents;
                        // dividing first would give 0 for any partial upload.
                        if (System.currentTimeMillis() - lastProgressTime >= 200) {
                            lastProgressTime = System.currentTimeMillis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading("上传中" + currentSize * 100 / totalSize + "%");
                                }
                            });
                        }
                    }

                    @Override
                    public void onStateChanged(boolean uploading) {

                    }
                };
                // A blank uploadPath with showAuth true uploads to "face-verification", a blank
                // one with showAuth false uses uploadMediaOptional with "pm/images", and otherwise
                // uploadPath is used; 2 is the type value for photos.
                if (TextUtils2.isBlank(uploadPath)) {
                    if (showAuth) {
                        MediaUploader.getInstance().uploadMedia("face-verification", savedPath, 2, listener);
                    } else {
                        MediaUploader.getInstance().uploadMediaOptional("pm/images", savedPath, 2, true, listener);
                    }
                } else {
                    MediaUploader.getInstance().uploadMedia(uploadPath, savedPath, 2, listener);
                }

            }


            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The recorded file at url is uploaded with type 3 to "pm/video", whatever
                // uploadPath or showAuth hold.
                resultDataType = 1;
                String savedPath = FileUtil.saveBitmap(jCameraView.getContext(), "JCamera", firstFrame);
                new StringBuilder().append("url = ").append(url).append(", Bitmap = ").append(savedPath);
                showLoading("上传中...");
                MediaUploader.getInstance().uploadMediaOptional("pm/video", url, 3, true, new MediaUploader.UploadListener() {
                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                sendResultAndFinish(url);
                            }
                        });

                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast("上传失败，请重新上传");
                            }
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onProgress(int messageType, final long currentSize, final long totalSize) {
                        // Same guard and 200 ms throttle as the photo path, sharing the same
                        // lastProgressTime field.
                        if (currentSize > totalSize || totalSize == 0) return;
                        if (System.currentTimeMillis() - lastProgressTime >= 200) {
                            lastProgressTime = System.currentTimeMillis();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading("上传中" + currentSize * 100 / totalSize + "%");
                                }
                            });
                        }
                    }

                    @Override
                    public void onStateChanged(boolean uploading) {

                    }
                });
            }
        });
        //左边按钮点击事件
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        //右边按钮点击事件
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(CameraActivity.this, "Right", Toast.LENGTH_SHORT).show();

            }
        });
        //设置拍摄或录制
        if (isNeedPhoto && isNeedVideo) {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        } else if (isNeedPhoto) {
            // The starters here always set photo true and video false, so this capture-only branch
            // is the one they reach.
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        } else if (isNeedVideo) {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
        }

        jCameraView.D(showAuth, canBack);

        //设置最大时间
        jCameraView.setDuration(maxVideoTime);
        //设置最小时间
        jCameraView.setMinDuration(minVideoTime);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Starts at 0, so the first progress event always gets past the 200 ms check.
     */
    private long lastProgressTime = 0;

    /**
     * The width and height are read from the launching intent, default 0, not from the upload
     * callback; the starters here never set them, so they come back as 0.
     */
    private void sendResultAndFinish(String url) {
        Intent intent = new Intent();
        intent.putExtra("intent_path", url);
        intent.putExtra("result_data_type", resultDataType);
        intent.putExtra("media_width", getIntent().getIntExtra("media_width", 0));
        intent.putExtra("media_height", getIntent().getIntExtra("media_height", 0));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When canBack is false the back key does nothing, but the left button still finishes the
        // screen.
        if (canBack) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        if (jCameraView != null) {
            jCameraView.y();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera view is paused after the activity and resumed after it, following the
        // activity's lifecycle.
        jCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }


    @Override
    protected void onStart() {
        // The immersive flags are applied again on every onStart, so the system bars are hidden
        // again when the user returns to the screen.
        super.onStart();

        //隐藏导航
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
