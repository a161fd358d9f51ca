package app.event;

/**
 * A dynamic (post) was deleted.
 */
public class DynamicDeletedEvent {
}
