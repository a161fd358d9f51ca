package app.event;

/**
 * The diamond balance changed by amount: type 2 adds, other types subtract.
 */
public class AssetChangeEvent {
    private final int type;
    private final String amount;

    public AssetChangeEvent(int type, String amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
