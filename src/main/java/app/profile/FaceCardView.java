package app.profile;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.face.FaceData;

/**
 * Callbacks of the face card screen.
 */
public interface FaceCardView extends BaseView {

    void onFaceCardLoaded(FaceData data);

    /** The new card was submitted and is under review. */
    void onFaceCardUpdated();

    /** The card could not be loaded, submitted or hidden. */
    void onRequestFailed(String msg);

    void onFaceVerifySucceeded();

    void onFaceVerifyFailed(String msg);

    void onFaceCompareSucceeded();

    void onFaceCompareFailed(String msg);

    void onHideFaceCardChanged();
}
