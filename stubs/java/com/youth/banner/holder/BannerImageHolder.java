// Stand-in for youth Banner 2.x: the page holder of a BannerImageAdapter, its whole view an ImageView.
package com.youth.banner.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
