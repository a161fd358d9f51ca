/*
 * Previews a photo or video taken with the camera and hands it back to the calling fragment. start
 * passes the path and type as extras. initView shows a photo for type 2 and a video cover for any
 * other type, and closes at once when no path was given. Send returns the same path and type with
 * RESULT_OK; cancel returns nothing, so the caller sees a cancelled result.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.base.activity.BaseActivity;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * Preview of a photo or video just taken with the camera, before it is sent in a chat. "Send"
 * returns the file to the chat page (request 1004) with its path and type (2 photo, 3 video);
 * "Cancel" drops it.
 */
public class MultiMediaPreviewActivity extends BaseActivity {

    public static final int REQUEST_PREVIEW = 1004;

    private String path;
    private int type;

    /**
     * The fragment must be attached, because its activity is the intent's context; the result
     * comes back to the fragment's onActivityResult.
     */
    public static void start(Fragment fragment, String path, int type) {
        Intent intent = new Intent(fragment.getActivity(), MultiMediaPreviewActivity.class);
        intent.putExtra("intent_path", path);
        intent.putExtra("intent_data_type", type);
        fragment.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_media_preview;
    }

    @Override
    protected void initView() {
        path = getIntent().getStringExtra("intent_path");
        // A missing type counts as 2, a photo.
        type = getIntent().getIntExtra("intent_data_type", 2);
        // With no path there is nothing to show or send; the return skips the view setup.
        if (path == null) {
            finish();
            return;
        }
        ImageView preview = findViewById(R.id.iv_preview);
        TextView hint = findViewById(R.id.tv_preview_type);
        // Every type other than 2 is treated as video.
        if (type == 2) {
            ImageLoader.loadImage(preview, path);
            hint.setText("照片");
        } else {
            ImageLoader.loadVideoCover(preview, path);
            hint.setText("视频");
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("intent_path", path);
            // The type goes back under "result_data_type", not the key it came in with.
            data.putExtra("result_data_type", type);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }
}
