/*
 * Backs a grid with one cell per photo URL. getView inflates item_dynamic_photo only when no
 * recycled view is passed in, then loads the URL for that position into the cell's image view.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * Grid cells of a dynamic's photos, one per URL.
 */
public class DynamicPhotoAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Positions index straight into this array, and its length is the cell count.
     */
    private final String[] photos;

    public DynamicPhotoAdapter(Context context, String[] photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.length;
    }

    @Override
    public Object getItem(int position) {
        return photos[position];
    }

    @Override
    public long getItemId(int position) {
        // A photo's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and its image is set again for the new position on every
        // call.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_photo, parent, false);
        }
        ImageView photoView = view.findViewById(R.id.iv_photo);
        ImageLoader.loadImage(photoView, photos[position]);
        return view;
    }
}
