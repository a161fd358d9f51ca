package app.net;

public class PinyinConverter {
}
