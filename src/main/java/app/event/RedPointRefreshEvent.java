package app.event;

/**
 * Red points should be refreshed.
 */
public class RedPointRefreshEvent {
}
