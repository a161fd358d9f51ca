package app.net;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The image loader handed to the image picker: thumbnails and full previews through Glide.
 */
public class ImageEngine implements com.lcw.library.imagepicker.utils.ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).centerCrop().into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Nothing is cached here: Glide owns its cache.
    }
}
