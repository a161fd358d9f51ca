/*
 * A mutable holder: the poster fills userId and intimacy through setters, and unset fields read as
 * null and 0.
 */
package app.event;

/**
 * The intimacy with a user was updated.
 */
public class IntimacyEvent {
    private String userId;
    private int intimacy;

    public String getUserId() {
        return userId;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }
}
