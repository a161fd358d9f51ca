package app.event;

/**
 * The singer state changed.
 */
public class SingerEvent {
}
