package app.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that can identify itself in a cache key by writing into a MessageDigest.
 */
public interface CacheKey {

    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);
}
