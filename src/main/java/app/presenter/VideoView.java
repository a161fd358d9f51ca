/*
 * Callbacks VideoPresenter drives for loaded videos, likes, hot requests and shares.
 */
package app.presenter;

import app.mvp.BaseView;

import com.norviza.clubprogram.entiy.club.VideoData;

public interface VideoView extends BaseView {
    void showVideo(VideoData voiceConferenceData);
    void onSuccess();
    void onDone();
    void onShareSuccess();
}
