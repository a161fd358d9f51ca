// Stand-in for CJT JCameraView (app fork): saves a bitmap as JPEG in the app's external pictures folder, deletes files
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /** Returns the saved file's path, or "" when it could not be written. */
    public static String saveBitmap(Context context, String dir, Bitmap bitmap) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = new File(base != null ? base : context.getFilesDir(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
