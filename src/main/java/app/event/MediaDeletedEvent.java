package app.event;

/**
 * A photo or video was deleted.
 */
public class MediaDeletedEvent {
}
