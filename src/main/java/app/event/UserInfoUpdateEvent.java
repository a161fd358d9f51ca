package app.event;

/**
 * The user info was updated.
 */
public class UserInfoUpdateEvent {
}
