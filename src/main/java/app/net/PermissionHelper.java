package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * App-wide static helpers: privacy consent, runtime permissions, status bar and keyboard, cards,
 * intimacy and diamond maths, level icons and media / web URLs.
 */
public class PermissionHelper {

    private static final String KEY_PRIVACY = "privacyAccepted";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final int PERMISSION_REQUEST = 0x51;
    private static final int CHARM_PER_LEVEL = 100;

    /** The peer whose chat screen is open, without the "co.user." prefix; null when none is. */
    private static volatile String currentChatId;

    // ---- privacy consent ----

    public static boolean isPrivacyAccepted() {
        return PreferenceUtils.getBoolean(KEY_PRIVACY);
    }

    /** Called once the user agrees to the user agreement and privacy policy. */
    public static void setPrivacyAccepted(boolean accepted) {
        PreferenceUtils.putBoolean(KEY_PRIVACY, accepted);
    }

    /** Third-party services (push, IM, SDKs) start only after consent. */
    public static boolean canInitServices() {
        return isPrivacyAccepted();
    }

    // ---- runtime permissions ----

    /** Every method has an empty default; callers override the outcomes they handle. */
    public interface PermissionCallback {
        default void onGranted() {
        }

        default void onPermissionGranted() {
        }

        default void onAllowed() {
        }

        default void onDenied() {
        }

        default void onPermissionDenied() {
        }

        /** Denied with "don't ask again": only the system settings can grant it now. */
        default void onNeverAskAgain() {
        }

        default void onPermissionForbidden() {
        }
    }

    public static void requestPermissions(Fragment fragment, String rationale, String[] permissions, PermissionCallback callback) {
        requestPermissions(fragment.getActivity(), rationale, permissions, callback);
    }

    public static void requestPermission(Activity activity, String rationale, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, rationale, permissions, callback);
    }

    public static void requestPermissionWithRationale(Activity activity, String rationale, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, rationale, permissions, callback);
    }

    public static void requestPermissionsWithRationale(Activity activity, String rationale, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, rationale, permissions, callback);
    }

    /**
     * Granted permissions answer at once. Otherwise the rationale is shown and the system asks;
     * the answer comes back to a headless fragment that reports it to the callback.
     */
    public static void requestPermissions(Activity activity, String rationale, String[] permissions, PermissionCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        if (hasPermissions(activity, permissions)) {
            granted(callback);
            return;
        }
        if (!TextUtils.isEmpty(rationale)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionHelper").commitAllowingStateLoss();
    }

    static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void granted(PermissionCallback callback) {
        callback.onGranted();
        callback.onPermissionGranted();
        callback.onAllowed();
    }

    /** Receives the system's answer for one request, then removes itself. */
    public static class PermissionFragment extends android.app.Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, PERMISSION_REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (requestCode != PERMISSION_REQUEST || callback == null) {
                return;
            }
            boolean allGranted = results.length > 0;
            boolean neverAsk = false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    if (!shouldShowRequestPermissionRationale(perms[i])) {
                        neverAsk = true;
                    }
                }
            }
            if (allGranted) {
                granted(callback);
            } else {
                if (neverAsk) {
                    callback.onNeverAskAgain();
                    callback.onPermissionForbidden();
                }
                callback.onDenied();
                callback.onPermissionDenied();
            }
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        openAppSettings(context);
    }

    // ---- status bar, screen, keyboard ----

    /** Draws the content under a transparent status bar; darkText picks dark status icons. */
    public static void setStatusBarMode(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setStatusBarMode(activity, darkText);
    }

    public static void setImmersiveStatusBar(Activity activity, boolean darkText) {
        setStatusBarMode(activity, darkText);
    }

    public static void setStatusBar(Activity activity, boolean darkText) {
        setStatusBarMode(activity, darkText);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view, Context context) {
        showSoftInput(view, context);
    }

    public static void hideSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(view, context);
    }

    // ---- device and app ----

    /** A mainland mobile number: 11 digits starting with 1 (test accounts such as 10000xxxxxx included). */
    public static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** A random id made on first use and kept in the preferences. */
    public static synchronized String getDeviceId() {
        String id = PreferenceUtils.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The channel the app was installed from, sent as the registration source. */
    public static String getSource() {
        return UserInfoHelper.getChannelCode(MyApplication.getInstance());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** True when the server's version data names a newer version code than the installed one. */
    public static boolean isUpdateAvailable(Context context) {
        VersionData data = MyApplication.getInstance().getVersionData();
        PackageInfo info = packageInfo(context);
        if (data == null || info == null) {
            return false;
        }
        return data.getVersionCode() > info.getLongVersionCode();
    }

    public static boolean hasNewVersion(Context context) {
        return isUpdateAvailable(context);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- modes and unlocks ----

    /** Teen mode is on while the account has a teen-mode password. */
    public static boolean isTeenMode(Context context) {
        String password = MyApplication.getInstance().getUserInfo2().getTeenModePassword();
        return password != null && password.length() > 1;
    }

    /** Paid features (VIP badges, gifts, wallet) are hidden while teen mode is on. */
    public static boolean isReviewMode(Context context) {
        return isTeenMode(context);
    }

    public static boolean shouldHideGift(Context context) {
        return isTeenMode(context);
    }

    public static boolean shouldHideWallet(Context context) {
        return isTeenMode(context);
    }

    public static boolean isVipHidden(Context context) {
        return isTeenMode(context);
    }

    /** Song orders: men need VIP 3, women a passed face verification. */
    public static boolean isSongOrderUnlocked() {
        MyApplication app = MyApplication.getInstance();
        UserInfo info = app.getUserInfo2();
        if (info.getSex() == 1) {
            return info.getVip() >= 3;
        }
        UserData data = app.getUserData();
        return info.getIsCommunityCertification() == 1
                || (data != null && data.getFaceData() != null && data.getFaceData().getStatus() == 2);
    }

    public static boolean isCallUnlocked() {
        return isSongOrderUnlocked();
    }

    // ---- cards ----

    /** The first card of a kind (1 chat, 3 dynamic, 4 pub, 5 voice summon), or null. */
    public static CardBean getCard(int kind) {
        for (CardBean card : MyApplication.getInstance().getCardList()) {
            if (cardKind(card) == kind) {
                return card;
            }
        }
        return null;
    }

    public static CardBean getCardBean(int kind) {
        return getCard(kind);
    }

    public static CardBean findCard(int kind) {
        return getCard(kind);
    }

    public static int getRemainingCount(int kind) {
        int count = 0;
        for (CardBean card : MyApplication.getInstance().getCardList()) {
            if (cardKind(card) == kind) {
                count++;
            }
        }
        return count;
    }

    /** Free uses left today: one per card of the kind. */
    public static int getFreeTimes(int kind) {
        return getRemainingCount(kind);
    }

    public static int getFreeChatCount(int kind) {
        return getRemainingCount(kind);
    }

    /** Removes a card the server accepted from the stored list. */
    public static void useCard(CardBean used) {
        if (used == null) {
            return;
        }
        List<CardBean> cards = new ArrayList<>(MyApplication.getInstance().getCardList());
        Iterator<CardBean> it = cards.iterator();
        while (it.hasNext()) {
            CardBean card = it.next();
            if (card == used || (card.getCardId() != null && card.getCardId().equals(used.getCardId()))) {
                it.remove();
                break;
            }
        }
        MyApplication.getInstance().setCardList(cards);
    }

    public static void consumeCard(CardBean card) {
        useCard(card);
    }

    public static void onCardUsed(CardBean card) {
        useCard(card);
    }

    private static int cardKind(CardBean card) {
        return card.getType();
    }

    /** The free-chat record kept for a woman and a peer, or null when there is none. */
    public static String getFreeChatRecord(String userId, String peerId) {
        String record = PreferenceUtils.getString(userId + "_freeChat_" + peerId);
        return TextUtils.isEmpty(record) ? null : record;
    }

    // ---- intimacy ----

    /** Intimacy comes as decimal text ("12.5"); the app counts whole points, 0 when unreadable. */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int calcIntimacy(String value) {
        return toInt(value);
    }

    public static int toIntValue(String value) {
        return toInt(value);
    }

    public static int toIntValue(double value) {
        return (int) value;
    }

    public static int parseIntValue(String value) {
        return toInt(value);
    }

    public static int toIntimacyLevel(String value) {
        return toInt(value);
    }

    public static int formatIntimacy(double value) {
        return (int) value;
    }

    // ---- diamonds and counts ----

    public static String multiply(String a, String b) {
        return plain(number(a).multiply(number(b)));
    }

    public static String add(String a, String b) {
        return plain(number(a).add(number(b)));
    }

    public static String subtract(String a, String b) {
        return plain(number(a).subtract(number(b)));
    }

    public static String addAmount(String a, String b) {
        return add(a, b);
    }

    public static String subtractAmount(String a, String b) {
        return subtract(a, b);
    }

    /** "25.00" shows as "25", "12.50" as "12.5". */
    public static String formatPrice(String value) {
        return value == null ? "0" : plain(number(value));
    }

    public static String formatDiamonds(String value) {
        return formatPrice(value);
    }

    public static String getReserveDiamond(String value) {
        return formatPrice(value);
    }

    /** Total diamonds of a gift message: count times the gift's price. */
    public static String formatGiftDiamond(String count, String giftDiamond) {
        return multiply(giftDiamond, count);
    }

    /** 12345 shows as "1.2万". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return plain(new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)) + "万";
    }

    /** Time left until endTime (ms), as mm:ss or HH:mm:ss; 00:00 once passed. */
    public static String formatCountdown(long endTime) {
        long seconds = Math.max(0, TimeUtils.remainingMillis(endTime) / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    private static BigDecimal number(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    // ---- text ----

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned toHtml(String html) {
        return fromHtml(html);
    }

    public static Spanned formatHtml(String html) {
        return fromHtml(html);
    }

    public static String formatLocation(String location) {
        return TextUtils.isEmpty(location) ? "" : "IP属地：" + location;
    }

    // ---- levels and icons ----

    public static int getCharmLevel(int charmValue) {
        return Math.max(0, charmValue) / CHARM_PER_LEVEL;
    }

    // Level pictures are looked up by name, e.g. icon_vip_level_3; 0 (no image) when missing.
    private static int image(String name) {
        Context context = MyApplication.getInstance();
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getVipLevelIcon(int vip) {
        return image("icon_vip_level_" + vip);
    }

    public static int getVipIcon(int vip) {
        return getVipLevelIcon(vip);
    }

    public static void showVipIcon(ImageView view, int vip) {
        view.setImageResource(getVipLevelIcon(vip));
    }

    public static int getCharmLevelIcon(int level) {
        return image("icon_charm_level_" + level);
    }

    public static int getCharmIcon(int level) {
        return getCharmLevelIcon(level);
    }

    public static int getSingerLevelIcon(int level) {
        return image("icon_singer_level_" + level);
    }

    public static int getVipLevelBackground(int vip) {
        return image("bg_vip_level_" + vip);
    }

    public static int getVipBackground(int vip) {
        return getVipLevelBackground(vip);
    }

    public static int getCharmLevelBackground(int level) {
        return image("bg_charm_level_" + level);
    }

    public static int getCharmBackground(int charmValue) {
        return getCharmLevelBackground(getCharmLevel(charmValue));
    }

    /** The "x10"-style badge of a gift count. */
    public static int getCountIcon(String count) {
        return image("icon_gift_count_" + toInt(count));
    }

    // ---- media and web URLs ----

    /** A stored media key as a full URL; full URLs and local paths stay as they are. */
    public static String toFullUrl(String path) {
        return MediaUrlBuilder.getInstance().getFullUrl(path);
    }

    public static String toCoverUrl(String path) {
        return toFullUrl(path);
    }

    public static String decodeUrl(String path) {
        return toFullUrl(path);
    }

    /** The storage key of one of our media URLs (the reverse of toFullUrl); other URLs stay as they are. */
    public static String toRelativePath(String url) {
        return MediaUrlBuilder.getInstance().getKey(url);
    }

    public static String encodeUrl(String url) {
        return toRelativePath(url);
    }

    public static String encrypt(String url) {
        return toRelativePath(url);
    }

    /** A web page of ours opened in the app gets the user's id and token. */
    public static String toWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        UserInfo info = MyApplication.getInstance().getUserInfo2();
        return url + (url.contains("?") ? "&" : "?") + "user_id=" + info.getUserId() + "&token=" + info.getToken();
    }

    public static String formatUrl(String url) {
        return toWebUrl(url);
    }

    public static String wrapUrl(String url) {
        return toWebUrl(url);
    }

    /** A camera result may come as a file:// URI; the uploader wants the plain path. */
    public static String parseUploadUrl(String path) {
        if (path != null && path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        UserInfoHelper.setFacePath(path);
        return path;
    }

    public static boolean isInvalidUrl(String url) {
        return isEmpty(url);
    }

    /** Scales a photo to at most 720 px a side as a JPEG in the cache; the original path on failure. */
    public static String compressImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) > 720 * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(MyApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    // ---- chat ----

    /** System and service accounts ("admin...") are free to message. */
    public static boolean isOfficialAccount(String userId) {
        return userId != null && userId.contains("admin");
    }

    public static void setCurrentChatUserId(String userId) {
        currentChatId = userId;
    }

    public static void setCurrentChatId(String userId) {
        currentChatId = userId;
    }
}
