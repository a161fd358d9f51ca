package app.net;

public class MediaUrlBuilder {
}
