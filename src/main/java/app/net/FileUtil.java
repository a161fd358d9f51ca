package app.net;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders of the app's own files (recordings, camera shots) and saving into them.
 */
public class FileUtil {

    /** A named folder in the app's external files (internal files when there is no external storage), created when missing. */
    public static File getDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getDirPath(Context context, String name) {
        return getDir(context, name).getAbsolutePath();
    }

    public static String getDirectory(Context context, String name) {
        return getDirPath(context, name);
    }

    public static String getStorageDir(Context context, String name) {
        return getDirPath(context, name);
    }

    public static String getAppDir(Context context, String name) {
        return getDirPath(context, name);
    }

    /** Saves a JPEG under the named folder; its path, or null when writing fails. */
    public static String saveBitmap(Context context, String dirName, Bitmap bitmap) {
        File file = new File(getDir(context, dirName), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
