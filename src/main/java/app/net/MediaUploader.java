/*
 * Sends media files to an object storage bucket through the Alibaba OSS SDK: dispatchUpload
 * optionally prepares the file first (JPEG compression for images, a metadata probe for videos),
 * then uploadFile puts it under a generated key and reports the resulting URL, size and duration
 * to an UploadListener. Bucket, key pair and URL base are read once in the constructor from the
 * app's version data, falling back to AppConstants. Every request builds its own OSS client that
 * signs requests locally with the stored key pair. uploadImage instead copies an object already in
 * the bucket to a new image key.
 */
package app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.VersionData;

import java.io.File;

import id.zelory.compressor.Compressor;
import app.config.AppConstants;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 上传图片及视频
 */
public class MediaUploader {
    // 压缩后保存后的文件格式后缀
    private final String audioSuffix = ".amr";
    /**
     * Type 2 gets .jpg, and any type other than 1 or 2 gets .mp4, as chosen in uploadFile.
     */
    private final String imageSuffix = ".jpg";
    private final String videoSuffix = ".mp4";
    private String accessKeyId;
    private String accessKeySecret;
    private String baseUrl;
    private String bucketName;
    /**
     * Captured only at construction, so the singleton keeps these values even if the app's version
     * data changes later.
     */
    private VersionData config;
    /**
     * Raised while probeVideo runs and lowered again on each of its exits.
     */
    private volatile boolean probing = false;
    private static volatile MediaUploader instance;


    /**
     * Each field falls back to its AppConstants value only when the whole version data is null,
     * not when a single getter returns null.
     */
    public MediaUploader() {
        config = MyApplication.getInstance().getVersionData();
        bucketName = config != null ? config.getBucketName() : AppConstants.BUCKET_NAME;
        accessKeyId = config != null ? config.getAccessKeyId() : AppConstants.ACCESS_KEY_ID;
        accessKeySecret = config != null ? config.getAccessKeySecret() : AppConstants.ACCESS_KEY_SECRET;
        // The URL base comes from the same bucket the uploads go to, so an object's key appended
        // to it gives its address.
        baseUrl = hostUrl(config != null ? config.getBucketName() : AppConstants.BUCKET_NAME);
    }

    /** The address of a bucket's objects, ending in '/': an object's URL is this and its key. */
    static String hostUrl(String bucket) {
        return "http://" + bucket + ".media.example/";
    }

    // 压缩图片
    private void compressImage(final String path, final CompressCallback callback) {
        // Bounds the image to 720x720 at JPEG quality 75, works on an io thread and reports on the
        // main thread.
        Compressor compressor = new Compressor(MyApplication.getInstance().getApplicationContext());
        compressor.setMaxWidth(720)
                .setMaxHeight(720)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .compressToFileAsFlowable(new File(path))
                .subscribeOn(Schedulers.io())//后台线程压缩
                .observeOn(AndroidSchedulers.mainThread())//主线程回调
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the header is read, so no bitmap is allocated just to learn the
                        // compressed size.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getPath(), options);
                        int bmpWidth = options.outWidth;
                        int bmpHeight = options.outHeight;

                        // Images pass duration 0, and the compressed copy's path, not the
                        // original, goes on to upload.
                        callback.onSuccess(file.getPath(), bmpWidth, bmpHeight, 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any compression error is reported with the generic send-failed text and
                        // the toast flag set.
                        callback.onFailure("发送失败", true, 0);
                    }
                });
    }

    /**
     * Double-checked lazy singleton; the volatile field lets other threads see a fully built
     * instance.
     */
    public static MediaUploader getInstance() {
        MediaUploader inst = instance;
        if (inst == null) {
            synchronized (MediaUploader.class) {
                inst = instance;
                if (inst == null) {
                    inst = new MediaUploader();
                    instance = inst;
                }
            }
        }
        return inst;
    }

    // key，本地地址，上传文件地址，消息类型，宽，高，时长，是否压缩，上传监听
    private void uploadFile(String key, final String localPath, final String uploadPath, final int messageType, final int w, final int h, final int duration, final boolean isCompress, final UploadListener listener) {
        // A cancelled listener stops the upload before any key or client is made and receives no
        // callback.
        if (listener.isCancelled()) return;
        String objectKey;
        // DialogHelper.generateObjectKey receives the caller's key, and the suffix follows the
        // message type.
        if (messageType == 1) {
            objectKey = DialogHelper.generateObjectKey(key) + audioSuffix;
        } else if (messageType == 2) {
            objectKey = DialogHelper.generateObjectKey(key) + imageSuffix;
        } else {
            objectKey = DialogHelper.generateObjectKey(key) + videoSuffix;
        }

        //创建生成signature签名串的权限验证器
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            // Requests are signed on the device with the stored key pair.
            @Override
            public String signContent(String data) {
                //使用本地验签方式
                return OSSUtils.sign(accessKeyId, accessKeySecret, data);
            }
        };

        // 15-second connect and socket timeouts, at most five concurrent requests and two retries
        // after a failure.
        ClientConfiguration configuration = new ClientConfiguration();
        //设置连接超时
        configuration.setConnectionTimeout(15 * 1000);
        //设置socket超时
        configuration.setSocketTimeout(15 * 1000);
        //设置最大并发请求数
        configuration.setMaxConcurrentRequest(5);
        //设置失败后最大重试次数
        configuration.setMaxErrorRetry(2);

        //创建上传OSS的对象并初始化
        OSS oss = new OSSClient(MyApplication.getInstance().getApplicationContext(), AppConstants.OSS_ENDPOINT, credentialProvider, configuration);
        //构造上传请求
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, uploadPath);

        //设置上传进度的监听
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                //进度回调，currentSize是已经上传的长度，totalSize是总长度
                listener.onProgress(messageType, currentSize, totalSize);
            }
        });
        //异步上传请求，并设置接口回调
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            //上传成功后会调用该方法
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                //回调上传成功事件
                listener.onUploaded(baseUrl + objectKey, messageType, w, h, duration);
            }

            //上传失败后会调用该方法
            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                // The two checks are independent: when both exceptions are set, onError runs once
                // for each.
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等
                    clientExcepion.printStackTrace();
                    //回调上传失败事件
                    listener.onError(messageType, "发送失败", true, duration, localPath);
                }
                if (serviceException != null) {
                    // 服务异常
                    //回调上传失败事件
                    listener.onError(messageType, "发送失败", true, duration, localPath);
                }
            }
        });
    }

    /**
     * 读取视频的宽、高和时长，时长小于最短时长时回调失败
     */
    public void probeVideo(final String path, final int minFilterDuration, final int maxFilterDuration, final CompressCallback callback) {
        // Runs synchronously on the calling thread. Failures in setDataSource or the integer
        // parsing are reported through the callback.
        probing = true;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int duration;
        int w;
        int h;
        try {
            retriever.setDataSource(path);
            // extractMetadata returns null when a key is absent, and the resulting
            // NullPointerException is a RuntimeException that lands in the catch.
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).trim();    //视频宽度
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).trim();  //视频高度
            // Duration metadata is in milliseconds, so minFilterDuration uses the same unit.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            w = Integer.parseInt(width);
            h = Integer.parseInt(height);
        } catch (RuntimeException e) {
            // Source or parse errors clear the flag and report the generic failure with duration
            // 0; finally still releases the retriever.
            probing = false;
            callback.onFailure("发送失败", true, 0);
            return;
        } finally {
            try {
                // Any exception from release is swallowed so it cannot replace the probe's own
                // result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        //过滤时长太短的视频
        if (minFilterDuration > 0 && duration < minFilterDuration) {
            callback.onFailure("时长太短", false, duration);
            probing = false;
            return;
        }
        probing = false;
        // The original path is returned because nothing is transcoded; the caller uploads that
        // file.
        callback.onSuccess(path, w, h, duration);
    }

    public void uploadImage(final String filePath, final UploadCallback callback) {
        // filePath names an object already in the bucket; it is copied server-side to a new key
        // built from the pm/images prefix and a .jpg suffix.
        String fileName = DialogHelper.generateObjectKey("pm/images") + imageSuffix;

        //创建生成signature签名串的权限验证器
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String data) {
                //使用本地验签方式
                return OSSUtils.sign(accessKeyId, accessKeySecret, data);
            }
        };

        ClientConfiguration configuration = new ClientConfiguration();
        //设置连接超时
        configuration.setConnectionTimeout(15 * 1000);
        //设置socket超时
        configuration.setSocketTimeout(15 * 1000);
        //设置最大并发请求数
        configuration.setMaxConcurrentRequest(5);
        //设置失败后最大重试次数
        configuration.setMaxErrorRetry(2);

        //创建OSS的对象并初始化
        OSSClient oss = new OSSClient(MyApplication.getInstance().getApplicationContext(), AppConstants.OSS_ENDPOINT, credentialProvider, configuration);
        //构造请求：在同一bucket内从filePath复制到新的图片路径
        CopyObjectRequest request = new CopyObjectRequest(bucketName, filePath, bucketName, fileName);

        //异步请求，并设置接口回调
        oss.asyncCopyObject(request, new OSSCompletedCallback<CopyObjectRequest, CopyObjectResult>() {
            //成功后会调用该方法
            @Override
            public void onSuccess(CopyObjectRequest copyRequest, CopyObjectResult copyResult) {
                //回调成功事件
                callback.onSuccess(baseUrl + fileName);
            }

            //失败后会调用该方法
            @Override
            public void onFailure(CopyObjectRequest copyRequest, ClientException clientExcepion, ServiceException serviceException) {
                //回调失败事件
                callback.onFailure();
            }
        });
    }

    public void uploadMedia(String key, String localPath, int messageType, UploadListener listener) {
        // No preparation and no duration filter: the file goes straight to uploadFile with width,
        // height and duration 0.
        dispatchUpload(key, localPath, messageType, false, -1, -1, listener);
    }

    public void dispatchUpload(String key, final String localPath, final int messageType, final boolean isCompress, final int minFilterDuration, final int maxFilterDuration, final UploadListener listener) {
        // Signalled with false before any compression or upload starts.
        listener.onStateChanged(false);
        // Preparation runs only when isCompress is set; type 2 is compressed and every other type,
        // audio included, goes through the video probe.
        if (isCompress) {//图片或视频
            if (messageType == 2) {//图片
                compressImage(localPath, new CompressCallback() {
                    @Override
                    public void onSuccess(String filePath, int w, int h, int duration) {
                        uploadFile(key, localPath, filePath, messageType, w, h, duration, isCompress, listener);
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean withToast, int duration) {
                        listener.onError(messageType, errorMsg, withToast, duration, localPath);
                    }
                });
            } else {//视频
                probeVideo(localPath, minFilterDuration, maxFilterDuration, new CompressCallback() {
                    @Override
                    public void onSuccess(String filePath, int w, int h, int duration) {
                        // probeVideo hands back the original path, so this checks that the source
                        // file still exists before uploading it.
                        if (!new File(filePath).exists()) {
                            listener.onError(messageType, "发送失败", true, duration, localPath);
                            return;
                        }
                        uploadFile(key, localPath, filePath, messageType, w, h, duration, isCompress, listener);
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean withToast, int duration) {
                        listener.onError(messageType, errorMsg, withToast, duration, localPath);
                    }
                });
            }
        } else {
            // Unprepared files upload from their own path with zero width, height and duration.
            uploadFile(key, localPath, localPath, messageType, 0, 0, 0, isCompress, listener);
        }
    }

    public void uploadMediaOptional(String key, final String localPath, final int messageType, final boolean isCompress, final UploadListener listener) {
        // Same as uploadMedia except the caller chooses whether the file is prepared first.
        dispatchUpload(key, localPath, messageType, isCompress, -1, -1, listener);
    }

    /**
     * duration is 0 for images; on failure it carries the probed length when a video was too
     * short, else 0.
     */
    public interface CompressCallback {
        void onSuccess(String filePath, int w, int h, int duration);

        void onFailure(String errorMsg, boolean withToast, int duration);
    }

    public interface UploadCallback {
        void onSuccess(String fullUrl);

        void onFailure();
    }

    /**
     * Callbacks for one upload: onUploaded or onError ends it, onProgress may repeat in between,
     * and isCancelled is checked once before the request is built.
     */
    public interface UploadListener {

        /**
         * 触发状态改变
         */
        void onStateChanged(boolean ing);

        /**
         * 上传完成
         */
        void onUploaded(String url,int messageType, int w, int h, int duration);

        /**
         * 获取上传进度
         */
        void onProgress(int messageType, long currentSize, long totalSize);

        /**
         * 上传错误
         */
        void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath);

        /**
         * 是否取消上传任务
         */
        boolean isCancelled();
    }
}
