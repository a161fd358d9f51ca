/*
 * Callbacks for loaded dynamic media data, generic success or failure, and the profile's city name.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import app.mvp.BaseView;

public interface DynamicMediaView extends BaseView {
    void onMediaLoaded(DynamicMediaData data);

    void onSuccess();

    void onFailure(String msg);

    void onCityNameLoaded(String cityName);
}
