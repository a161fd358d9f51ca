// Stand-in for lcw ImagePicker: how the picker shows thumbnails and previews (the app supplies it)
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
