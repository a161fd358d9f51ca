package app.net;

public class FileUtil {
}
