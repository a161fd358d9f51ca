package app.event;

/**
 * A pub message arrived.
 */
public class PubMessageEvent {
}
