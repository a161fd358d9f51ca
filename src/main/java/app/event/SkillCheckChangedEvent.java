package app.event;

/**
 * The skill check state changed.
 */
public class SkillCheckChangedEvent {
}
