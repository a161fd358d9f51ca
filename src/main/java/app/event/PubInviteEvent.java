package app.event;

/**
 * An invite to a pub arrived.
 */
public class PubInviteEvent {
}
