package app.config;

/**
 * Folder names for local files and the object-storage settings. The storage keys and endpoint
 * are placeholders: uploads go to a local folder (see the OSS stand-in).
 */
public final class AppConstants {

    private AppConstants() {
    }

    // Folders under the app's storage directory.
    public static final String DIR_NAME = "clubprogram";
    public static final String AUDIO_DIR = "audio";
    public static final String audioDir = AUDIO_DIR;
    public static final String FILE_DIR = "file";
    public static final String CACHE_DIR = "cache";

    // Object storage.
    public static final String BUCKET_NAME = "clubprogram";
    public static final String ACCESS_KEY_ID = "local";
    public static final String ACCESS_KEY_SECRET = "local";
    public static final String OSS_ENDPOINT = "local";
}
