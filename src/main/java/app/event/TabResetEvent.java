package app.event;

/**
 * Tabs should go back to their first page.
 */
public class TabResetEvent {
}
