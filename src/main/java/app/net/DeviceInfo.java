package app.net;

public class DeviceInfo {
}
