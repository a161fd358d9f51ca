/*
 * A LoadMoreView whose three footer states use views of view_custom_load_more; the id getters tell
 * the base class which view belongs to which state, and createView sets their texts in code.
 */
package com.norviza.clubprogram.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import xindong.beauty.app.R;

/** The app's list footer: loading, failed (tap to retry) or no more data. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot false, so the view is returned unattached and the parent's layout params
        // still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_load_more, parent, false);
        ((TextView) view.findViewById(R.id.load_more_loading_view)).setText("正在加载...");
        ((TextView) view.findViewById(R.id.load_more_load_fail_view)).setText("加载失败，点击重试");
        ((TextView) view.findViewById(R.id.load_more_load_end_view)).setText("没有更多了");
        return view;
    }

    @Override
    public int getLayoutId() {
        // The same layout createView inflates.
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
