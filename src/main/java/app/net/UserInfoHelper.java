package app.net;

public class UserInfoHelper {
}
