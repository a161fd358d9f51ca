/*
 * Glide decoder that passes an already loaded Drawable through unchanged, wrapping it in a
 * SimpleDrawableResource; it ignores the requested width, height and options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override // com.bumptech.glide.load.ResourceDecoder
    @Nullable
    public Resource<Drawable> decode(@NonNull Drawable drawable, int width, int height, @NonNull Options options) {
        return SimpleDrawableResource.create(drawable);
    }

    /**
     * Claims every Drawable source, so Glide never skips this decoder for any input it is
     * registered for.
     */
    @Override // com.bumptech.glide.load.ResourceDecoder
    public boolean handles(@NonNull Drawable drawable, @NonNull Options options) {
        return true;
    }
}
