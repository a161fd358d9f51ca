package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for uploads: reading captured photos and writing compressed JPEGs to the cache.
 */
public class FileUtils {

    /** Writes the bitmap as a JPEG of the given quality into the cache; its path, or null on failure. */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveImage(Context context, Bitmap bitmap, String fileName, int quality) {
        return saveBitmap(context, bitmap, fileName, quality);
    }

    /** Re-encodes an image file at the given quality into the cache. */
    public static String compressFile(Context context, File file, String fileName, int quality) {
        return saveBitmap(context, loadBitmap(file.getAbsolutePath()), fileName, quality);
    }

    /** The image at a path (null when it can't be read). */
    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeImage(String path) {
        return loadBitmap(path);
    }

    public static File toFile(String path) {
        return new File(path);
    }

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
