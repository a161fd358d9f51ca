package app.event;

/**
 * Order lists should reload.
 */
public class OrderRefreshEvent {
}
