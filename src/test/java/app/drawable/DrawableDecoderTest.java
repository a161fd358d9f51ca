/*
 * Tests of the Glide drawable decoder and its resource wrapper. Decode hands back a new Drawable
 * over the same bitmap, and the reported size follows the bitmap's bytes, with a floor of one.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableDecoderTest {

    @Test
    public void decodePassesTheDrawableThroughAsAFreshCopy() {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        DrawableDecoder decoder = new DrawableDecoder();
        assertTrue(decoder.handles(drawable, new Options()));

        // The requested 10 by 10 resizes nothing; the copy still shares the original 100 by 50
        // bitmap.
        Resource<Drawable> resource = decoder.decode(drawable, 10, 10, new Options());
        Drawable copy = resource.get();
        assertNotSame(drawable, copy);
        assertSame(bitmap, ((BitmapDrawable) copy).getBitmap());
        assertEquals(BitmapDrawable.class, resource.getResourceClass());
        // ARGB_8888 uses four bytes per pixel: 100 × 50 × 4 = 20000.
        assertEquals(100 * 50 * 4, resource.getSize());
    }

    @Test
    public void sizeIsAtLeastOneAndNullGivesNoResource() {
        // ColorDrawable reports an intrinsic width of -1. Only the height is given, as 5, and the
        // size must still come out as 1.
        Drawable unsizedWidth = new ColorDrawable(0xff00ff00) {
            @Override
            public int getIntrinsicHeight() {
                return 5;
            }
        };
        assertEquals(1, SimpleDrawableResource.create(unsizedWidth).getSize());
        assertNull(SimpleDrawableResource.create(null));
    }
}
