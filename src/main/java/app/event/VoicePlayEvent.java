package app.event;

/**
 * Voice playback state: type 0 means stopped.
 */
public class VoicePlayEvent {
    private final int type;

    public VoicePlayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
