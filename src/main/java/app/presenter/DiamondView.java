package app.presenter;

import app.mvp.BaseView;

/**
 * Told that a song order was placed, with the diamond balance left as a string, or given an error
 * message.
 */
public interface DiamondView extends BaseView {
    void onSongOrderPlaced(String assetDiamond);

    void showError(String message);
}
