package app.chat.mvp;

import app.mvp.BaseView;

/**
 * Callbacks of the screen that records the song for a received order.
 */
public interface SongOrderRecorderView extends BaseView {

    /** The order was accepted with the uploaded recording. */
    void onAcceptSuccess();
}
