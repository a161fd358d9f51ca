/*
 * Starts one audit per uploaded item, pairing item i with URL i; urls must have at least as many
 * entries as the media list.
 */
package app.presenter2;

import java.util.List;

class UploadedUrlsTask implements Runnable {
    final DynamicUploadCallback callback;
    final List urls;

    UploadedUrlsTask(DynamicUploadCallback callback, List urls) {
        this.callback = callback;
        this.urls = urls;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.callback.mediaList.size(); i++) {
            this.callback.presenter.auditImage(this.callback.mediaList, (String) this.urls.get(i), i);
        }
    }
}
