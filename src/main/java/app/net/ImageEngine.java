package app.net;

public class ImageEngine {
}
