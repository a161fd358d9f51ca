package app.im;

public class ImMessageSender {
}
