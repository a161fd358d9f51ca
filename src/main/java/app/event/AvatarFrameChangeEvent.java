package app.event;

/**
 * The avatar frame was switched to the given image; action tells what changed.
 */
public class AvatarFrameChangeEvent {
    private final String image;
    private final int action;

    public AvatarFrameChangeEvent(String image, int action) {
        this.image = image;
        this.action = action;
    }

    public String getImage() {
        return image;
    }

    public int getAction() {
        return action;
    }
}
