package app.event;

/**
 * The real-name verification state changed.
 */
public class RealNameEvent {
}
