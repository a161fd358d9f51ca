package app.event;

/**
 * The dynamics tab should be shown.
 */
public class ShowDynamicEvent {
}
