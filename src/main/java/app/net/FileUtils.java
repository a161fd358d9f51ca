package app.net;

public class FileUtils {
}
