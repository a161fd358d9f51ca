/*
 * Full-screen pager that previews media passed in the "preMediaList" intent extra, starting at
 * "selectPosition", with an "n/total" indicator. The delete button asks the presenter to delete
 * the photo on the current page. The local list changes only when onDone reports success; onDone
 * removes the entry, posts MediaDeletedEvent, and closes the screen when nothing is left. Video
 * playback is released on page changes and on pause.
 */
package com.norviza.clubprogram.view.my.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcw.library.imagepicker.view.HackyViewPager;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.adapter.DynamicPreViewPagerAdapter;

import app.event.MediaDeletedEvent;

import java.util.ArrayList;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.profile.ActionResultView;
import app.profile.PhotoDeletePresenter;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

public class PreviewPhotoActivity extends BaseMvpActivity<PhotoDeletePresenter> implements ActionResultView, ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_dynamic_preview)
    HackyViewPager vpPreview;
    @BindView(R.id.tv_pic_list_info)
    TextView tvPicListInfo;
    @BindView(R.id.iv_dynamic_pic_list_delete)
    ImageView ivDynamicPicListDelete;
    @BindView(R.id.image_back)
    ImageView imageBack;

    private DynamicPreViewPagerAdapter adapter;

    private ArrayList<DynamicMediaData> mediaList = new ArrayList<>();

    @Override
    protected PhotoDeletePresenter createPresenter() {
        return new PhotoDeletePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_dynamic_pic_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views once the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        ivDynamicPicListDelete.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View v) {
        if (mediaList != null && !mediaList.isEmpty()) {
            // Only the request is sent here; the list and pager are left unchanged until onDone.
            presenter.deletePhoto(mediaList.get(vpPreview.getCurrentItem()).getPhotoId());
        }
    }

    @Override
    public void onDone() {
        EventBus.getDefault().post(new MediaDeletedEvent());
        // Removes the entry at the pager's current item, so the current page must still be the one
        // whose delete was requested. The indicator is then redrawn against the new count; for
        // example, deleting one of 3 items leaves a total of 2.
        mediaList.remove(vpPreview.getCurrentItem());
        adapter.notifyDataSetChanged();
        updateIndicator(vpPreview.getCurrentItem());
        if (mediaList.size() == 0) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        imageBack.setOnClickListener(this::onBackClick);
        // The intent list replaces the empty initial list; if it is missing or empty, setup stops
        // here and no adapter is attached.
        mediaList = getIntent().getParcelableArrayListExtra("preMediaList");
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        // With "hideDelete" true the delete button is hidden, which makes the screen view-only.
        boolean hideDelete = getIntent().getBooleanExtra("hideDelete", false);

        if (hideDelete) {
            ivDynamicPicListDelete.setVisibility(View.GONE);
        }
        adapter = new DynamicPreViewPagerAdapter(this, mediaList);
        vpPreview.setAdapter(adapter);
        vpPreview.addOnPageChangeListener(this);

        adapter.notifyDataSetChanged();

        // The start page defaults to 0 when "selectPosition" is absent.
        int currentPosition = getIntent().getIntExtra("selectPosition", 0);
        vpPreview.setCurrentItem(currentPosition);
        updateIndicator(currentPosition);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @SuppressLint("DefaultLocale")
    private void updateIndicator(int position) {
        // Skips -1 and an empty list, so the text is never formatted with a zero total.
        if (position == -1) {
            return;
        }
        int count = mediaList.size();
        if (count == 0) {
            return;
        }
        // Stops any playing video each time the page indicator changes; position 0 of 4 shows
        // "1/4".
        GSYVideoManager.releaseAllVideos();
        tvPicListInfo.setText(String.format("%d/%d", position + 1, count));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases video playback whenever the screen leaves the foreground.
        GSYVideoManager.releaseAllVideos();
    }
}
