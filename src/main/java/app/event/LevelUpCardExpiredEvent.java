package app.event;

/**
 * The level-up card state changed (expired or updated).
 */
public class LevelUpCardExpiredEvent {
}
