package com.norviza.clubprogram.view.club.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.main.activity.VideoActivity;

import java.util.List;

import app.net.ImageLoader;

/**
 * Pages of a full-screen media preview: one picture per photo, the cover per video (a tap plays
 * the video). Uploaded media show their URL, local ones their file. The list is the caller's, so
 * a removal there shows after notifyDataSetChanged.
 */
public class DynamicPreViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<DynamicMediaData> mediaList;

    public DynamicPreViewPagerAdapter(Activity activity, List<DynamicMediaData> mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DynamicMediaData media = mediaList.get(position);
        String source = TextUtils.isEmpty(media.getUrl()) ? media.getPath() : media.getUrl();
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (media.isVideo()) {
            ImageLoader.loadVideoCover(page, source);
            page.setOnClickListener(v -> VideoActivity.startWithVideoUrlAndType(activity, source, 0));
        } else {
            ImageLoader.loadImage(page, source);
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt after a change, so a removed item does not stay on screen. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
