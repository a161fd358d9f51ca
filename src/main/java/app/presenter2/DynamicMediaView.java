/*
 * Callbacks for loaded dynamic media data, generic success or failure, and upload errors.
 */
package app.presenter2;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import app.mvp.BaseView;

public interface DynamicMediaView extends BaseView {
    void onMediaLoaded(DynamicMediaData data);

    void onSuccess();

    void onFailure(String msg);

    void onUploadError(String msg);
}
