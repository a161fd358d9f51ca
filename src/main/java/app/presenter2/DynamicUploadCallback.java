/*
 * Bridges MediaBatchUploader results back to the presenter. Success hands the returned URLs to
 * UploadedUrlsTask and failure hands the message to UploadErrorTask; both run on the activity's UI
 * thread and are skipped when the presenter has no view.
 */
package app.presenter2;

import android.app.Activity;

import app.net.MediaBatchUploader;

import java.util.List;

class DynamicUploadCallback implements MediaBatchUploader.BatchCallback {
    final DynamicPublishPresenter presenter;
    final Activity activity;
    /**
     * The same batch that was uploaded; UploadedUrlsTask pairs its entries with the returned URLs
     * by index.
     */
    final List mediaList;

    DynamicUploadCallback(DynamicPublishPresenter presenter, Activity activity, List mediaList) {
        this.presenter = presenter;
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override // app.net.MediaBatchUploader.BatchCallback
    public void onSuccess(final List<String> urls) {
        if (this.presenter.view == null) {
            return;
        }
        this.activity.runOnUiThread(new UploadedUrlsTask(this, urls));
    }

    @Override // app.net.MediaBatchUploader.BatchCallback
    public void onFailure(final String errorMsg) {
        if (this.presenter.view != null) {
            this.activity.runOnUiThread(new UploadErrorTask(this, errorMsg));
        }
    }
}
