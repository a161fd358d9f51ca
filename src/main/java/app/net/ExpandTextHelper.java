package app.net;

public class ExpandTextHelper {
}
