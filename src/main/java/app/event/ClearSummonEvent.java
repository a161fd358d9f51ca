package app.event;

/**
 * The running summon was cleared.
 */
public class ClearSummonEvent {
}
