// Stand-in for lcw ImagePicker (app fork): keeps the picker settings ImagePickerActivity reads (camera, compression
// and duration limits are accepted and ignored) and opens ImagePickerActivity for a result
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
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private boolean singleType;
    private int maxCount = 1;
    private ImageLoader imageLoader;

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
        return this;
    }

    public ImagePicker setMaxDuration(long maxDuration) {
        return this;
    }

    public ImagePicker setCompress(boolean compress) {
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // The library starts ImagePickerActivity without this check, so a missing manifest entry
        // would throw ActivityNotFoundException there. Here nothing opens and no result ever
        // arrives.
        if (isDeclared(activity, intent)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        if (isDeclared(fragment.getActivity(), intent)) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The picker opens only when the app's manifest declares ImagePickerActivity. */
    private static boolean isDeclared(Context context, Intent intent) {
        return intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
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
