package app.net;

public class StringUtils {
}
