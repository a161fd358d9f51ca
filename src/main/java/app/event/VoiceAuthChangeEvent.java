package app.event;

/**
 * The voice authentication state changed.
 */
public class VoiceAuthChangeEvent {
}
