package app.event;

/**
 * The current user's info changed and should be reloaded.
 */
public class UserInfoChangedEvent {
}
