package app.event;

/**
 * A new app version is available.
 */
public class VersionUpdateEvent {
}
