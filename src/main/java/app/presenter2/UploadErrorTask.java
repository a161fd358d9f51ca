/*
 * Hands the upload failure message to the view's onFailure, which shows it as a toast and hides
 * the loading indicator, on the UI thread where DynamicUploadCallback posts it.
 */
package app.presenter2;

class UploadErrorTask implements Runnable {
    final DynamicUploadCallback callback;
    final String message;

    UploadErrorTask(DynamicUploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        this.callback.presenter.view.onFailure(this.message);
    }
}
