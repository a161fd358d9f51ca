// Stand-in for the Aliyun OSS SDK: stores objects in a local folder (files/oss/<bucket>/<key>), signing each request and answering on a worker thread like the real client
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OSSClient implements OSS {
    private static ExecutorService executor;
    private final File root;
    /**
     * The endpoint only appears in the signing error message, so no request goes to it, unlike the
     * SDK client, which sends every request there.
     */
    private final String endpoint;
    private final OSSCustomSignerCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.root = new File(context.getFilesDir(), "oss");
        // the service's own side reads the objects from here: a backend replacement running in the
        // same process finds them through this setting
        System.setProperty("oss.root", root.getPath());
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration != null ? configuration : new ClientConfiguration();
        synchronized (OSSClient.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(this.configuration.getMaxConcurrentRequest(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                Thread thread = new Thread(r, "oss-client");
                                thread.setDaemon(true);
                                return thread;
                            }
                        });
            }
        }
    }

    /** Where an object of a bucket is kept. */
    public File getObjectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                              final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File source = new File(request.getUploadFilePath());
                if (!source.isFile()) {
                    callback.onFailure(request, new ClientException("File not found: " + source), null);
                    return;
                }
                try {
                    sign("PUT", request.getBucketName(), request.getObjectKey());
                    String etag = copy(source, getObjectFile(request.getBucketName(), request.getObjectKey()), request);
                    callback.onSuccess(request, new PutObjectResult(200, etag));
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                }
            }
        });
    }

    @Override
    public void asyncCopyObject(final CopyObjectRequest request,
                                final OSSCompletedCallback<CopyObjectRequest, CopyObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File source = getObjectFile(request.getSourceBucketName(), request.getSourceKey());
                if (!source.isFile()) {
                    callback.onFailure(request, null,
                            new ServiceException(404, "The specified key does not exist.", "NoSuchKey"));
                    return;
                }
                try {
                    sign("PUT", request.getDestinationBucketName(), request.getDestinationKey());
                    String etag = copy(source, getObjectFile(request.getDestinationBucketName(),
                            request.getDestinationKey()), null);
                    callback.onSuccess(request, new CopyObjectResult(200, etag));
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                }
            }
        });
    }

    /** Has the provider sign the request line the way the service expects it (verb, date, resource). */
    private String sign(String verb, String bucket, String key) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The signature is only checked for being non-empty; the service rejects a signature that
        // does not match the request, but nothing here verifies it.
        String signature = credentialProvider.signContent(verb + "\n\n\n" + format.format(new Date()) + "\n/" + bucket + "/" + key);
        if (signature == null || signature.isEmpty()) {
            throw new IOException("Request to " + endpoint + " could not be signed");
        }
        return signature;
    }

    /** Copies the file, reporting progress for puts; returns the MD5 of the content as ETag. */
    private static String copy(File from, File to, PutObjectRequest progressOf) throws IOException {
        // Copying an object onto itself fails here, while the service accepts it, for example to
        // replace the object's metadata.
        if (from.getCanonicalFile().equals(to.getCanonicalFile())) {
            throw new IOException("Source and destination are the same object");
        }
        File dir = to.getParentFile();
        // (another upload may create the folder at the same moment)
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create " + dir);
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new IOException(e);
        }
        long total = from.length();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (progressOf != null && progressOf.getProgressCallback() != null) {
                    progressOf.getProgressCallback().onProgress(progressOf, done, total);
                }
            }
        }
        return HexFormat.of().withUpperCase().formatHex(md5.digest());
    }
}
