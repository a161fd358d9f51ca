// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default load-more footer (loading / failed, tap to retry / no more data).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    // The library's layout resource is not part of this app, so the footer is built in code.
    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(text(root, LOADING_ID, "正在加载中..."));
        root.addView(text(root, FAIL_ID, "加载失败，请点我重试"));
        root.addView(text(root, END_ID, "没有更多数据"));
        return root;
    }

    private static TextView text(ViewGroup root, int id, String text) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0, unlike the library's SimpleLoadMoreView, which returns its bundled load-more
        // layout; createView builds the footer in code, so no inflation uses this id.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
