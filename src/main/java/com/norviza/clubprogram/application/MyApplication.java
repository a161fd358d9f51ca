/*
 * Process-wide holder of app startup and session state, reached through the static instance set in
 * onCreate. onCreate publishes the static context references, configures the update downloader
 * with an OkHttp builder, installs an HTTP response cache, and runs push and SDK setup only when
 * PermissionHelper allows it. Session values such as user data, version data, the card list, the
 * per-user red packet list and the voice order number are stored as Gson JSON in PreferenceUtils
 * by their setters and read back by their getters. Each getter parses stored JSON only while its
 * field is null, and logout clears both the fields and the stored entries.
 */
package com.norviza.clubprogram.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;

import androidx.multidex.MultiDex;

import app.chat.MessageSender;

import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.google.gson.Gson;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.norviza.clubprogram.easemob.domain.EaseBackData;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.view.CustomActivity;
import com.norviza.clubprogram.view.login.activity.LoadingActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.PreferenceUtils;
import app.net.PermissionHelper;
import app.net.FileUtil;
import com.cretin.www.cretinautoupdatelibrary.net.OkHttp3Connection;

import easemob.AccountManager;
import easemob.ChatManager;

import okhttp3.OkHttpClient;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

import app.config.AppConstants;

import com.bumptech.glide.request.target.ViewTarget;

import app.net.SdkInitializer;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

import app.event.LevelUpCardExpiredEvent;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and passed to the account manager and main-process check in
     * registerPushListener.
     */
    public static Context app;
    public static int launchCount;
    public boolean isInitialized = false;
    public boolean ready = false;
    public String voiceOrderNum;
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication instance;
    /**
     * Read only by restartToLoading, which therefore needs onCreate to have run first.
     */
    private static Context baseContext;
    private UserData userData;
    private UserInfo userInfo;
    private Gson gson = new Gson();
    /**
     * Cached per user: the stored key is the user id followed by "_RedPacketAccostList".
     */
    private List<EaseBackData> redPacketAccostList;
    private UserExtInfo userExtInfo;
    private List<CardBean> cardList;
    private VersionData versionData;
    private List<LabelData> secondaryLabels;
    private MessageSender helper;
    private boolean loggedIn;
    private String regionCodes = "110000,310000,440000,440100,440300,330000,330100,330200,330281,330282," +
            "330300,330382,330600,330681,330400,330483,330481,330421,330700,330782,331000," +
            "331082,330500,330800,331100,330900,320000,320100,320500,510000,510100,460000," +
            "460200,120000,130000,140000,150000,210000,220000,230000,340000,350000," +
            "360000,370000,410000,420000,430000,450000,500000,520000,530000,540000," +
            "610000,620000,630000,640000,650000,810000,820000,710000";
    private String extraInfo = "";
    private List<LabelData> mainLabels;
    /**
     * Starts as an empty list, so getRedPoints returns null only if setRedPoints was given null.
     */
    private List<RedPointBean> redPoints = new ArrayList<>();

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    private void initHelper() {
        helper = new MessageSender();
    }

    public static void restartToLoading() {
        Intent intent = new Intent(baseContext, LoadingActivity.class);//在程序当前进程切换到登录页面
        // Clearing the task removes every existing activity, so back navigation cannot return to a
        // screen from before the restart.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseContext.startActivity(intent);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSecondaryLabels(List<LabelData> secondaryLabels) {
        this.secondaryLabels = secondaryLabels;
    }

    public void setLoggedIn(boolean loggedIn) {
        // The flag is persisted before the field changes, so loadLoginState can restore it in a
        // new process.
        PreferenceUtils.putBoolean("isLogin", loggedIn);
        this.loggedIn = loggedIn;
    }

    public void setMainLabels(List<LabelData> mainLabels) {
        this.mainLabels = mainLabels;
    }

    public void setUserData(UserData userData) {
        // A null argument is ignored and leaves both the stored JSON and the current user info
        // unchanged.
        if (userData == null)return;
        PreferenceUtils.putString("userData", gson.toJson(userData));
        this.userData = userData;
        // User info is replaced together with the user data, so getUserInfo2 does not keep
        // returning a previous user's info.
        userInfo = userData.getUserInfo();
    }

    public void setVersionData(VersionData versionData) {
        if ( versionData == null )return;
        PreferenceUtils.putString( "versionData",gson.toJson( versionData ) );
        this.versionData = versionData;
    }

    public void setVoiceOrderNum(String voiceOrderNum) {
        this.voiceOrderNum = voiceOrderNum;
        PreferenceUtils.putString("voiceOrderNum", voiceOrderNum);
    }

    public void initPushService() {
        registerPushListener();
    }

    public void addRedPacketAccost(EaseBackData data) {
        // Without user info there is no per-user key, so nothing is added. Otherwise the whole
        // list is rewritten as JSON after each addition.
        if (userInfo == null)return;
        List<EaseBackData> list = getRedPacketAccostList();
        list.add(data);
        redPacketAccostList = list;
        PreferenceUtils.putString(userInfo.getUserId() + "_RedPacketAccostList", gson.toJson(redPacketAccostList));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    //退出登录
    public void logout() {
        setLoggedIn(false);
        PreferenceUtils.putLong("pushNoticeHideTime", 0);
        // getUserInfo2 may have to parse the stored "userData" entry, so this check must run
        // before that entry is removed below.
        if (getUserInfo2().getSex() == 1) {
            PreferenceUtils.putInt("summonGirlCount", 0);
            PreferenceUtils.putInt("pubGirlCount", 0);
            PreferenceUtils.putString("cardList", (new Gson()).toJson(new ArrayList<>()));
            cardList = null;
            PreferenceUtils.putString("voiceOrderNum", null);
            voiceOrderNum = null;
        } else {
            PreferenceUtils.putInt("OrderUnreadCount", 0);
        }
        PreferenceUtils.putLong("manCardVipTime", 0);
        PreferenceUtils.putInt("InteractUnreadCount", 0);
        PreferenceUtils.putBoolean("isPraiseNoticeShow", false);
        PreferenceUtils.putBoolean("registerCheckAvatar", false);
        PreferenceUtils.remove("userData");
        userData = null;
        userInfo = null;
        redPacketAccostList = null;
    }

    public UserData getUserData() {
        try {
            if (userData == null) {
                // When nothing stored parses to an object, the field stays null and the next call
                // parses again.
                userData = gson.fromJson(PreferenceUtils.getString("userData"), UserData.class);//首次登录或清除了缓存时无数据
            }
        } catch (Exception e) {
            // On a parse failure userData stays null, but userInfo becomes a placeholder with an
            // empty id and token.
            userInfo = new UserInfo();
            userInfo.setUserId("");
            userInfo.setToken("");
        }
        return userData;
    }

    public List<CardBean> getCardList() {
        if (cardList == null) {
            // The stored JSON is parsed only while the cached field is null.
            cardList = gson.fromJson(PreferenceUtils.getString("cardList"),
                    new TypeToken<List<CardBean>>() {
                    }.getType());
        }
        if (cardList == null)
            cardList = new ArrayList<>();
        return cardList;
    }

    public MessageSender getHelper() {
        return helper;
    }

    public List<LabelData> getSecondaryLabels() {
        return secondaryLabels;
    }

    public List<EaseBackData> getRedPacketAccostList() {
        // With no user info, a new empty list is returned without being cached or stored.
        if (userInfo == null) return new ArrayList<>();
        if (redPacketAccostList == null) {
            redPacketAccostList = gson.fromJson(PreferenceUtils.getString(userInfo.getUserId() +
                            "_RedPacketAccostList"),
                    new TypeToken<List<EaseBackData>>() {
                    }.getType());
        }
        if (redPacketAccostList == null)
            redPacketAccostList = new ArrayList<>();
        return redPacketAccostList;
    }

    public List<RedPointBean> getRedPoints() {
        return redPoints;
    }

    public List<LabelData> getMainLabels() {
        return mainLabels;
    }

    public UserInfo getUserInfo2() {
        try {
            if (userInfo == null)
                userInfo = gson.fromJson(PreferenceUtils.getString("userData"), UserData.class).getUserInfo();//首次登录或清除了缓存时无数据
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = new UserInfo();
            userInfo.setUserId("");
            userInfo.setToken("");
        }
        return userInfo;
    }

    public UserExtInfo getUserExtInfo() {
        return userExtInfo;
    }

    public VersionData getVersionData() {
        if ( versionData == null ) {
            // Loaded lazily, so a new process starts from the last version data that
            // setVersionData persisted.
            versionData = gson.fromJson( PreferenceUtils.getString( "versionData" ), VersionData.class );//首次登录或清除了缓存时无数据
        }
        return versionData;
    }

    public String getVoiceOrderNum() {
        if (voiceOrderNum == null)
            voiceOrderNum = PreferenceUtils.getString("voiceOrderNum");
        return voiceOrderNum;
    }

    //注册推送监听事件
    public void registerPushListener() {
        // The account manager is initialised in every process, but the push error listener, which
        // only logs, is registered only in the main process.
        AccountManager.getInstance().init(app);
        if (ChatManager.getInstance().isMainProcess(app)) {
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Glide keeps its request tag on views under this id, so it must be set before any image
        // load.
        ViewTarget.setTagId(R.id.glide_tag);
        baseContext = getBaseContext();
        app = this;
        instance = this;


        initNetworkAndUpdate();

        try {
            // The limit is 128 × 1024 × 1024 = 134,217,728 bytes, in an "svga" folder. An
            // IOException is only logged, and startup continues without the cache.
            HttpResponseCache.install(new File(FileUtil.getDir(instance, AppConstants.DIR_NAME), "svga"), 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When this check fails, push listeners and other SDKs are not set up during startup.
        if (PermissionHelper.canInitServices()) {
            initPushService();
            SdkInitializer.init(this);
        }
        initHelper();
    }

    public void initNetworkAndUpdate() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout is 30 × 1000 ms = 30 s. The builder itself is handed to the download
        // connection creator.
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);
        AppUpdateUtils.init(this,
                new UpdateConfig()
                        .setDebug(true)
                        .setDataSourceType(12)
                        .setShowNotification(true)
                        .setNotificationIconRes(R.mipmap.icon_launcher)
                        .setUiThemeType(399)
                        .setAutoDownloadBackground(false)
                        .setCustomActivityClass( CustomActivity.class )//自定义activity
                        .setNeedFileMD5Check(false)
                        .setCustomDownloadConnectionCreator(new OkHttp3Connection.Creator(builder))
                        .setModelClass(new VersionData())
        );
    }

    public boolean shouldShowCertificationPrompt() {
        // This reads the field directly, not getUserData, so it returns false until user data has
        // been loaded or set. Example: sex 2, community certification 1 and an empty card number
        // gives true.
        if ( userData == null )return false;
        return getInstance().getUserInfo2().getSex() == 2 &&
                (getInstance().getUserInfo2().getIsCommunityCertification()!= 1 || !instance.hasCardNo());
    }

    public boolean isReady() {
        return ready;
    }

    public boolean loadLoginState() {
        // The stored flag is copied into the field and also returned.
        return loggedIn = PreferenceUtils.getBoolean("isLogin");
    }

    public boolean hasCardNo() {
        if ( userData == null )return false;
        CertificationData data = userData.getCertification();
        // A missing certification, a null card number and an empty card number all count as no
        // card.
        return data!= null && data.getCardNo()!= null && data.getCardNo().length() > 0;
    }

    public void setRedPoints(List<RedPointBean> redPoints) {
        this.redPoints = redPoints;
    }

    public void updateUserData(UserData userData) {
        // Delegates to setUserData, so a null argument is ignored here as well.
        setUserData(userData);
    }

    public void setUserExtInfo(UserExtInfo userExtInfo) {
        this.userExtInfo = userExtInfo;
        // The event is posted on every call, whatever the new value is, including null.
        EventBus.getDefault().post(new LevelUpCardExpiredEvent());
    }

    public void setCardList(List<CardBean> cardList) {
        // A null list is stored as the JSON text "null", which getCardList later parses back to
        // null and then replaces with an empty list.
        PreferenceUtils.putString("cardList",(new Gson()).toJson(cardList));
        this.cardList = cardList;
    }
}
