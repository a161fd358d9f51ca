package app.net;

public class SdkInitializer {
}
