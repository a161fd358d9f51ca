package app.event;

/**
 * The current user's info changed and should be reloaded (an event, not the image picker loader).
 */
public class ImagePickerCallback {
}
