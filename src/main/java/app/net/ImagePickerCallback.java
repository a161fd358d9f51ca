package app.net;

/**
 * The image loader handed to the image picker under the name some callers use: ImageEngine.
 */
public class ImagePickerCallback extends ImageEngine {
}
