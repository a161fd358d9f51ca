package app.net;

public class CommonUtils {
}
