package app.event;

/**
 * Lucky-gift result: value is the charm value gained, reward the diamonds awarded.
 */
public class LuckyGiftResultEvent {
    private final int value;
    private final int reward;

    public LuckyGiftResultEvent(int value, int reward) {
        this.value = value;
        this.reward = reward;
    }

    public int getValue() {
        return value;
    }

    public int getReward() {
        return reward;
    }
}
