// Stand-in for hubert NewbieGuide: one guide page, its highlighted views and its layout
package com.app.hubert.guide.model;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class GuidePage {
    private final Map<View, HighlightOptions> highLights = new LinkedHashMap<>();
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.put(view, options);
        return this;
    }

    /** The page's layout; views with the given ids dismiss the guide when clicked. */
    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id;
        return this;
    }

    public Map<View, HighlightOptions> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }
}
