/*
 * Every method passes an image view and a source (a URL string, a local path or an int drawable
 * resource id) to Glide, which fetches the image and shows it in that view. Most methods only
 * delegate to load. loadWithPlaceholder and loadAvatar build their own Glide request to add a
 * placeholder or a circle crop.
 */
package app.net;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Static image loading on top of Glide: URLs, local paths and drawable resources into image views.
 */
public class ImageLoader {

    public static void load(ImageView view, Object model) {
        // A null view is skipped without error, so no Glide request is started for it.
        if (view == null) {
            return;
        }
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // earlier request still pending on the same view.
        Glide.with(view).load(model).into(view);
    }

    /** Shows the placeholder until the image is there. */
    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        // The placeholder resource shows until the URL's image arrives.
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadImage(ImageView view, int resId) {
        // The int overload reaches load as a boxed Integer, which Glide treats as a resource id.
        load(view, resId);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadWithPlaceholder(view, url, placeholder);
    }

    public static void loadImages(ImageView view, String url) {
        load(view, url);
    }

    public static void loadUrl(ImageView view, String url) {
        load(view, url);
    }

    public static void loadCover(ImageView view, String url) {
        load(view, url);
    }

    public static void loadGiftImage(ImageView view, String url) {
        load(view, url);
    }

    /** A video URL: its first frame is what the view shows. */
    public static void loadVideoFrame(ImageView view, String url) {
        load(view, url);
    }

    public static void loadVideoCover(ImageView view, String url) {
        load(view, url);
    }

    /** Avatars are cut to a circle. */
    public static void loadAvatar(ImageView view, String url) {
        if (view == null) {
            return;
        }
        // circleCrop crops the image into a circle before it is shown.
        Glide.with(view).load(url).circleCrop().into(view);
    }

    public static void loadResource(ImageView view, int resId) {
        load(view, resId);
    }

    public static void loadResImage(ImageView view, int resId) {
        load(view, resId);
    }

    public static void loadLocalImage(ImageView view, int resId) {
        load(view, resId);
    }

    public static void loadIcon(ImageView view, int resId) {
        load(view, resId);
    }
}
