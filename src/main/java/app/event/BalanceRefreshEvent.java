package app.event;

/**
 * The diamond balance should be refreshed.
 */
public class BalanceRefreshEvent {
}
