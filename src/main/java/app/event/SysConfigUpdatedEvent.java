package app.event;

/**
 * The system configuration was updated.
 */
public class SysConfigUpdatedEvent {
}
