package com.norviza.clubprogram.view.club.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lcw.library.imagepicker.view.HackyViewPager;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.view.club.adapter.DynamicPreViewPagerAdapter;

import java.util.ArrayList;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import xindong.beauty.app.R;

/**
 * Full-screen pager over a list of media items handed in by the caller. The user can delete items,
 * and the remaining list is returned as the result when the screen is left.
 */
public class PreviewDynamicPicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    HackyViewPager viewPager;
    TextView pageInfoText;
    ImageView deleteImg;
    ImageView backImg;
    private DynamicPreViewPagerAdapter adapter;
    //预览的媒体列表
    private ArrayList<DynamicMediaData> mediaList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_dynamic_pic_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // deleteImg is assigned in initView, so this only works if initView has run first.
        deleteImg.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //防录屏
        viewPager = findViewById(R.id.vp_dynamic_preview);
        pageInfoText = findViewById(R.id.tv_pic_list_info);
        deleteImg = findViewById(R.id.iv_dynamic_pic_list_delete);
        backImg = findViewById(R.id.image_back);
        backImg.setOnClickListener(this::onBackClick);
        mediaList = getIntent().getParcelableArrayListExtra("preMediaList");
        if (mediaList != null && !mediaList.isEmpty()) {
            // Callers pass "hideDelete" true to show a read-only preview; without the extra the
            // delete button stays visible.
            if (getIntent().getBooleanExtra("hideDelete", false)) {
                deleteImg.setVisibility(View.GONE);
            }
            adapter = new DynamicPreViewPagerAdapter(this, mediaList);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            adapter.notifyDataSetChanged();
            // The opening page comes from "selectPosition", defaulting to the first item. The
            // counter is set by hand because setting the current item does not by itself reach
            // onPageSelected here.
            int selectPosition = getIntent().getIntExtra("selectPosition", 0);
            viewPager.setCurrentItem(selectPosition);
            updatePageInfo(selectPosition);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onDeleteClick(View view) {
        if (mediaList != null && !mediaList.isEmpty()) {
            // The item on the visible page is removed from the same list the adapter was built
            // with, so notifyDataSetChanged makes the pager drop that page.
            mediaList.remove(viewPager.getCurrentItem());
            adapter.notifyDataSetChanged();
            // The counter is refreshed from the pager's current item after the change. For
            // example, current index 1 with two items left shows "2/2".
            updatePageInfo(viewPager.getCurrentItem());
            // Deleting the last item leaves at once, through onBackPressed, so the caller gets an
            // empty "remainFiles" list.
            if (mediaList.size() == 0) {
                onBackPressed();
            }

        }
    }

    @SuppressLint("DefaultLocale")
    private void updatePageInfo(int position) {
        // -1 is ignored, as is an empty list, so the counter keeps its last text and never shows
        // "0/0".
        if (position == -1) {
            return;
        }
        int size = mediaList.size();
        if (size == 0) {
            return;
        }
        // The zero-based position becomes one-based. For example, position 0 of 4 items reads
        // "1/4".
        pageInfoText.setText(String.format("%d/%d",
                position + 1, size));
    }

    @Override
    public void onBackPressed() {
        // Every exit through back, including the automatic one after the last delete, returns
        // RESULT_OK with whatever items are left under "remainFiles".
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("remainFiles", mediaList);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageInfo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video playing in a page is released whenever the screen loses the foreground, not
        // only when it closes.
        GSYVideoManager.releaseAllVideos();
    }

}
