package app.net;

public class AliPayHelper {
}
