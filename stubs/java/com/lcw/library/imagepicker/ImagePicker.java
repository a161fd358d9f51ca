// Stand-in for lcw ImagePicker (app fork): keeps the picker settings and opens ImagePickerActivity for a result
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    public static final String EXTRA_SELECT_MEDIAS = "selectMedias";

    private static ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private boolean singleType;
    private boolean compress;
    private int maxCount = 1;
    private long minDuration;
    private long maxDuration = Long.MAX_VALUE;
    private ImageLoader imageLoader;
    private int requestCode = -1;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setMinDuration(long minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    public ImagePicker setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public ImagePicker setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        if (isDeclared(activity, intent)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void start(Fragment fragment, int requestCode) {
        this.requestCode = requestCode;
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        if (isDeclared(fragment.getActivity(), intent)) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The picker opens only when the app's manifest declares ImagePickerActivity; the request stays recorded either way. */
    private static boolean isDeclared(Context context, Intent intent) {
        return intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
