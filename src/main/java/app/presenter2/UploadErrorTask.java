/*
 * Shows the upload failure message as a toast and hides the loading indicator, on the UI thread
 * where DynamicUploadCallback posts it.
 */
package app.presenter2;

class UploadErrorTask implements Runnable {
    final DynamicUploadCallback callback;
    final String message;

    UploadErrorTask(DynamicUploadCallback dynamicUploadCallback, String str) {
        this.callback = dynamicUploadCallback;
        this.message = str;
    }

    @Override
    public void run() {
        ((DynamicMediaView) this.callback.presenter.view).showToast(this.message);
        ((DynamicMediaView) this.callback.presenter.view).hideLoading();
    }
}
