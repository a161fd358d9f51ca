package app.event;

/**
 * The KTV tab should be shown.
 */
public class SwitchToKtvEvent {
}
