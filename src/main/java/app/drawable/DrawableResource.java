/*
 * Base Glide resource holding one non-null drawable: get() hands out fresh copies built from its
 * constant state, and initialize() prepares the bitmap behind it before its first draw.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        // Preconditions.checkNotNull throws on a null drawable, so the field is never null
        // afterwards.
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override // com.bumptech.glide.load.engine.Resource
    @NonNull
    public final T get() {
        // With a constant state each caller gets a new drawable sharing the backing data but with
        // its own per-instance state; without one the shared instance itself is returned.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            return this.drawable;
        }
        return (T) constantState.newDrawable();
    }

    @Override // com.bumptech.glide.load.engine.Initializable
    public void initialize() {
        Bitmap bitmap;
        T t = this.drawable;
        // Only BitmapDrawable and GifDrawable, through its first frame, get prepareToDraw; any
        // other drawable returns without work.
        if (t instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) t).getBitmap();
        } else if (!(t instanceof GifDrawable)) {
            return;
        } else {
            bitmap = ((GifDrawable) t).getFirstFrame();
        }
        bitmap.prepareToDraw();
    }
}
