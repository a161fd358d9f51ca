// Stand-in for youth Banner 2.x: an indicator view that follows the banner's page count and current page.
package com.youth.banner.indicator;

import android.view.View;

import com.youth.banner.listener.OnPageChangeListener;

public interface Indicator extends OnPageChangeListener {
    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);
}
