package app.event;

/**
 * The call screen should open.
 */
public class OpenCallEvent {
}
