package app.event;

/**
 * A gift was sent.
 */
public class GiftSentEvent {
}
