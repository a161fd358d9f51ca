package app.net;

public class ScreenUtils {
}
