/*
 * Measures and empties the app's internal and external cache folders. getCacheSize adds up file
 * lengths recursively and scales the total to K, M or G with one decimal. clearCache deletes each
 * folder's contents depth-first and keeps the top folders. A null or missing folder counts as zero
 * bytes or is skipped.
 */
package app.net;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheUtils {

    /** e.g. "0K", "12.5K", "3.2M", as the settings screen shows it. */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can be null without external storage, and size then adds 0.
        long bytes = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        double kb = bytes / 1024d;
        // Example: 1,572,864 bytes is 1536 KB, not under 1024, so 1.5 MB gives "1.5M".
        if (kb < 1024) {
            return round(kb) + "K";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return round(mb) + "M";
        }
        return round(mb / 1024d) + "G";
    }

    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static String round(double value) {
        // stripTrailingZeros with toPlainString turns 12.0 into "12" and 0.0 into "0", so whole
        // values show no ".0".
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles gives null on an I/O error, and that folder then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    // Empties a folder but keeps the folder itself.
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty folder; failed deletes
            // are ignored and leave the file in place.
            clear(child);
            child.delete();
        }
    }
}
