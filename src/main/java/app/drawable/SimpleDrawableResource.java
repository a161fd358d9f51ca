/*
 * Concrete resource for any drawable, built only through create(), which maps null input to null;
 * its size is estimated from intrinsic dimensions and recycling frees nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource extends DrawableResource<Drawable> {
    private SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static Resource<Drawable> create(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new SimpleDrawableResource(drawable);
        }
        return null;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    @NonNull
    public Class<Drawable> getResourceClass() {
        // Returns the runtime class, such as BitmapDrawable, not Drawable itself.
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public int getSize() {
        // Four bytes per pixel, e.g. 100x50 gives 20000; a drawable reporting -1 for one dimension
        // gives a negative product, which the floor turns into 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public void recycle() {
    }
}
