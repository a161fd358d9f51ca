package app.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the app reports about the user and the device: the stored mobile number (asked for once),
 * ids, channel, model, local IP, and the face photo taken for registration.
 */
public class UserInfoHelper {

    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_FACE_PATH = "facePath";
    private static final String KEY_FACE_URL = "faceUrl";
    private static final String DEFAULT_CHANNEL = "official";

    public interface UploadCallback {
        void onMobileInput(String mobile);
    }

    public interface FaceCallback {
        void onFaceUrl(String url);
    }

    public static String getStoredMobile(Context context) {
        return PreferenceUtils.getString(KEY_MOBILE);
    }

    /** Asks for the mobile number; a valid one is stored and handed to the callback. */
    public static void requestMobile(Activity activity, UploadCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("请输入手机号");
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("填写手机号")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    String mobile = input.getText().toString().trim();
                    if (!PermissionHelper.isValidPhone(mobile)) {
                        Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PreferenceUtils.putString(KEY_MOBILE, mobile);
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onMobileInput(mobile);
                    }
                });
    }

    /** The system's Android id of this device and app signer. */
    public static String getAccountId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The install channel from the manifest meta-data "CHANNEL", else the official one. */
    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("CHANNEL"))) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The first IPv4 address of this device that is not loopback, "" without a network. */
    public static String getClientIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Remembers the face photo taken for registration until uploadFace sends it. */
    static void setFacePath(String path) {
        PreferenceUtils.putString(KEY_FACE_PATH, path);
    }

    /** The URL of the uploaded face photo, "" before one is uploaded. */
    public static String getFaceUrl(Context context) {
        return PreferenceUtils.getString(KEY_FACE_URL);
    }

    /**
     * Uploads the face photo taken for registration and reports its URL. Without a photo (or when
     * the upload fails) the callback gets "", and registration goes on without a face.
     */
    public static void uploadFace(Activity activity, FaceCallback callback) {
        String path = PreferenceUtils.getString(KEY_FACE_PATH);
        if (TextUtils.isEmpty(path) || !new java.io.File(path).isFile()) {
            callback.onFaceUrl("");
            return;
        }
        MediaUploader.getInstance().uploadMedia("face-verification", path, 2, new MediaUploader.UploadListener() {
            @Override
            public void onStateChanged(boolean ing) {
            }

            @Override
            public void onUploaded(String url, int messageType, int w, int h, int duration) {
                PreferenceUtils.putString(KEY_FACE_URL, url);
                activity.runOnUiThread(() -> callback.onFaceUrl(url));
            }

            @Override
            public void onProgress(int messageType, long currentSize, long totalSize) {
            }

            @Override
            public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                activity.runOnUiThread(() -> callback.onFaceUrl(""));
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
    }
}
