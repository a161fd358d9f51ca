/*
 * A one-to-one or group chat screen built on the Hyphenate (Easemob) SDK. It adds paid-messaging
 * gates, intimacy unlocks, media upload and in-chat interactions such as gifts, dice and
 * finger-guessing. Setup runs in lifecycle order: onActivityCreated reads the arguments, initViews
 * wires the input menu and banner, loadData loads the conversation and listeners, and onResume
 * registers the message listener and reloads the peer profile into userData. Most send paths pass
 * through canSendMessage, hasEnoughBalance and checkIntimacyUnlock, then either sendChatMessage
 * (server-side sender) or sendEMMessage/sendPreparedMessage (SDK send or local save). Media goes
 * out through MediaUploader, whose callbacks feed sendMediaMessage, with sendMode, voicePath and
 * onlineStatus carried between those steps. A private Handler and EventBus subscribers turn SDK,
 * command and notice events into UI updates on the main thread.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.opensource.svgaplayer.SVGAImageView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.EaseFragment;
import com.norviza.clubprogram.easemob.domain.EaseDice;
import com.norviza.clubprogram.easemob.domain.EaseFinger;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.easemob.widget.EaseChatInputMenu;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.easemob.widget.EaseVoiceRecorderView;
import com.norviza.clubprogram.entiy.MessageBean;
import com.norviza.clubprogram.entiy.SystemBarData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.IntimacyValueActivity;
import com.norviza.clubprogram.view.club.activity.MultiMediaPreviewActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.club.dialog.CameraDialogFragment;
import com.norviza.clubprogram.view.club.dialog.ChatNoDiamondDialog;
import com.norviza.clubprogram.view.club.dialog.PrivateChatDialogFragment;
import com.norviza.clubprogram.view.club.dialog.VoiceCallConfirmDialog;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter2.ProfilePresenter;
import app.presenter2.ProfileView;

import app.dialog.LoadingDialog;

import app.dialog.ConfirmDialog;
import app.dialog.IntimacyLimitDialog;
import app.dialog.LuckyBoxWinnerDialog;
import app.dialog.VipRechargeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import com.norviza.clubprogram.easemob.widget.chatrow.ChatRowProvider;

import easemob.AccountManager;
import easemob.ChatManager;

import app.im.ImMessageSender;

import com.lcw.library.imagepicker.ImagePicker;

import app.net.AgreementChecker;
import app.net.DialogHelper;
import app.net.ImageEngine;
import app.net.ImageLoader;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.PermissionUtils;
import app.net.StringUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.SendFinishEvent;
import app.event.ChatNoticeEvent;
import app.event.ChatClosedEvent;
import app.event.ErrorEvent;
import app.event.MessageEvent;
import app.event.RelationChangedEvent;
import app.event.BalanceRefreshEvent;
import app.event.ErrorEvent2;
import app.event.IntimacyEvent;
import app.event.LuckyGiftResultEvent;

/**
 * you can new an EaseChatFragment to use or you can inherit it to expand.
 */
public class EaseChatFragment extends EaseFragment<ProfilePresenter> implements ProfileView, EMMessageListener, PrivateChatDialogFragment.PrivateChatListener, MediaUploader.UploadListener {
    /**
     * Created by loadData/setupListeners only when chatType is not 3; many handlers refresh it
     * only after isMessageListInited is set.
     */
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    /**
     * Host callbacks for navigation and message events; set by setChatListener. Several call sites
     * check it for null, but onBubbleClick for voice messages and onHomePage call it directly.
     */
    protected ChatListener chatListener;
    @BindView(R.id.svgaImageView)
    SVGAImageView svgaImageView;
    @BindView(R.id.giftNumAnimation)
    SVGAImageView giftNumAnimation;
    @BindView(R.id.layout_chat_gift_animation)
    RelativeLayout layoutChatGiftAnimation;
    @BindView(R.id.iv_chat_gift)
    ImageView ivChatGift;
    @BindView(R.id.layout_warn)
    ImageView layoutWarn;
    private Unbinder unbinder;
    protected Bundle arguments;
    /**
     * Obtained in loadConversation, created if absent; stays null for chatType 3, and
     * resolveFromSource and onDestroy guard for that.
     */
    protected EMConversation conversation;
    protected InputMethodManager inputMethodManager;
    protected ClipboardManager clipboardManager;

    private LinearLayout backButtonLayout;

    private TextView titleView;
    private LinearLayout intimacyTitleLayout;
    /**
     * Highest intimacy seen for this peer; onProfileLoaded and onIntimacyLoaded only ever raise
     * it, so a lower value from the server or a message never lowers the display or the unlock
     * checks.
     */
    private int intimacyValue;
    @BindView(R.id.img_intimacy_level)
    ImageView intimacyLevelImg;
    @BindView(R.id.img_friend_level)
    ImageView friendLevelImg;
    @BindView(R.id.tv_intimacy_value)
    TextView intimacyValueTv;
    @BindView(R.id.layout_user_charm)
    FrameLayout userCharmView;
    @BindView(R.id.layout_user_vip)
    FrameLayout userVipView;
    private LinearLayout rightMenuLayout;
    /**
     * Read from the "chatType" argument (default 1). sendEMMessage maps 2 to GroupChat and 3 to
     * ChatRoom, and 1 gets the single-chat paths such as gifts and relation checks.
     */
    protected int chatType;
    /**
     * Conversation id; for single chats it may carry a "co.user." prefix, which is stripped with
     * replace() whenever a bare user id is needed for the presenter or PermissionHelper.
     */
    protected String userId;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;

    /**
     * Tested by loadMoreMessages together with hasMoreHistory before the local database is paged.
     */
    protected boolean isloading;
    private LoadingDialog progressDialog;
    /**
     * Holds the message sent while resendPending is true, so messageCallback can remove that copy
     * from its conversation once the send succeeds or fails.
     */
    private EMMessage pendingMessage;
    private boolean resendPending;

    protected EMMessage longClickedMessage;
    protected boolean isMessageListInited;

    /**
     * Main-thread handler for delayed history loads; onPause clears all its callbacks, which
     * cancels a pull-to-refresh still waiting out its 600 ms delay.
     */
    protected Handler uiHandler = new Handler();
    /**
     * Timestamp of the last progress repaint; onProgress uses it to repaint at most every
     * 200 ms.
     */
    private long lastProgressTime = 0;

    /**
     * Page size for history: loadConversation tops the in-memory list up to this count, and
     * loadMoreMessages asks for this many older messages at a time.
     */
    protected int pageSize = 20;

    /**
     * Peer profile from the presenter via onProfileLoaded. While it is null, canSendMessage
     * requests it, and startCall, sendChatMessage, sendEMMessage and sendPreparedMessage return
     * without doing anything.
     */
    protected UserData userData;
    /**
     * Created in initViews; receives what-codes 1, 2, 3, 4, 7 and 8 from command messages, notice
     * events and sendMediaMessage, and is cleared in onDestroy.
     */
    private Handler handler = null;

    // 0: image/video upload, 3: voice upload
    private int sendMode = 0;

    /**
     * "online" value written into media payloads: reset to "0" for picker uploads and voice, set
     * to "1" for uploads coming back under request code 1004.
     */
    private String onlineStatus = "0";
    /**
     * Local recording path and length saved by sendVoiceMessage and read back by sendMediaMessage
     * once the voice upload succeeds in sendMode 3.
     */
    private String voicePath = null;
    private int voiceDuration = 0;

    /**
     * Output target chosen in openCamera; onActivityResult reads it back for request code 100, so
     * it must survive until the camera returns.
     */
    private Uri cameraUri = null;

    /**
     * Source code from the "from" argument; resolveFromSource replaces 0 with 1 or 2 before any
     * gift, interaction, call or text send passes it on.
     */
    private int fromSource = 0;

    /**
     * Written from the UI thread by the progress dialog and onStateChanged, and read by upload
     * callbacks, hence volatile. Once true, upload progress, success and error callbacks all
     * return early.
     */
    private volatile boolean cancelled = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields; onDestroy unbinds them, so those views are valid only
        // between these two callbacks.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registration happens before the arguments are read so events can arrive from here on;
        // onDestroy unregisters only when isRegistered confirms it.
        EventBus.getDefault().register(this);
        arguments = getArguments();
        chatType = arguments.getInt("chatType", 1);
        userId = arguments.getString("userId");
        fromSource = arguments.getInt("from", 0);

        // The super call comes last because the base class presumably drives initViews and
        // loadData, which need chatType, userId and fromSource already filled in.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected void initViews() {
        // With no target id there is nothing to chat with, so the host activity is closed before
        // any view lookup runs.
        if (StringUtils.isEmpty(userId)) {
            activity.finish();
            return;
        }
        titleView = getView().findViewById(R.id.tv_title);
        intimacyTitleLayout = getView().findViewById(R.id.view_intimacy_title);
        backButtonLayout = getView().findViewById(R.id.rl_btn_back);
        rightMenuLayout = getView().findViewById(R.id.layout_right_menu);
        voiceRecorderView = getView().findViewById(R.id.voice_recorder);
        messageList = getView().findViewById(R.id.message_list);
        // Sender nicknames are shown on bubbles only in group or room chats; a one-to-one chat
        // leaves the default.
        if (chatType != 1) {
            messageList.setShowUserNick(true);
        }
        listView = messageList.getListView();
        inputMenu = getView().findViewById(R.id.input_menu);
        inputMenu.init();
        // init input menu
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Order of gates: agreement, non-blank text, canSendMessage (may load the profile
                // or exit), then balance. Blank input such as "   " trims to "" and is dropped
                // without a toast.
                if (!AgreementChecker.isAllowed()) {
                    return;
                }
                String trimContent = content.trim();
                if (trimContent.length() < 1) {
                    return;
                }
                if (!canSendMessage()) {
                    return;
                }

                // Official accounts skip the balance check. Otherwise, when the balance is short,
                // the text is only saved locally as the user's own message and nothing goes to the
                // server.
                if (!PermissionHelper.isOfficialAccount(userId.replace("co.user.", "")) && !hasEnoughBalance()) {
                    showNoDiamondDialog(true);

                    //保留当前要发送的消息作为自己的消息
                    ImMessageSender.saveLocalTextMessage(chatType, userId, trimContent, false);
                    messageList.refreshSelectLast();
                } else {
                    // The list is refreshed right after creation so the new message can appear
                    // before sendChatMessage performs the blocked-relation and sender checks.
                    final EMMessage message = ImMessageSender.createTextMessage(chatType, userId, trimContent);
                    messageList.refreshSelectLast();
                    String msgStr = null;
                    JSONObject msgObj = new JSONObject();
                    // Payload for the server sender:
                    // {"message_type":"text","message_content":trimmed text} plus push text. If
                    // JSON building fails, msgStr stays null and is passed on as null.
                    try {
                        msgObj.put("message_type", "text");
                        msgObj.put("message_content", trimContent);
                        ImMessageSender.putPushText(msgObj, trimContent);
                        msgStr = msgObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendChatMessage(trimContent, message, msgStr);
                }

            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon easeEmojicon) {
                sendExpression(easeEmojicon.getName(), easeEmojicon.getIdentityCode());
            }

            @Override
            public void onPhotoClicked() {
                if (getActivity() == null) {
                    return;
                }
                if (!canSendMessage()) {
                    return;
                }
                // The dialog is shown before its listener is set; each camera or picker choice
                // then repeats the balance gate and adds the intimacy check for its media type (3
                // video, 2 image).
                CameraDialogFragment cameraDialog = CameraDialogFragment.newInstance(userId);
                cameraDialog.show(getChildFragmentManager(), "CameraDialogFragment");
                cameraDialog.setMediaChoiceListener(new CameraDialogFragment.MediaChoiceListener() {
                    @Override
                    public void onLiveVideoChosen() {
                        // Video capture also refuses while the app reports an active voice call,
                        // because the camera recording would compete with the call.
                        if (!PermissionHelper.isOfficialAccount(userId.replace("co.user.", "")) && !hasEnoughBalance()) {
                            showNoDiamondDialog(true);
                        } else if (MyApplication.getInstance().isReady()) {
                            showToast("连麦中，无法拍摄视频");
                        } else if (checkIntimacyUnlock(3)) {
                            PermissionHelper.requestPermissions(
                                    getActivity(),
                                    "拍照功能需要手机的相机权限",
                                    PermissionGroups.getCameraPermissions(),
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // sendMode 0 marks the coming upload as image/video,
                                            // so sendMediaMessage takes the media branch rather
                                            // than the voice one.
                                            sendMode = 0;
                                            openCamera(false);
                                        }

                                        @Override
                                        public void onDenied() {
                                            DialogHelper.createDialog(
                                                    activity,
                                                    "去申请权限",
                                                    "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                                                    (dialog, which) -> {
                                                        PermissionHelper.openAppSettings(activity);
                                                        dialog.dismiss();
                                                    }
                                            ).show();
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public void onLivePicChosen() {
                        if (!PermissionHelper.isOfficialAccount(userId.replace("co.user.", "")) && !hasEnoughBalance()) {
                            showNoDiamondDialog(true);
                        } else if (checkIntimacyUnlock(2)) {
                            PermissionHelper.requestPermissions(
                                    getActivity(),
                                    "拍照功能需要手机的相机权限",
                                    PermissionGroups.getCameraPermissions(),
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            sendMode = 0;
                                            openCamera(true);
                                        }

                                        @Override
                                        public void onDenied() {
                                            DialogHelper.createDialog(
                                                    activity,
                                                    "去申请权限",
                                                    "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                                                    (dialog, which) -> {
                                                        PermissionHelper.openAppSettings(activity);
                                                        dialog.dismiss();
                                                    }
                                            ).show();
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public void onNormalPicChosen() {
                        if (!PermissionHelper.isOfficialAccount(userId.replace("co.user.", "")) && !hasEnoughBalance()) {
                            showNoDiamondDialog(true);
                        } else if (checkIntimacyUnlock(2)) {
                            sendMode = 0;
                            openImagePicker(true);
                        }
                    }

                    @Override
                    public void onNormalVideoChosen() {
                        if (!PermissionHelper.isOfficialAccount(userId.replace("co.user.", "")) && !hasEnoughBalance()) {
                            showNoDiamondDialog(true);
                        } else if (checkIntimacyUnlock(3)) {
                            sendMode = 0;
                            openImagePicker(false);
                        }
                    }
                });
            }

            @Override
            public void onCallClicked() {
                startCall();
            }

            @Override
            public void onGiftClicked() {
                if (getActivity() == null) {
                    return;
                }
                if (!canSendMessage()) {
                    return;
                }

                // Gifts are only offered in single chats; for other chat types the tap does
                // nothing.
                if (chatType == 1) {
                    String hisId = userId.replace("co.user.", "");
                    resolveFromSource();

                    // Local users with sex value 1 must hold a VIP level above 0 to send;
                    // otherwise a VIP dialog opens that can lead to recharge. For other local
                    // users the peer is checked instead, and a peer with sex 1 and VIP 0 cannot
                    // receive.
                    if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                        if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                            new VipRechargeDialog(getActivity(), () -> RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment")).show();
                            return;
                        }
                    } else {
                        if (userData.getUserInfo().getSex() == 1 && (userData.getUserInfo().getVip() == 0)) {
                            showToast("非VIP男用户无法接收礼物");
                            return;
                        }
                    }

                    GiftDialogFragment giftDialog = GiftDialogFragment.newInstance(hisId, hisId, 1, true, fromSource);
                    // After a gift goes out, the list jumps to the newest message; for a local
                    // user with sex 1 the intimacy returned by the send is applied, and
                    // onIntimacyLoaded ignores it if it is not higher.
                    giftDialog.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                        @Override
                        public void onRechargeClick() {
                            new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                        }

                        @Override
                        public void onGiftSent(GiftTemplateData data, int giftNum, GiftSendData sendData) {
                            messageList.refreshSelectLast();
                            if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                                onIntimacyLoaded(PermissionHelper.toIntValue(sendData.getIntimacy()));
                            }
                        }
                    });
                    giftDialog.show(getChildFragmentManager(), "GiftDialogFragment");
                }

            }

            @Override
            public void onDiceClicked() {
                if (!canSendMessage()) {
                    return;
                }
                Random random = new Random();

                // nextInt(6) + 1 gives 1..6. The roll goes to the presenter with type code "5",
                // and onMessageSent later rebuilds the dice message from the number it reports
                // back.
                int diceNum = random.nextInt(6) + 1;
                EaseDice dice = new EaseDice(diceNum, 1);
                String diceStr = new Gson().toJson(dice);
                JSONObject msgObj = new JSONObject();
                String msgStr = null;
                try {
                    msgObj.put("message_type", "interaction_dice");
                    msgObj.put("message_content", diceStr);
                    ImMessageSender.putPushText(msgObj, "[掷骰子]");
                    msgStr = msgObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resolveFromSource();
                presenter.sendMessage(userId.replace("co.user.", ""), "5", msgStr, diceNum, fromSource);
            }

            @Override
            public void onFingerClicked() {
                if (!canSendMessage()) {
                    return;
                }
                Random random = new Random();

                // nextInt(3) gives 0..2 for the three hand shapes; the presenter gets type code
                // "7", and onMessageSent sends any result other than "5" as a finger-guess
                // message.
                int fingerNum = random.nextInt(3);
                EaseFinger finger = new EaseFinger(fingerNum);
                String fingerStr = new Gson().toJson(finger);
                JSONObject msgObj = new JSONObject();
                String msgStr = null;
                try {
                    msgObj.put("message_type", "finger_guess");
                    msgObj.put("message_content", fingerStr);
                    ImMessageSender.putPushText(msgObj, "[猜拳]");
                    msgStr = msgObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resolveFromSource();
                presenter.sendMessage(userId.replace("co.user.", ""), "7", msgStr, fingerNum, fromSource);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder view owns the whole press-and-release gesture and calls back only
                // for a finished recording, which then goes into the upload path of
                // sendVoiceMessage.
                return voiceRecorderView.handleTouch(v, event, new EaseVoiceRecorderView.VoiceRecordCallback() {

                    @Override
                    public void onVoiceRecorded(String filePath, int length) {
                        sendVoiceMessage(filePath, length);
                    }
                });
            }

            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {

            }

            @Override
            public boolean onVoiceBtnClicked() {
                // When the microphone permission is missing, the request is started and false is
                // returned right away; onGranted does nothing, so the user must tap voice again
                // after granting.
                if (ContextCompat.checkSelfPermission(
                        getActivity(),
                        PermissionGroups.getAudioPermissions()[0]
                ) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(
                            getActivity(),
                            "语音功能需要手机的麦克风权限",
                            PermissionGroups.getAudioPermissions(),
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {

                                }

                                @Override
                                public void onDenied() {
                                    DialogHelper.createDialog(
                                            activity,
                                            "去申请录音权限",
                                            "录音权限被你禁止了，是否要去重新设置？",
                                            (dialog, which) -> {
                                                PermissionHelper.openAppSettings(activity);
                                                dialog.dismiss();
                                            }
                                    ).show();
                                }
                            }
                    );
                    return false;
                }

                if (!canSendMessage()) {
                    return false;
                }

                if (!PermissionHelper.isOfficialAccount(userId.replace("co.user.", ""))) {
                    if (!hasEnoughBalance()) {
                        showNoDiamondDialog(true);
                        return false;
                    }
                }

                // A local user with sex value 2 must complete voice verification (isVoiceOpen !=
                // 0) before voice input is allowed; startCall applies the same rule.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 2 && MyApplication.getInstance().getUserInfo2().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return false;
                }

                // A value of 1 marks the window after a relation was removed; a type-8
                // ChatNoticeEvent is posted, which the notice handler shows as a toast.
                if (userData.getInDeleteRelationBlock() == 1) {
                    ChatNoticeEvent chatNoticeEvent = new ChatNoticeEvent(8);
                    chatNoticeEvent.setMessage("解除关系72小时内，无法发起互动");
                    EventBus.getDefault().post(chatNoticeEvent);
                    return false;
                }

                // Voice is intimacy gate 1; returning true lets the input menu switch into voice
                // mode, and every false above keeps it in text mode.
                if (!checkIntimacyUnlock(1)) {
                    return false;
                }

                return true;
            }
        });

        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The keyboard starts hidden on entering the chat; hideKeyboard later compares the
        // window's soft input mode against STATE_HIDDEN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        VersionData versionData = MyApplication.getInstance().getVersionData();
        // Official-account chats always show a fixed banner image; other chats take the banner
        // from the notification-bar JSON in versionData, and when versionData is null the banner
        // view is left untouched.
        if (PermissionHelper.isOfficialAccount(userId.replace("co.user.", ""))) {
            layoutWarn.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(layoutWarn, R.mipmap.bg_service_warnning);

        } else {
            if (versionData != null) {
                SystemBarData barData = new Gson().fromJson(versionData.getSystemNotificationBarContent(), SystemBarData.class);
                if (barData.getIsPmSystemNotificationOpen() == 1) {
                    layoutWarn.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrl(layoutWarn, barData.getPmSystemNotificationTitle());
                    // Both a null URL and the literal text "null" count as missing, and in that
                    // case the banner is shown without a click action.
                    if (barData.getPmSystemNotificationUrl() != null && !"null".equals(barData.getPmSystemNotificationUrl())) {
                        layoutWarn.setOnClickListener(v -> openSystemNotice(barData, v));
                    }
                } else {
                    layoutWarn.setVisibility(View.GONE);
                }

            }
        }

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dispatch for internal codes: 1 applies a chat-count state from ChatNoticeEvent
                // type 4 (1 locks the menu and hides the keyboard, 2 unlocks it), 2 exits after
                // the peer removed the chat, 3 refreshes buttons after a media send, 7 hides the
                // free-chat view, 8 clears the relation locally.
                switch (msg.what) {
                    // 0 and 4 (top message expired) need no handling
                    case 0:
                    case 4:
                        break;
                    case 1:
                        int states = msg.getData().getInt("chatCount");
                        if (states == 1) {
                            if (inputMenu.getPrimaryMenu().getEditText().hasFocus()) {
                                PermissionHelper.hideKeyboard(inputMenu.getPrimaryMenu().getEditText(), activity);
                            }
                            inputMenu.updateMenuState(true, 1);

                        } else if (states == 2) {
                            inputMenu.updateMenuState(false, 1);
                        }
                        break;
                    case 2: {
                        showToast("对方已与你解除聊天关系");
                        activity.finish();
                        break;
                    }
                    case 3:
                        inputMenu.refreshButtons();
                        break;
                    case 7: {
                        inputMenu.setFreeViewShow(false);
                        break;
                    }
                    case 8:
                        // Code 8 comes from a "remove_friend" command: the relation flag and
                        // intimacy are zeroed and the block flag is set, so later voice and text
                        // sends hit the blocked-relation path.
                        if (userData != null) {
                            userData.getUserInfo().setIsTalkRelation(0);
                            userData.getUserInfo().setIntimacy(0.0);
                            userData.setInDeleteRelationBlock(1);
                        }
                        messageList.refresh();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Besides answering yes or no, this has side effects. With no profile yet it starts
     * loadUser and returns false, so the user has to retry once the profile is in. With two
     * users of equal sex value it deletes the conversation and closes the screen.
     */
    private boolean canSendMessage() {
        if (PermissionHelper.isOfficialAccount(userId.replace("co.user.", ""))) {
            return true;
        }
        if (chatType == 1) {
            // "groupsending" is the broadcast-helper conversation (loadData titles it
            // accordingly); it has no single peer profile to check.
            if ("groupsending".equals(userId)) {
                return true;
            }
            if (userData == null) {
                presenter.loadUser(userId.replace("co.user.", ""));
                return false;
            }
            if (MyApplication.getInstance().getUserInfo2().getSex() == userData.getUserInfo().getSex()) {
                showToast("同性之间无法发送消息");
                deleteConversationAndExit();
                return false;
            }
        }

        return true;
    }

    private void openSystemNotice(SystemBarData barData, View v) {
        WebviewActivity.startWebview(getActivity(), barData.getPmSystemNotificationUrl());
    }


    @Override
    public void onRemarkSaved(String nickName) {
        // Applied both in the cached account store and in the in-memory profile, so the edit
        // dialog shows the new remark next time without a reload.
        AccountManager.getInstance().updateRemark(userData.getUserInfo().getUserId(), nickName);
        userData.getUserInfo().setRemark(nickName);
    }

    @Override
    public void onDeleteRelation() {
        // Confirming asks the presenter to remove the relation; onActionSuccess then deletes
        // local history and closes the screen. The warning text uses the block length from
        // versionData.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
            @Override
            public void onConfirm() {
                presenter.deleteTalk(userId.replace("co.user.", ""));
            }

            @Override
            public void cancel() {

            }
        }, "解除关系后，聊天记录将清空且" + MyApplication.getInstance().getVersionData().getDeleteRelationBlockHours() + "小时内无法建立联系");
        confirmDialog.setConfirmText("解除关系");
        confirmDialog.show();
    }

    @Override
    public void onRemark() {
        showEditDialog(userData.getUserInfo().getRemark(), "备注名", 8, "请输入");
    }

    @Override
    public void onReport() {
        if (userData != null) {
            ReportActivity.start(activity, userData.getUserInfo().getUserId(), userData.getUserInfo().getSex(), userData.getUserInfo().getAvatar(), userData.getUserInfo().getNickname(), userData.getUserInfo().getUserId(), 2);
        }

    }

    @Override
    public void onHomePage() {
        if (userData != null) {
            chatListener.onUserClicked(userData.getUserInfo().getUserId());
        }
    }

    private void showEditDialog(String content, String title, int limit, String hint) {
        // submitRemark stores an empty remark as the text "null", so that exact remark is shown
        // here as blank. For example, clearing the remark saves "null" and the next edit opens
        // with an empty field.
        if ("null".equals(content)) {
            content = "";
        }
        EditTextInfoDialogFragment editTextInfoDialog = new EditTextInfoDialogFragment(content, title);
        editTextInfoDialog.setMaxLength(limit);
        editTextInfoDialog.setHint(hint);
        editTextInfoDialog.showDialog(getChildFragmentManager());
        editTextInfoDialog.setOnConfirmListener(this::submitRemark);
    }

    @Override
    public void onProfileLoaded(UserData userData) {
        // The field is assigned before the null check, so a null result also clears any earlier
        // profile and the senders gated on userData stop until the next load.
        this.userData = userData;
        if (userData == null) {
            return;
        }
        // Merged with max(): a stored 120 followed by a loaded 80 keeps 120, which is then written
        // to the member cache along with the other profile fields.
        int newIntimacyValue = PermissionHelper.toIntValue(userData.getUserInfo().getIntimacy());
        intimacyValue = Math.max(intimacyValue, newIntimacyValue);
        MemberData memberData = new MemberData(userData.getUserInfo().getUserId(), userData.getUserInfo().getNickname(), userData.getUserInfo().getAvatar(), userData.getUserInfo().getSex(), userData.getUserInfo().getCharmValue(), userData.getUserInfo().getVip(), intimacyValue);
        refreshUserViews();
        AccountManager.getInstance().saveMember(memberData, userData.getUserInfo().getAvatarFrame());
        titleView.setText(userData.getUserInfo().getNickname());
        rightMenuLayout.setVisibility(View.VISIBLE);
        // Only a local user with sex 1 viewing a peer with sex 2 gets the availability-specific
        // call icon (isAvi == 1 picks the free icon); all other pairs get the plain call icon.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 1 && userData.getUserInfo().getSex() == 2) {
            inputMenu.setVoiceIcon(userData.getUserInfo().getIsAvi() == 1 ? R.mipmap.club_icon_message_chat_call_free : R.mipmap.club_icon_message_chat_call_busy);
        } else {
            inputMenu.setVoiceIcon(R.mipmap.club_icon_message_chat_call);
        }
        // A non-empty voiceMsgSkin on the peer switches the list to the VIP chat background.
        messageList.setVipChatBG(!StringUtils.isEmpty(userData.getUserInfo().getVoiceMsgSkin()));
        messageList.refresh();
    }

    private void refreshUserViews() {
        // Posted to the UI thread because the intimacy callbacks may arrive off the main thread;
        // userData is read inside the runnable, so it is checked for null there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userData == null) {
                    return;
                }
                // Peers with sex 2 show a charm badge only when their charm level is above 0;
                // other peers always show a VIP badge chosen by their VIP level.
                if (userData.getUserInfo().getSex() == 2) {
                    userVipView.setVisibility(View.GONE);
                    if (userData.getUserInfo().getCharmLevel() > 0) {
                        userCharmView.setVisibility(View.VISIBLE);
                        userCharmView.setBackgroundResource(PermissionHelper.getCharmLevelBackground(userData.getUserInfo().getCharmLevel()));
                    } else {
                        userCharmView.setVisibility(View.GONE);
                    }
                } else {
                    userCharmView.setVisibility(View.GONE);
                    userVipView.setVisibility(View.VISIBLE);
                    userVipView.setBackgroundResource(PermissionHelper.getVipLevelBackground(userData.getUserInfo().getVip()));
                }
                // Thresholds come from versionData. With a friend value of 100 and close-friend
                // value of 300, an intimacy of 150 shows level two, the friend label and "心动值:
                // 150". Level one and two show min(value, 360), so 400 would read 360; level three
                // hides the number.
                if (intimacyValue >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getBecomeCloseFriendValue()) {
                    ImageLoader.loadResource(intimacyLevelImg, R.mipmap.icon_intimacy_level_three);
                    friendLevelImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(friendLevelImg, R.mipmap.icon_label_close_friend);
                    intimacyValueTv.setVisibility(View.GONE);
                } else if (intimacyValue >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getBecomeFriendValue()) {
                    ImageLoader.loadResource(intimacyLevelImg, R.mipmap.icon_intimacy_level_two);
                    friendLevelImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(friendLevelImg, R.mipmap.icon_label_good_friend);
                    intimacyValueTv.setVisibility(View.VISIBLE);
                    intimacyValueTv.setText("心动值: " + Math.min(intimacyValue, 360));
                } else {
                    ImageLoader.loadResource(intimacyLevelImg, R.mipmap.icon_intimacy_level_one);
                    friendLevelImg.setVisibility(View.GONE);
                    intimacyValueTv.setVisibility(View.VISIBLE);
                    intimacyValueTv.setText("心动值: " + Math.min(intimacyValue, 360));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if (StringUtils.isEmpty(userId)) {
            activity.finish();
            return;
        }
        inputMenu.setChatInfo(chatType, userId);
        // A local user with sex 2 who has a free-chat record with this peer sees the free-chat
        // view. The menu is then forced into its unlocked state 1 until a chat-count notice
        // changes it.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 2 && PermissionHelper.getFreeChatRecord(MyApplication.getInstance().getUserInfo2().getUserId(), userId.replace("co.user.", "")) != null) {
            inputMenu.setFreeViewShow(true);
        } else {
            inputMenu.setFreeViewShow(false);
        }
        inputMenu.updateMenuState(false, 1);
        if (chatType == 1) {
            // In single chats the right menu stays hidden until a relation is confirmed
            // (ChatNoticeEvent type 1, RelationChangedEvent, an attention message or a profile
            // load). The broadcast helper keeps the default menu state and gets its fixed title.
            if (!userId.equals("groupsending")) {
                rightMenuLayout.setVisibility(View.GONE);
            } else {
                titleView.setText("群发助手");
            }
        } else {
            rightMenuLayout.setVisibility(View.VISIBLE);
        }
        // Chat rooms skip local history and list setup, so isMessageListInited stays false and
        // every refresh guarded by it is skipped.
        if (chatType != 3) {
            loadConversation();
            setupListeners();
        }
        backButtonLayout.setOnClickListener((v) -> onBackButtonClicked(v));

        intimacyTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userData != null && userData.getUserInfo() != null) {
                    // Same VIP override as checkIntimacyUnlock: the local user's VIP counts when
                    // their sex value is 1, and the peer's VIP counts when the local sex value is
                    // 2. Both are compared with overrideMinVip.
                    boolean isOverrideMinVip = (MyApplication.getInstance().getUserInfo2().getSex() == 1 && (MyApplication.getInstance().getUserInfo2().getVip() >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getOverrideMinVip())) || (MyApplication.getInstance().getUserInfo2().getSex() == 2 && userData.getUserInfo().getVip() >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getOverrideMinVip());
                    IntimacyValueActivity.start(
                            activity,
                            MyApplication.getInstance().getUserInfo2().getAvatar(),
                            userData.getUserInfo().getAvatar(),
                            intimacyValue,
                            isOverrideMinVip
                    );
                }
            }
        });

        rightMenuLayout.setOnClickListener((v) -> onRightMenuClicked(v));
        setRefreshListener();
    }

    private void onBackButtonClicked(View v) {
        tryFinish();
    }

    public void tryFinish() {
        // The input menu handles back first (for example to collapse a panel); the activity closes
        // only when it reports nothing left to close.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    private void onRightMenuClicked(View v) {
        if (userData == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (chatType == 1) {
            // First flag: an active relation that is not inside the removal block. Second flag:
            // intimacy at or above the friend threshold. The dialog reports back through the
            // PrivateChatListener methods above.
            PrivateChatDialogFragment privateChatDialogFragment = PrivateChatDialogFragment.newInstance((userData.getUserInfo().getIsTalkRelation() == 1) && (userData.getInDeleteRelationBlock() != 1), intimacyValue >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getBecomeFriendValue());
            privateChatDialogFragment.setListener(this);
            privateChatDialogFragment.show(getChildFragmentManager(), "PrivateChatDialogFragment");
            return;
        }
    }

    /**
     * set refresh listener
     */
    protected void setRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            scheduleRefresh();
        });
    }

    private void scheduleRefresh() {
        // The 600 ms delay keeps the pull-to-refresh spinner visible before paging runs; onPause
        // cancels a pending run through uiHandler.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreMessages();
            }
        }, 600);
    }

    @Override
    public void onMessageSent(String result, int err) {
        // The presenter's result carries the interaction code and the rolled number in err: ("5",
        // 4) becomes a dice showing 4, and any other code becomes a finger guess of that number.
        // Both are saved locally without an SDK send.
        if ("5".equals(result)) {
            EaseDice dice = new EaseDice(err, 1);
            String diceStr = new Gson().toJson(dice);
            sendDice(diceStr);
        } else {
            EaseFinger finger = new EaseFinger(err);
            String fingerStr = new Gson().toJson(finger);
            sendFinger(fingerStr);
        }
    }

    @Override
    public void onIntimacyLoaded(int value) {
        // Only increases count. A new value of 50 against a stored 80 is ignored; 120 updates the
        // badge and writes the value to the account store.
        if (value > intimacyValue) {
            intimacyValue = value;
            refreshUserViews();
            AccountManager.getInstance().updateIntimacy(userId.replace("co.user.", ""), intimacyValue);
        }
    }

    /**
     * conversation
     */
    protected void loadConversation() {
        // Opened with createIfNotExists true, so a first chat still gets a conversation object;
        // markAllMessagesAsRead clears its unread count on entry.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EaseCommonUtils.getConversationType(chatType), true);
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();
        // 初始化db时，每个conversation加载数目是getChatOptions().getNumberOfMessagesLoaded
        // 这个数目如果比用户期望进入会话界面时显示的个数不一样，就多加载一些
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops up the first screen. With 5 messages in memory, 100 stored and pageSize 20, it
        // loads 15 older than the first message's id; with none in memory the start id is null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
        }
    }

    protected void setupListeners() {
        // The list needs the host's row provider when there is one. The touch listener returns
        // false, so scrolling still works while the keyboard and extension panel are dismissed.
        messageList.init(userId, chatType, chatListener != null ? chatListener.getExtensionProvider() : null, null);
        setMessageItemListener();
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                return false;
            }
        });
        isMessageListInited = true;
    }

    private void setMessageItemListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onResendClick(EMMessage message) {
                EMLog.i("EaseChatFragment", "onResendClick");
                new EaseAlertDialog(getContext(), R.string.resend, R.string.confirm_resend, null, new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (!confirmed) {
                            return;
                        }
                        // Resetting to CREATE lets the SDK accept the failed message again; it
                        // goes back out through sendEMMessage with the shared status callback.
                        message.setStatus(EMMessage.Status.CREATE);
                        sendEMMessage(message);
                    }
                }, true).show();
                return true;
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Text messages carry custom "message_type"/"message_content" attributes. If
                // reading them throws, the type stays "text" and nothing opens; image and video
                // types both open VideoActivity when the URL passes isInvalidUrl.
                if (message.getType() == EMMessage.Type.TXT) {
                    String message_type = "text";
                    String message_content = "";
                    try {
                        message_type = message.getStringAttribute("message_type");
                        message_content = message.getStringAttribute("message_content");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    if (message_type.contains("image")) {
                        if (!PermissionHelper.isInvalidUrl(message_content)) {
                            VideoActivity.startWithVideoUrlAndType(getActivity(), message_content, 0);
                        }
                    } else if (message_type.contains("video")) {
                        if (!PermissionHelper.isInvalidUrl(message_content)) {
                            VideoActivity.startWithVideoUrlAndType(getActivity(), message_content, 0);
                        }
                    } else if (message_type.equals("ETM_SendManyUsers") || message_type.equals("ETM_SendPm")) {
                        String innerType = "";
                        String innerContent = "";
                        try {
                            String customValue = message.getStringAttribute("content");
                            MessageBean messageBean = new Gson().fromJson(customValue, MessageBean.class);
                            innerType = messageBean.getMessage_type();
                            innerContent = messageBean.getMessage_content();
                            if (innerType.contains("image")) {
                                if (!PermissionHelper.isInvalidUrl(innerContent)) {
                                    VideoActivity.startWithVideoUrlAndType(getActivity(), innerContent, 0);
                                }
                            } else if (innerType.contains("video")) {
                                if (!PermissionHelper.isInvalidUrl(innerContent)) {
                                    VideoActivity.startWithVideoUrlAndType(getActivity(), innerContent, 0);
                                }
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    // Voice playback is left to the host, so chatListener must be set before voice
                    // bubbles can be tapped.
                    return chatListener.onVoiceMessageClicked(message);
                }
                return false;
            }

            @Override
            public void onCallClick() {
                startCall();
            }

            @Override
            public void onUserAvatarClick(MemberData user) {
                if (chatListener != null) {
                    chatListener.onMemberAvatarClicked(user);
                }
            }

            @Override
            public void onUserIdClick(String clickedUserId) {
                if (chatListener != null) {
                    chatListener.onUserClicked(clickedUserId);
                }
            }

            @Override
            public void onMessageShown(EMMessage emMessage) {

            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                longClickedMessage = message;
                if (chatListener != null) {
                    chatListener.onMessageSelected(message);
                }
            }

            @Override
            public void onRechargeClick() {
                if (getActivity() == null) {
                    return;
                }
                new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
            }

            @Override
            public void onMessageInProgress(EMMessage message) {
                // Messages that are still uploading when their row is shown get the fragment's
                // callback again, so progress and completion keep refreshing the list.
                message.setMessageStatusCallback(messageCallback);
            }

        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

        for (EMMessage message : messages) {
            EMMessage.ChatType eChatType = message.getChatType();
            // Group and room messages name the conversation in "to", while single-chat messages
            // name it in "from"; a message belongs here when either side or its conversation id
            // equals userId.
            String from = (eChatType == EMMessage.ChatType.GroupChat || eChatType == EMMessage.ChatType.ChatRoom) ? message.getTo() : message.getFrom();
            if (from.equals(userId) || (message.getTo().equals(userId) || message.conversationId().equals(userId))) {
                try {
                    String message_type = message.getStringAttribute("message_type");

                    if (chatType == 1) {
                        if ("remove_friend".equals(message_type)) {
                            // Single chats react to two commands: "remove_friend" clears the
                            // relation locally (code 8), and "remove_pm_record" shows a toast and
                            // exits (code 2).
                            handler.sendEmptyMessage(8);
                        } else if ("remove_pm_record".equals(message_type)) {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        // Group chats schedule expiry of a pinned message. "cancel_top_text"
                        // removes any pending code 4 and fires one at once, so an earlier
                        // scheduled expiry cannot arrive later.
                        if ("club_top_text".equals(message_type)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String customValue = message.getStringAttribute("user");
                                        EaseUser user = new Gson().fromJson(customValue, EaseUser.class);
                                        message.getStringAttribute("topId");
                                        String content = message.getStringAttribute("content");
                                        String expireTime = message.getStringAttribute("expireTime");
                                        scheduleTopMessage(expireTime, content, user);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if ("cancel_top_text".equals(message_type)) {
                            handler.removeMessages(4);
                            handler.sendEmptyMessage(4);
                        }
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void loadMoreMessages() {
        // Paging runs only with the list scrolled to the top, no load in progress and history
        // remaining; otherwise a "no more messages" toast appears, and the spinner is stopped in
        // both cases.
        if (listView.getFirstVisiblePosition() == 0 && !isloading && hasMoreHistory) {

            List<EMMessage> messages;
            try {
                // Pages backwards from the oldest message in memory, using "" as the start id when
                // the list is empty. If the database throws, the spinner stops and the flags are
                // left as they were.
                messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().size() == 0 ? "" : conversation.getAllMessages().get(0).getMsgId(), pageSize);
            } catch (Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                messageList.refreshSeekTo(messages.size() - 1);
                // A short page means the database ran out: receiving 7 with pageSize 20 sets
                // hasMoreHistory false, while exactly 20 keeps paging enabled.
                if (messages.size() != pageSize) {
                    hasMoreHistory = false;
                }
            } else {
                hasMoreHistory = false;
            }
            isloading = false;

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void startCall() {
        if (userData == null) {
            return;
        }
        if (!canSendMessage()) {
            return;
        }
        if (MyApplication.getInstance().getUserInfo2().getSex() == 2 && MyApplication.getInstance().getUserInfo2().getIsVoiceOpen() == 0) {
            showToast("请在【我的】页面完成\"声音认证\"");
            return;
        }
        if (MyApplication.getInstance().isReady()) {
            showToast("正在连麦中");
            return;
        }
        // A call order left over from an earlier call is checked with the presenter first;
        // onComplete resumes the flow once it has been cleared.
        String orderNum = MyApplication.getInstance().getVoiceOrderNum();
        if (orderNum != null && orderNum.length() > 0) {
            presenter.finishVoice(orderNum);
        } else {
            requestMicPermissionAndCall();
        }
    }

    @Override
    public void onComplete() {
        MyApplication.getInstance().setVoiceOrderNum(null);
        requestMicPermissionAndCall();

    }

    private void requestMicPermissionAndCall() {
        // The confirm dialog appears only once the microphone is available, either already granted
        // or granted through the request; on denial the user is offered the app settings.
        if (PermissionUtils.hasAudioPermission(activity)) {
            showVoiceCallConfirm();
        } else {
            PermissionHelper.requestPermissions(
                    (FragmentActivity) activity,
                    "连麦功能需要手机的麦克风权限",
                    PermissionGroups.getAudioPermissions(),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showVoiceCallConfirm();
                        }

                        @Override
                        public void onDenied() {
                            DialogHelper.createDialog(
                                    activity,
                                    "去申请录音权限",
                                    "录音权限被你禁止了，无法连麦，是否要去重新设置？",
                                    (dialog, which) -> {
                                        PermissionHelper.openAppSettings(activity);
                                        dialog.dismiss();
                                    }
                            ).show();
                        }
                    }
            );
        }
    }

    @Override
    public void onDiamondsLoaded(String diamondBalance) {
        // Stores the refreshed diamond balance in the app-wide profile, which hasEnoughBalance and
        // the call flow read later.
        UserData user = MyApplication.getInstance().getUserData();
        user.getUserInfo().setAssetDiamond(diamondBalance);
        MyApplication.getInstance().setUserData(user);
    }

    @Override
    public void onActionSuccess() {
        // Order: announce the closed chat, delete the SDK conversation and its messages, remove
        // the cached user, then close. A failed delete is only logged, so the cache cleanup and
        // exit still happen.
        EventBus.getDefault().post(new ChatClosedEvent(false));
        try {
            EMClient.getInstance().chatManager().deleteConversation(userId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountManager.getInstance().deleteUser(userId.replace("co.user.", ""));
        activity.finish();
    }

    @Override
    public void onInsufficientBalance() {
        new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    private void showRechargeDialog() {
        new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    private void showVoiceCallConfirm() {
        if (getActivity() == null) {
            return;
        }
        // A local user with sex 1 sees the peer's voice price; others see the fixed "24".
        VoiceCallConfirmDialog voiceCallConfirmDialog = VoiceCallConfirmDialog.newInstance(MyApplication.getInstance().getUserInfo2().getSex() == 1 ? userData.getUserInfo().getVoicePrice() : "24");
        voiceCallConfirmDialog.setListener(new VoiceCallConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Without a live SDK connection the call is not started and only a toast appears.
                if (!EMClient.getInstance().isConnected()) {
                    Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                    return;
                }

                final UserInfo userInfo = MyApplication.getInstance().getUserInfo2();

                if (userInfo.getSex() == 1) {
                    if (userInfo.getVip() == 0) {
                        new VipRechargeDialog(

                                getActivity(),

                                () -> {
                                    showRechargeDialog();
                                }

                        ).show();
                        return;
                    }
                }

                EMLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
                if (userInfo.getSex() == 1) {
                    // A local user with sex 1 needs a balance of at least the peer's voice price:
                    // a balance of "30" against a price of "50" opens the insufficient-balance
                    // dialog instead of calling.
                    double user_diamond = Double.parseDouble(userInfo.getAssetDiamond());
                    String min_diamond = userData.getUserInfo().getVoicePrice();
                    if (user_diamond < Double.parseDouble(min_diamond)) {
                        HoldPartyBalanceNotEnoughDialogFragment balanceNotEnoughDialog = HoldPartyBalanceNotEnoughDialogFragment.newInstance(min_diamond, "为防止因余额不足至突然断线，钱包中预留至少" + PermissionHelper.getReserveDiamond(min_diamond) + "钻后发连麦");
                        balanceNotEnoughDialog.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                        balanceNotEnoughDialog.setOnConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
                            }
                        });
                        return;
                    }
                } else {
                    // For a local user with another sex value, a peer with sex 1 and VIP 0 cannot
                    // take the call.
                    if (userData != null && userData.getUserInfo() != null && userData.getUserInfo().getSex() == 1) {
                        if (userData.getUserInfo().getVip() == 0) {
                            showToast("非VIP男用户无法接受连麦");
                            return;
                        }
                    }
                }

                resolveFromSource();
                // The call is placed through EaseCallKit with VideoCallActivity as its screen,
                // after resolveFromSource has fixed the source code passed along.
                EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, userId, null, VideoCallActivity.class, 1, fromSource);
            }
        });
        voiceCallConfirmDialog.show(getChildFragmentManager(), "VoiceCallConfirmDialog");
    }

    /**
     * send voice message
     *
     * @param filePath recorded file
     * @param length   duration
     */
    protected void sendVoiceMessage(String filePath, int length) {
        // Voice is not sent straight through the SDK. The file is uploaded first, and
        // onUploaded hands the remote path to sendMediaMessage, which uses voicePath and
        // voiceDuration stored here because sendMode is 3.
        if (presenter == null) {
            activity.finish();
            return;
        }
        ImMessageSender.setPushText(EMMessage.createVoiceSendMessage(filePath, length, userId), "语音");
        voicePath = filePath;
        voiceDuration = length;
        sendMode = 3;
        onlineStatus = "0";
        MediaUploader.getInstance().uploadMedia("pm/voice", filePath, 1, this);
    }


    /**
     * send video message
     *
     * @param videoPath
     * @param thumbPath
     * @param videoLength
     */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendEMMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, userId));
    }

    /**
     * send expression
     *
     * @param content
     * @param emojiCode
     */
    protected void sendExpression(String content, String emojiCode) {
        sendEMMessage(EaseCommonUtils.createExpressionMessage(userId, content, emojiCode));
    }

    private void sendChatMessage(String content, EMMessage message, String msgStr) {
        if (userData == null) {
            return;
        }
        // While the relation is blocked, the message is kept but marked with send_fail 2. A
        // SendFinishEvent refreshes this list, and a type-8 notice shows the block toast.
        if (userData.getInDeleteRelationBlock() == 1) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
            message.setAttribute("send_fail", 2);
            conversation.updateMessage(message);

            EventBus.getDefault().post(new SendFinishEvent());
            ChatNoticeEvent chatNoticeEvent = new ChatNoticeEvent(8);
            chatNoticeEvent.setMessage("解除关系72小时内，无法发起互动");
            EventBus.getDefault().post(chatNoticeEvent);
            return;
        }
        resolveFromSource();
        // The app-wide sender may be absent, in which case the created message stays local and
        // nothing is sent.
        if (MyApplication.getInstance().getHelper() == null) {
            return;
        }
        MyApplication.getInstance().getHelper().sendChatMessage(userData.getUserInfo().getUserId(), content, message, msgStr, fromSource);
    }

    private void sendDice(String result) {
        // Built as an SDK text message but tagged with the custom type and JSON content that
        // onBubbleClick and the chat rows read.
        EMMessage message = EMMessage.createTxtSendMessage("掷骰子", userId);
        message.setAttribute("message_type", "interaction_dice");
        message.setAttribute("message_content", result);
        ImMessageSender.setPushText(message, "掷骰子");
        sendPreparedMessage(message);
    }

    private void sendFinger(String result) {
        EMMessage message = EMMessage.createTxtSendMessage("[猜拳]", userId);
        message.setAttribute("message_type", "finger_guess");
        message.setAttribute("message_content", result);
        ImMessageSender.setPushText(message, "[猜拳]");
        sendPreparedMessage(message);
    }

    /**
     * according to the message type to send corresponding message to servers
     *
     * @param message
     */
    protected void sendEMMessage(EMMessage message) {
        if (userData == null) {
            return;
        }
        if (message == null) {
            return;
        }
        // The host is told about the message before the chat type and callback are set and it is
        // handed to the SDK.
        if (chatListener != null) {
            chatListener.onMessageSending(message);
        }
        if (chatType == 2)
            message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3)
            message.setChatType(EMMessage.ChatType.ChatRoom);

        message.setMessageStatusCallback(messageCallback);
        // While a resend is pending, this message is remembered so messageCallback removes it
        // after the outcome, and the list is not jumped to the bottom.
        if (resendPending) {
            pendingMessage = message;
        }

        // send message
        EMClient.getInstance().chatManager().sendMessage(message);

        if (isMessageListInited && !resendPending)
            messageList.refreshSelectLast();

    }


    /**
     * Unlike sendEMMessage, nothing goes to the SDK: the message is marked SUCCESS and read, then
     * saved locally through ImMessageSender, for results the server has already produced.
     */
    protected void sendPreparedMessage(EMMessage message) {
        if (userData == null) {
            return;
        }
        if (message == null) {
            return;
        }
        if (chatListener != null) {
            chatListener.onMessageSending(message);
        }

        message.setMessageStatusCallback(messageCallback);
        if (resendPending) {
            pendingMessage = message;
        }

        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(false);

        ImMessageSender.saveMessage(message);

        if (isMessageListInited && !resendPending)
            messageList.refreshSelectLast();

    }

    protected EMCallBack messageCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            // On success the list refreshes unless a resend is pending. In that case the pending
            // copy is removed from its conversation and both resend fields are reset, so the next
            // send behaves normally.
            if (isMessageListInited && !resendPending)
                messageList.refresh();
            if (resendPending && pendingMessage != null) {
                EMConversation pendingConversation = EMClient.getInstance().chatManager().getConversation(pendingMessage.getTo());
                pendingConversation.removeMessage(pendingMessage.getMsgId());
                resendPending = false;
                pendingMessage = null;
            }
        }

        @Override
        public void onProgress(int progress, String status) {
            // Every progress tick refreshes the whole list once it is ready, so upload percentages
            // on bubbles stay current.
            if (isMessageListInited) {
                messageList.refresh();
            }

        }

        @Override
        public void onError(int code, String error) {
            if (isMessageListInited && !resendPending) {
                messageList.refresh();
            }
            if (resendPending && pendingMessage != null) {
                EMConversation pendingConversation = EMClient.getInstance().chatManager().getConversation(pendingMessage.getTo());
                pendingConversation.removeMessage(pendingMessage.getMsgId());
                resendPending = false;
                pendingMessage = null;
            }
        }
    };

    protected void hideKeyboard() {
        // Skipped when the window is already in STATE_HIDDEN mode, and also when no view holds
        // focus, since there is then no window token to pass.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: unbind views, unregister from EventBus so no event reaches a dead
        // fragment, drop pending handler messages, release the list, then clear the conversation's
        // in-memory messages.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (messageList != null) {
            messageList.release();
        }
        if (conversation != null) {
            conversation.clear();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendFinishEvent event) {
        // Events for another user are ignored. An event without a user id, or any event before the
        // profile has loaded, is accepted.
        if (userData != null && !PermissionHelper.isEmpty(event.getUserId()) && !event.getUserId().equals(userData.getUserInfo().getUserId())) {
            return;
        }
        messageList.refreshSelectLast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatNoticeEvent event) {
        if (userData != null && !PermissionHelper.isEmpty(event.getUserId()) && !event.getUserId().equals(userData.getUserInfo().getUserId())) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Notice types: 1 opens the relation menu, 2 closes the chat, 3 handles low
                // balance, 4 forwards a chat count to handler code 1, 5 and 6 show send failures,
                // 8 shows the given text, 9 and 12 hide the free-chat view, 10 resets the input
                // menu, 13 marks that a message reached the peer, 14 scrolls to the newest
                // message.
                if (event.getType() == 1) {
                    if (userData == null) {
                        return;
                    }
                    userData.getUserInfo().setIsTalkRelation(1);
                    rightMenuLayout.setVisibility(View.VISIBLE);
                } else if (event.getType() == 2) {
                    activity.finish();
                } else if (event.getType() == 3) {
                    if (userData == null) {
                        return;
                    }
                    // Users with VIP above 0 get an inline tip message in the chat instead of a
                    // dialog; others get the no-diamond dialog without the extra toast.
                    if (MyApplication.getInstance().getUserInfo2().getVip() > 0) {//如果是VIP用户 余额不足续接
                        ImMessageSender.insertTipMessage(userId, "co.user." + MyApplication.getInstance().getUserInfo2().getUserId(), false, "当前余额不足，请充值延续这段缘分");
                        messageList.refreshSelectLast();
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        showNoDiamondDialog(false);
                    }

                } else if (event.getType() == 4) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatCount", event.getChatCount());
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                } else if (event.getType() == 5) {
                    showToast("您的内容涉嫌违规，请重新编辑");
                    messageList.refresh();
                } else if (event.getType() == 6) {
                    showToast("内容发送失败，请重新发送");
                    messageList.refresh();
                } else if (event.getType() == 7) {

                } else if (event.getType() == 8) {
                    showToast(event.getMessage());
                } else if (event.getType() == 9) {
                    handler.sendEmptyMessage(7);
                } else if (event.getType() == 10) {
                    inputMenu.resetState();
                    messageList.refresh();
                } else if (event.getType() == 12) {
                    messageList.refresh();
                    handler.sendEmptyMessage(7);
                } else if (event.getType() == 13) {
                    if (userData == null) {
                        return;
                    }
                    userData.setHasSendToTarget(1);
                } else if (event.getType() == 14) {
                    messageList.refreshSelectLast();
                }


            }
        });
    }

    private void scheduleTopMessage(String _expireTime, final String _topData, final EaseUser user) {
        long curMilli = new Date().getTime();

        // expireTime is absolute epoch milliseconds. An expiry of now + 30000 posts code 4 after
        // 30 s; an expiry already past gives a negative delay, which the Handler delivers at once.
        // A non-numeric value throws here and is caught by the caller's catch.
        long expireTime = Long.parseLong(_expireTime);
        long milliseconds = expireTime - curMilli;

        // Only one expiry is kept pending: any earlier code 4 is removed before the new one is
        // scheduled.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, milliseconds);
    }

    @Subscribe
    public void onEvent(RelationChangedEvent event) {
        if (userData == null) {
            return;
        }
        // Any relation change refreshes the list, but only one for this peer's bare id enables the
        // relation menu.
        if (event.getUserId().equals(userId.replace("co.user.", ""))) {
            userData.getUserInfo().setIsTalkRelation(1);
            rightMenuLayout.setVisibility(View.VISIBLE);
        }
        messageList.refresh();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMMessage.ChatType eChatType = message.getChatType();
            String from = (eChatType == EMMessage.ChatType.GroupChat || eChatType == EMMessage.ChatType.ChatRoom) ? message.getTo() : message.getFrom();
            if (from.equals(userId) || (message.getTo().equals(userId) || message.conversationId().equals(userId))) {
                try {
                    // Each incoming message may carry the current intimacy; onIntimacyLoaded
                    // applies it only when it is higher than the stored value.
                    int intimacy = PermissionHelper.parseIntValue(message.getStringAttribute("intimacy"));
                    onIntimacyLoaded(intimacy);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                messageList.refreshSelectLast();
                // 如果是当前会话的消息，刷新聊天页面
                // 设置为已读
                if (conversation != null) {
                    conversation.markMessageAsRead(message.getMsgId());
                }

                if (message.getType() == EMMessage.Type.TXT) {
                    try {
                        String message_type = message.getStringAttribute("message_type");
                        if ("talk_relation_attention".equals(message_type)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (userData != null && rightMenuLayout != null) {
                                        userData.getUserInfo().setIsTalkRelation(1);
                                        rightMenuLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }

                        UserData finalData = MyApplication.getInstance().getUserData();
                        // For a local user with sex 2 in a non-official single chat, counted text,
                        // media and photo messages lower the cached diamond balance by 1 on the UI
                        // thread. Gift and interaction messages instead ask the presenter for a
                        // fresh balance.
                        if (message.getChatType() == EMMessage.ChatType.Chat && !PermissionHelper.isOfficialAccount(userId.replace("co.user.", "")) && finalData.getUserInfo().getSex() == 2) {
                            if (message_type.equals("text") || message_type.contains("image") || message_type.contains("video") || message_type.contains("ETM_SendPm") || message_type.contains("redpacket_photo") || message_type.contains("burn_photo")) {
                                boolean isWeChatOrQQAddFriend = true;
                                if (message.getType() == EMMessage.Type.TXT) {
                                    try {
                                        // Text that contains the call-invitation phrase is not
                                        // counted, so those messages do not lower the local
                                        // balance.
                                        isWeChatOrQQAddFriend = !message.getStringAttribute("message_content").contains("连麦邀请");
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (isWeChatOrQQAddFriend && userData != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String assetDiamond = PermissionHelper.subtract(finalData.getUserInfo().getAssetDiamond(), "1");
                                            finalData.getUserInfo().setAssetDiamond(assetDiamond);
                                            MyApplication.getInstance().setUserData(finalData);
                                        }
                                    });
                                }
                            } else if (message_type.equals("gift") || message_type.equals("interaction_company") || message_type.equals("interaction_dice") || message_type.equals("finger_guess")) {
                                presenter.refreshBalance();
                            }
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    // Every voice message from this conversation lowers the cached balance by 1,
                    // whatever the local user's sex, as long as the peer profile is loaded.
                    UserData finalData = MyApplication.getInstance().getUserData();
                    if (userData != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String assetDiamond = PermissionHelper.subtract(finalData.getUserInfo().getAssetDiamond(), "1");
                                finalData.getUserInfo().setAssetDiamond(assetDiamond);
                                MyApplication.getInstance().setUserData(finalData);
                            }
                        });
                    }
                }
            }

        }

    }

    /**
     * Cleared by loadMoreMessages once the database returns a short or empty page, after which
     * pull-to-refresh only shows the "no more messages" toast.
     */
    protected boolean hasMoreHistory = true;

    private boolean hasEnoughBalance() {
        // Local users with sex 2 always pass. Others pass with at least 2 diamonds or at least one
        // free chat from getFreeChatCount(1): "1.5" with no free chats fails, "3" passes. A
        // balance that does not parse counts as 0.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 2) {
            return true;
        }
        double asset = 0;
        try {
            asset = Double.valueOf(MyApplication.getInstance().getUserInfo2().getAssetDiamond());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return (!(asset < 2) || PermissionHelper.getFreeChatCount(1) >= 1);
    }

    private void showNoDiamondDialog(boolean showToast) {
        if (showToast) {
            showToast("钻石余额不足，请充值");
        }
        // Reads the peer avatar, so it must only be reached after userData has loaded.
        ChatNoDiamondDialog chatNoDiamondDialog = ChatNoDiamondDialog.newInstance(userData.getUserInfo().getAvatar());
        chatNoDiamondDialog.setConfirmListener(() -> showRechargeDialog());
        chatNoDiamondDialog.show(getChildFragmentManager(), "ChatNoDiamondDialog");

    }

    private void submitRemark(String remark) {
        // An empty remark is sent as the text "null"; showEditDialog turns any remark containing
        // "null" back into an empty field.
        if (TextUtils.isEmpty(remark)) remark = "null";
        presenter.saveRemark(userData.getUserInfo().getUserId(), remark);
    }

    private void deleteConversationAndExit() {
        try {
            // By precedence this reads (chatType 1 with a loaded profile) or chatType 2. Room
            // chats and profile-less single chats only close, and a failed delete is logged before
            // closing.
            if (chatType == 1 && userData != null || chatType == 2) {
                EMClient.getInstance().chatManager().deleteConversation(userId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 96 comes from openImagePicker. Only
        // the first selection is used, and its video flag picks the video dispatch or the optional
        // image upload.
        if (resultCode == Activity.RESULT_OK && requestCode == 96) {
            ArrayList<MediaFile> mMediaList = data.getParcelableArrayListExtra("selectMedias");
            if (mMediaList != null && mMediaList.size() > 0) {
                MediaFile mediaFile = mMediaList.get(0);

                if (mediaFile.isVideo()) {
                    showProgress(3, "处理中");
                    onlineStatus = "0";
                    MediaUploader.getInstance().dispatchUpload("pm/video", mediaFile.getPath(), 3, true, -1, 180000, this);
                } else {
                    showProgress(2, "处理中");
                    onlineStatus = "0";
                    MediaUploader.getInstance().uploadMediaOptional("pm/images", mediaFile.getPath(), 2, true, this);
                }
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // Request 100 is openCamera's photo capture: the camera writes to cameraUri, which is
            // resolved to a file and opened for preview as type 2.
            File file = getFileFromUri(getActivity(), cameraUri);
            if (file == null) {
                showToast("拍摄失败");
                return;
            }
            MultiMediaPreviewActivity.start(this, file.getPath(), 2);

        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Request 101 is openCamera's video capture, which reads the returned intent's data
            // URI rather than cameraUri; the preview opens as type 3.
            if (data == null) {
                showError("拍摄失败");
                return;
            }
            Uri videoUri = data.getData();
            File videoFile = getFileFromUri(getActivity(), videoUri);
            if (videoFile == null) {
                showError("拍摄失败");
                return;
            }
            MultiMediaPreviewActivity.start(this, videoFile.getPath(), 3);

        } else if (requestCode == MultiMediaPreviewActivity.REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {

            // Request 1004 results carry the file path and a data type (default 2). Type 2 uploads
            // to "pm/images" and anything else to "pm/video", with onlineStatus set to "1" for
            // these uploads.
            String intent_path = data.getStringExtra("intent_path");
            int intent_data_type = data.getIntExtra("result_data_type", 2);
            showProgress(intent_data_type, "处理中");
            onlineStatus = "1";
            MediaUploader.getInstance().dispatchUpload(intent_data_type == 2 ? "pm/images" : "pm/video", intent_path, intent_data_type, true, 1600, 180000, this);
        }

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        if (isMessageListInited) {
            messageList.refresh();
        }

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onReadAckForGroupMessageUpdated() {

    }

    @Override
    public void onGroupMessageRead(List<EMGroupReadAck> groupMessageAcks) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onReactionChanged(List list) {
        EMMessageListener.super.onReactionChanged(list);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the SDK listener is attached only while visible, and pending
        // delayed refreshes are dropped here.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        ChatManager.getInstance().popActivity(getActivity());
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) {
            messageList.refresh();
        }
        // Each resume refreshes the balance and reloads the peer profile, so userData and the
        // badges return through onProfileLoaded.
        presenter.refreshBalance();
        presenter.loadUser(userId.replace("co.user.", ""));

        ChatManager.getInstance().pushActivity(getActivity());
        EMClient.getInstance().chatManager().addMessageListener(this);

        if (presenter == null) {
            activity.finish();
        }
    }

    public void setChatListener(ChatListener _chatListener) {
        chatListener = _chatListener;
    }

    /**
     * Implemented by the host screen, which provides row rendering, profile navigation, voice
     * playback and selection handling; the fragment works without it except where it calls the
     * host without a null check.
     */
    public interface ChatListener {

        void onUserClicked(String userId);

        void onMemberAvatarClicked(MemberData member);

        ChatRowProvider getExtensionProvider();

        boolean onVoiceMessageClicked(EMMessage message);

        void onMessageSelected(EMMessage message);

        void onMessageSending(EMMessage message);

    }

    /**
     * Returns null for a null URI, an unknown scheme or a failed copy. "file" URIs map straight to
     * a path; "content" URIs are copied into the external cache under their display name.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = null;
        String scheme = uri.getScheme();
        if (scheme != null) {
            if (scheme.equals("file")) {
                String path = uri.getPath();
                if (path == null) {
                    return null;
                }
                file = new File(path);
            } else if (scheme.equals("content")) {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String disPlayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                        File cacheDir = context.getExternalCacheDir();
                        // getName() keeps only the last segment, so a display name like "a/b.jpg"
                        // becomes "b.jpg" in the cache dir. isInsideDir then confirms the
                        // canonical parent really is that dir.
                        File cacheFile = cacheDir != null ? new File(cacheDir, new File(disPlayName).getName()) : null;
                        if (cacheFile != null && isInsideDir(cacheDir, cacheFile)) {
                            try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
                            if (inputStream != null) {
                                int len = 0;
                                // available() may report 0, which would make read() return 0 forever
                                byte[] buffer = new byte[Math.min(Math.max(inputStream.available(), 8192), 1024 * 1024)];
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                // the copy is complete; the file is returned even if closing fails
                                file = cacheFile;
                            }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return file;
    }

    /**
     * Compares canonical paths, so symlinks and ".." are resolved first; a file in a subdirectory
     * of dir does not count as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.getPath().equals(dirPath);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        EMMessage emMessage = event.getMessage();
        // Flags the message so its row plays the animation, and writes the change back into this
        // chat's conversation.
        emMessage.setAttribute("hasAnimation", true);
        EMClient.getInstance().chatManager().getConversation(userId).updateMessage(emMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntimacyEvent event) {
        if (userData != null && userData.getUserInfo().getUserId().equals(event.getUserId())) {
            onIntimacyLoaded(event.getIntimacy());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        if (userData != null && userData.getUserInfo().getUserId().equals(event.getUserId())) {
            // Only errors for this peer whose text contains the low-balance phrase are handled, in
            // the same way as ChatNoticeEvent type 3: a tip for VIP users, a dialog for others.
            if (event.getMessage().contains("余额不足")) {
                if (userData != null) {
                    if (MyApplication.getInstance().getUserInfo2().getVip() > 0) {//如果是VIP用户 余额不足续接
                        ImMessageSender.insertTipMessage(userId, "co.user." + MyApplication.getInstance().getUserInfo2().getUserId(), false, "当前余额不足，请充值延续这段缘分");
                        messageList.refreshSelectLast();
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        showNoDiamondDialog(false);
                    }
                }


            }
        }
    }

    @Subscribe
    public void onEvent(ErrorEvent2 event) {
        throw null;
    }

    @Subscribe
    public void onEvent(LuckyGiftResultEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Shows the reward from the event in a winner dialog, but only while attached and with a
        // presenter.
        LuckyBoxWinnerDialog dialog = new LuckyBoxWinnerDialog(getActivity(), String.valueOf(event.getReward()));
        dialog.show();
    }

    @Subscribe
    public void onEvent(BalanceRefreshEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (presenter != null) {
            presenter.refreshBalance();
        }
    }

    /**
     * The messageType parameter is the media type from the upload (2 image, 3 video), not the
     * chat type. The back handler captures the value from the first call that creates the dialog, and
     * later calls only change its text.
     */
    private void showProgress(int messageType, String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            } else {
                progressDialog.setMessage(message);
            }
        } else {
            progressDialog = LoadingDialog.create(activity, message, false, new LoadingDialog.LoadingDialogCallback() {
                @Override
                public boolean onBackPressed() {
                    // Back is not intercepted for types 1 and 2. Otherwise the user must confirm
                    // leaving, which sets cancelled so the remaining upload callbacks return
                    // early.
                    if (messageType == 2 || messageType == 1) {
                        return false;
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
                            @Override
                            public void onConfirm() {
                                progressDialog.dismiss();
                                cancelled = true;
                                getActivity().finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "视频发送中，退出会导致视频发送失败");
                        confirmDialog.setConfirmText("退出");
                        confirmDialog.show();
                        return true;
                    }
                }
            });
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onProgress(int messageType, long currentSize, long totalSize) {
        // Repaints at most every 200 ms and skips a zero totalSize. 512 of 2048 bytes shows "上传中25%";
        // currentSize is a long, so currentSize * 100 cannot overflow for large files.
        if (currentSize <= totalSize) {
            if (totalSize != 0) {
                if ((System.currentTimeMillis() - lastProgressTime) >= 200) {
                    lastProgressTime = System.currentTimeMillis();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelled) {
                                return;
                            }
                            showProgress(messageType, "上传中" + currentSize * 100 / totalSize + "%");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onUploaded(String url, int messageType, int w, int h, int duration) {
        // Upload callbacks may come from a worker thread, so the send runs on the UI thread, and
        // not at all once the user has cancelled.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                dismissProgress();
                sendMediaMessage(url, w, h, duration, messageType);
            }
        });
    }

    @Override
    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                // When the send itself failed, a local message is built with placeholder sizes
                // (100×100, video duration in seconds from duration), marked send_fail 2 and
                // shown. The progress dialog closes and the error is shown as a toast either way.
                if (withToast) {
                    EMMessage message;
                    if (messageType == 2) {
                        message = ImMessageSender.createMediaMessage(EaseChatFragment.this.chatType, userId, "image?width=100&height=100", localPath, onlineStatus);
                    } else {
                        message = ImMessageSender.createMediaMessage(EaseChatFragment.this.chatType, userId, "video?width=100&height=100&duration=" + duration / 1000, localPath, onlineStatus);
                    }
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
                    message.setAttribute("send_fail", 2);
                    conversation.updateMessage(message);
                    messageList.refreshSelectLast();
                }
                dismissProgress();
                showToast(errorMsg);
            }
        });
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onStateChanged(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private boolean checkIntimacyUnlock(int msgType) {
        // Returns false with no dialog while the profile is missing. msgType 1 is voice, 2 image
        // and 3 video. Any other type gets an unlock value of 0 and passes.
        if (userData == null || userData.getUserInfo() == null) {
            return false;
        }

        // The VIP override skips intimacy limits: the local user's VIP counts when their sex value
        // is 1, and the peer's VIP counts when the local sex value is 2.
        if (

                (MyApplication.getInstance().getUserInfo2().getSex() == 1 && MyApplication.getInstance().getUserInfo2().getVip() >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getOverrideMinVip())
                        || (MyApplication.getInstance().getUserInfo2().getSex() == 2 && userData.getUserInfo().getVip() >= MyApplication.getInstance().getVersionData().getIntimacyConfig().getOverrideMinVip())


        ) {

            return true;
        }

        int unlockValue = 0;
        switch (msgType) {
            case 1:
                unlockValue = MyApplication.getInstance().getVersionData().getIntimacyConfig().getVoiceMsgUnlockValue();
                break;
            case 2:
                unlockValue = MyApplication.getInstance().getVersionData().getIntimacyConfig().getImageMsgUnlockValue();
                break;
            case 3:
                unlockValue = MyApplication.getInstance().getVersionData().getIntimacyConfig().getVideoMsgUnlockValue();
                break;
        }

        // With an image unlock value of 50, an intimacy of 30 opens the limit dialog for type 2
        // and blocks the send; 50 or more passes.
        if (intimacyValue < unlockValue) {
            new IntimacyLimitDialog(activity, msgType).show();
            return false;
        }
        return true;
    }

    private void resolveFromSource() {

        // For a local user with sex 1 and no source yet, the second-to-last message decides: with
        // 5 messages, index 3 is checked, and a true "chat_order" attribute gives 1, otherwise 2.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 1 && fromSource == 0) {
            if (conversation != null) {
                List<EMMessage> messages = conversation.getAllMessages();
                if (messages.size() >= 2) {
                    boolean fromClubMsg = messages.get(messages.size() - 2).getBooleanAttribute("chat_order", false);
                    if (fromClubMsg) {
                        fromSource = 1;
                    } else {
                        fromSource = 2;
                    }
                }
            }
        }


        // Any source still unset, for another sex value, too few messages or no conversation,
        // becomes 2, so at most one resolution happens per screen.
        if (fromSource == 0) {
            fromSource = 2;
        }

    }

    public void openImagePicker(boolean canTakePhoto) {
        // Both callers set sendMode to 0 first, so the duration limits come out as 0 ms minimum
        // and 300000 ms (five minutes) maximum; one item is allowed, compressed, and the result
        // returns under code 96.
        ImagePicker.getInstance().setTitle("返回").showCamera(false).showImage(sendMode == 0).setSingleType(true).showImage(canTakePhoto).showVideo(!canTakePhoto).setMinDuration(sendMode == 1 ? 10000L : 0L).setMaxDuration(sendMode == 1 ? 60000L : 300000L).setMaxCount(1).setCompress(true).setImageLoader(new ImageEngine());
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        startActivityForResult(intent, 96);
    }

    private void openCamera(boolean take_photo) {

        Intent intent = new Intent();
        // The app-private DCIM "honey" folder and a timestamp file name are used for the pre-Q
        // URIs; from Android Q on, photos use a MediaStore entry in Pictures/honey instead and
        // videos are saved where the camera app chooses.
        String dir = String.valueOf(ContextCompat.getExternalFilesDirs(MyApplication.getInstance().getApplicationContext(), Environment.DIRECTORY_DCIM)[0]);
        String dirStr = dir + File.separator + "honey";
        File outDir = new File(dirStr);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        String fileStr = dirStr + File.separator + System.currentTimeMillis();
        File photo = new File(fileStr);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraUri = take_photo ? createImageUri(String.valueOf(System.currentTimeMillis()), "honey") : null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, file URIs cannot be shared with another app, so the camera app
            // gets a FileProvider URI under this authority.
            cameraUri = FileProvider.getUriForFile(getActivity(), "xindong.beauty.app.FileProvider", photo);
        } else {
            cameraUri = Uri.fromFile(photo);
        }


        if (take_photo) {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 100);
        } else {
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
            //MediaStore.EXTRA_VIDEO_QUALITY 0:录像的质量最低,1:最高
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            //限制录像时长
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
            //限制视频大小75M
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 75L * 1024 * 1024);
            startActivityForResult(intent, 101);
        }
    }

    private Uri createImageUri(String displayName, String relativePath) {
        ContentValues values = new ContentValues();
        ContentResolver mContentResolver = getActivity().getContentResolver();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // An empty or null relative path falls back to the Pictures root; "honey" gives
        // Pictures/honey. insert() returns the new content URI, or null if the resolver refuses.
        if (relativePath == null || relativePath.equals("")) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + relativePath);
        }
        return mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


    }

    private void sendMediaMessage(String remotePath, int mediaWidth, int mediaHeight, int mediaDur, int messageType) {
        // sendMode chooses the branch: 0 sends the uploaded image or video, 3 the recorded voice;
        // any other value sends nothing.
        if(sendMode == 0){
            if (messageType == 3) {

                // For a video at 720×1280 lasting 15000 ms, the type is
                // "video?width=720&height=1280&duration=15". The server payload repeats it with
                // the URL and onlineStatus, and code 3 refreshes the buttons.
                String message_type = "video?width=" + mediaWidth + "&height=" + mediaHeight + "&duration=" + mediaDur / 1000;
                final EMMessage mediaMessage = ImMessageSender.createMediaMessage(chatType, userId, message_type, remotePath, onlineStatus);
                messageList.refreshSelectLast();
                handler.sendEmptyMessage(3);

                JSONObject jsonObject = new JSONObject();
                String payloadJson = null;
                try {
                    jsonObject.put("message_type", message_type);
                    jsonObject.put("message_content", remotePath);
                    jsonObject.put("online", onlineStatus);
                    ImMessageSender.putPushText(jsonObject, "视频");
                    payloadJson = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendChatMessage(remotePath, mediaMessage, payloadJson);
            } else {
                String message_type = "image?width=" + mediaWidth + "&height=" + mediaHeight;
                final EMMessage mediaMessage = ImMessageSender.createMediaMessage(chatType, userId, message_type, remotePath, onlineStatus);
                messageList.refreshSelectLast();
                handler.sendEmptyMessage(3);

                JSONObject jsonObject = new JSONObject();
                String payloadJson = null;
                try {
                    jsonObject.put("message_type", message_type);
                    jsonObject.put("message_content", remotePath);
                    jsonObject.put("online", onlineStatus);
                    ImMessageSender.putPushText(jsonObject, "图片");
                    payloadJson = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendChatMessage(remotePath, mediaMessage, payloadJson);
            }
        }else if(sendMode == 3){
            // The voice payload content is the remote URL plus the duration, for example
            // "https-path?duration=12" for 12. The local message is built from the recorded file
            // and sent through sendChatMessage.
            String filePath = remotePath + "?duration=" + voiceDuration;
            if (userData == null) {
                return;
            }
            EMMessage voiceMsg = ImMessageSender.createVoiceMessage(voicePath, voiceDuration, userId);
            messageList.refreshSelectLast();

            ImMessageSender.setPushText(voiceMsg, "语音");

            JSONObject jsonObject = new JSONObject();
            String payloadJson = null;
            try {
                jsonObject.put("message_type", "msg_voice");
                jsonObject.put("message_content", filePath);
                ImMessageSender.putPushText(jsonObject, "[语音]");
                payloadJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendChatMessage("语音", voiceMsg, payloadJson);
        }
    }
}
