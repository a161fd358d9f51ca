package app.net;

public class ImagePickerCallback {
}
