package app.event;

/**
 * Lists should reload.
 */
public class ReloadEvent {
}
