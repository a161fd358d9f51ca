package app.net;

/**
 * Identifies this app install to the server.
 */
public class ClientHelper {

    /** The install's own id (see PermissionHelper.getDeviceId). */
    public static String getClientId() {
        return PermissionHelper.getDeviceId();
    }
}
