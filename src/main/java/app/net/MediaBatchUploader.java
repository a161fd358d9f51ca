/*
 * Uploads a list of images or videos in parallel through the shared MediaUploader, preparing each
 * first, and reports once with all URLs in the list's order. Each item's callback fills its own
 * slot and bumps a shared counter; the success that brings the counter to the list size fires
 * onSuccess.
 */
package app.net;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// 批量上传
public class MediaBatchUploader {

    private static MediaBatchUploader instance;

    public static MediaBatchUploader getInstance() {
        MediaBatchUploader inst = instance;
        if (inst == null) {
            synchronized (MediaUploader.class) {
                inst = instance;
                if (inst == null) {
                    inst = new MediaBatchUploader();
                    instance = inst;
                }
            }
        }
        return inst;
    }

    // 上传媒体列表，是否是上传视频，成功失败监听器
    public void uploadMediaList(String key, List<DynamicMediaData> medias, boolean uploadVideo, BatchCallback listener) {
        // URLs are stored at the position of their media, so the order matches medias.
        final List<String> urls = new ArrayList<>(Collections.nCopies(medias.size(), (String) null));
        final AtomicInteger done = new AtomicInteger();
        // With an empty list no upload starts and neither callback ever fires.
        int next = 0;

        for (final DynamicMediaData data : medias) {
            // Captured per item so each URL lands at its item's position whatever order uploads
            // finish in.
            final int index = next++;
            // Type 3 for videos and 2 for images picks the object suffix and, with preparation on,
            // probing versus JPEG compression.
            MediaUploader.getInstance().uploadMediaOptional(key, data.getPath(), uploadVideo ? 3 : 2, true, new MediaUploader.UploadListener() {
                @Override
                public void onStateChanged(boolean ing) {
                }

                @Override
                public void onUploaded(String url, int messageType, int w, int h, int duration) {
                    // Without a listener results are dropped and nothing is counted.
                    if (listener == null) return;
                    // Images get their measured size appended, e.g. w=720 and h=540 give
                    // url?width=720&height=540.
                    if (uploadVideo) urls.set(index, url);
                    else urls.set(index, url + "?width=" + w + "&height=" + h);
                    //多张上传时确保都上传成功才发送。
                    if (done.incrementAndGet() == medias.size())
                        listener.onSuccess(urls);
                }

                @Override
                public void onProgress(int messageType, long currentSize, long totalSize) {
                }

                @Override
                public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                    if (listener == null) return;
                    // Each failed item reports separately, and since only successes are counted,
                    // onSuccess does not fire for a batch with any failure.
                    listener.onFailure(errorMsg);
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
        }
    }


    public interface BatchCallback {

        /**
         * 成功上传
         *
         * @param urls 网络地址
         */
        void onSuccess(List<String> urls);

        /**
         * 上传失败
         *
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);
    }

}
