package app.net;

public class PermissionUtils {
}
