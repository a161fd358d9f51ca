package com.norviza.clubprogram.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The chat rows' picture and video cover: an ImageView with round corners. */
public class RoundedImageView extends RoundRectImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
