package app.event;

/**
 * The Alipay account was changed to the given account.
 */
public class AliPayChangeEvent {
    private final String account;

    public AliPayChangeEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
