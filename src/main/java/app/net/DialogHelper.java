package app.net;

public class DialogHelper {
}
