package app.net;

import android.text.TextUtils;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.VersionData;

import app.config.AppConstants;

/**
 * Turns the media keys the server stores into URLs of the media host and back. The host is the
 * one MediaUploader reports uploads under: the bucket from the version data, else AppConstants.
 */
public class MediaUrlBuilder {

    private static final MediaUrlBuilder INSTANCE = new MediaUrlBuilder();

    private MediaUrlBuilder() {
    }

    public static MediaUrlBuilder getInstance() {
        return INSTANCE;
    }

    private String baseUrl() {
        VersionData config = MyApplication.getInstance().getVersionData();
        String bucket = config != null && !TextUtils.isEmpty(config.getBucketName()) ? config.getBucketName() : AppConstants.BUCKET_NAME;
        return MediaUploader.hostUrl(bucket);
    }

    /** A key such as "pm/images/a.jpg" gets the host; URLs, local paths and empty values stay. */
    public String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://") || path.startsWith("/")) {
            return path == null ? "" : path;
        }
        return baseUrl() + path;
    }

    public String buildUrl(String path) {
        return getFullUrl(path);
    }

    public String getUrl(String path) {
        return getFullUrl(path);
    }

    /** The key of a URL on the media host; any other value is returned unchanged. */
    public String getKey(String url) {
        String base = baseUrl();
        if (url != null && url.startsWith(base)) {
            return url.substring(base.length());
        }
        return url;
    }
}
