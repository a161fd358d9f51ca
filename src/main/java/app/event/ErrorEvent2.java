package app.event;

/**
 * A second kind of send error.
 */
public class ErrorEvent2 {
}
