package app.net;

public class DeviceUtils {
}
