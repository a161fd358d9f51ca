// Stand-in for zetbaitsu Compressor 2.x: scales an image down to the max size and re-encodes it into the destination folder (copies it when it cannot be decoded)
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public class Compressor {
    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        File dir = new File(destinationDirectoryPath);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = new File(dir, imageFile.getName());
        Bitmap bitmap = decodeScaled(imageFile);
        if (bitmap == null) {
            if (!out.getCanonicalFile().equals(imageFile.getCanonicalFile())) {
                copy(imageFile, out);
            }
            return out;
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(compressFormat, quality, stream);
        }
        return out;
    }

    public Flowable<File> compressToFileAsFlowable(final File imageFile) {
        return Flowable.defer(new Callable<Flowable<File>>() {
            @Override
            public Flowable<File> call() throws Exception {
                return Flowable.just(compressToFile(imageFile));
            }
        });
    }

    /** Decodes with a power-of-two sample size, then scales to fit inside maxWidth x maxHeight. */
    private Bitmap decodeScaled(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("File not found: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // Compressor also rotates the decoded image by its EXIF orientation; this stub does not,
        // so a photo stored rotated stays rotated.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        // Compressor stops after the power-of-two sampling, so its output can be up to about twice
        // the max size; this stub scales further.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
