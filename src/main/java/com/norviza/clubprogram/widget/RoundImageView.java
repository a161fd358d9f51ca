/*
 * An ImageView whose drawing is clipped to the oval that fills its bounds, which is a circle when
 * the view is square.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/** An ImageView clipped to a circle (an oval when not square). */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read from the view's current size whenever the outline is requested, so the oval
                // follows resizes.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this the outline would only shape shadows, not clip the image.
        setClipToOutline(true);
    }
}
