package app.net;

public class PermissionHelper {
}
