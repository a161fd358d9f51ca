package app.event;

/**
 * The conversation list was refreshed.
 */
public class ConversationRefreshEvent {
}
