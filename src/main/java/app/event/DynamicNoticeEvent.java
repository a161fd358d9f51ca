package app.event;

/**
 * New dynamic notices arrived.
 */
public class DynamicNoticeEvent {
}
