package app.event;

/**
 * Red points (unread badges) changed.
 */
public class RedPointEvent {
}
