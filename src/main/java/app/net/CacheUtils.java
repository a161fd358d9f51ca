package app.net;

public class CacheUtils {
}
