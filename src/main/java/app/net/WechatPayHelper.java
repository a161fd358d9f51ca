package app.net;

public class WechatPayHelper {
}
