// Stand-in for youth Banner 2.x: the page change listener of a Banner.
package com.youth.banner.listener;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
