package app.net;

public class AgreementChecker {
}
