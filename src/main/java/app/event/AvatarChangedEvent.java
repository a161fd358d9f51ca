package app.event;

/**
 * A dress-up item (avatar frame) was bought.
 */
public class AvatarChangedEvent {
}
