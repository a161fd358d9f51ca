package app.net;

public class ImageLoader {
}
