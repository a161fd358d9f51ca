package app.event;

/**
 * Dynamics lists should reload.
 */
public class DynamicRefreshEvent {
}
