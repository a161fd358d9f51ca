// Stand-in for hubert NewbieGuide: shows the guide pages as an overlay on the activity window and removes it again
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.Map;

public class Controller {
    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** Shows the first page, unless this label was shown before and alwaysShow is off. */
    public void show() {
        if (overlay != null || builder.guidePages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown > 0) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        // The overlay has no background and draws no highlight holes, whereas the library paints
        // the page's background colour with the highlighted areas cut out of it.
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextOrRemove();
            }
        });
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    public void showPage(int index) {
        current = index;
        overlay.removeAllViews();
        GuidePage page = builder.guidePages.get(index);
        if (page.getLayoutResId() != 0) {
            View content = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), overlay, false);
            overlay.addView(content);
            for (int id : page.getClickToDismissIds()) {
                View close = content.findViewById(id);
                if (close != null) {
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remove();
                        }
                    });
                }
            }
        }
        // A click target over each highlighted view, where it lies in the window.
        for (Map.Entry<View, HighlightOptions> entry : page.getHighLights().entrySet()) {
            View anchor = entry.getKey();
            if (entry.getValue() == null || entry.getValue().onClickListener == null) {
                continue;
            }
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            View target = new View(builder.activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
            params.leftMargin = location[0];
            params.topMargin = location[1];
            target.setOnClickListener(entry.getValue().onClickListener);
            overlay.addView(target, params);
        }
    }

    private void showNextOrRemove() {
        if (current + 1 < builder.guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        current = -1;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    public boolean isShowing() {
        return overlay != null;
    }
}
