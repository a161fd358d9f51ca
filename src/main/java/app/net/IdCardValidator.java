package app.net;

public class IdCardValidator {
}
