/*
 * Shows the notification conversation as a newest-first list, lets the user open, link out from or
 * delete entries, and runs a face-verification upload and bind. initData and refreshMessages both
 * end in loadMessages, which reloads the conversation from the local store, drops red-packet
 * notices and either builds the adapter once or swaps in the new list. Deletion goes through
 * ContextMenuActivity with request code 1, using the message saved on long click. Face
 * verification starts at requestCameraPermission (request 3), uploads the returned image, then
 * calls presenter.bindFace. The presenter answers through onBindSuccess or showError, which close
 * the loading indicator opened before the upload.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.easemob.domain.EaseBackData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.adapter.SystemNotificationAdapter;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.home.dialog.AuthenticationDialogFragment;
import com.norviza.clubprogram.view.login.activity.RealCertificationActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import app.profile.ProfileEditPresenter;
import app.profile.ProfileEditView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.net.DeepLinkHandler;
import app.net.DialogHelper;
import app.net.FileUtils;
import app.net.MediaUploader;
import app.net.PermissionGroups;
import app.net.PermissionHelper;
import app.net.TitleBar;

import easemob.ChatManager;

import xindong.beauty.app.R;

/**
 * 系统通知
 */
public class SystemNotificationActivity extends BaseMvpActivity<ProfileEditPresenter> implements ProfileEditView {

    /**
     * Filled by SystemNotificationActivity_ViewBinding; it is null until that binding has run, and
     * loadMessages uses it when it first builds the adapter.
     */
    @BindView(R.id.rv_system_notification)
    RecyclerView rvSystemNotification;

    /**
     * Stays null until the first loadMessages call; after that, later loads only replace its data.
     */
    private SystemNotificationAdapter adapter;
    private List<EMMessage> messages;
    private EMConversation conversation;
    /**
     * Set on long click and read back when ContextMenuActivity returns RESULT_DELETE, so it must
     * still point at the pressed item at that time.
     */
    private EMMessage selectedMessage;
    /**
     * Upper bound on how many messages loadMessages will hold in memory; it caps both the load
     * condition and how many more it asks the store for.
     */
    private int messageLimit = 10000;
    /**
     * Set only once an upload succeeds; onBindSuccess copies it into the user's face data when it
     * is non-null.
     */
    private String faceUrl;

    /**
     * The handler is created while the activity is built, so it uses that thread's looper, and
     * handleMessage (and loadMessages) runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 2 is the only code handled and is what refreshMessages sends; other codes are
            // ignored.
            if (msg.what == 2) {
                loadMessages();
            }
        }
    };

    private void loadMessages() {
        conversation = EMClient.getInstance().chatManager().getConversation("admin", EaseCommonUtils.getConversationType(1), true);
        conversation.markAllMessagesAsRead();//把所有消息都标记为已读
        List<EMMessage> localMessages = conversation.getAllMessages();
        int localMessagesCount = localMessages != null?localMessages.size() : 0;
        // Loads more only when the store holds more than memory and the cap is not reached. For
        // example, with 30 in memory, 100 stored and a cap of 10000, it asks for 9970 older
        // messages.
        if (localMessagesCount < conversation.getAllMsgCount() && localMessagesCount < messageLimit) {
            String msgid = null;
            if (localMessages != null && localMessages.size() > 0) {
                // The first in-memory message is the anchor for loadMoreMsgFromDB; with none in
                // memory the id stays null.
                msgid = localMessages.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgid, messageLimit - localMessagesCount);
        }
        messages = conversation.getAllMessages();
        // This also deletes those messages from the conversation, so they are gone for good, not
        // just hidden.
        removeRedPacketMessages(messages);
        // Reverses the order the conversation returns, so the most recent notice comes first.
        Collections.reverse(messages);
        if (adapter == null) {
            adapter = new SystemNotificationAdapter(messages);
            rvSystemNotification.setLayoutManager(new LinearLayoutManager(SystemNotificationActivity.this));
            adapter.setEmptyView(R.layout.layout_data, rvSystemNotification);
            rvSystemNotification.setAdapter(adapter);
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored in the field because the delete choice comes back later through
                    // onActivityResult.
                    selectedMessage = (EMMessage) adapter.getItem(position);
                    startActivityForResult(new Intent(SystemNotificationActivity.this, ContextMenuActivity.class), 1);
                    return true;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    EMMessage message = (EMMessage) adapter.getItem(position);
                    try {
                        String messageType = message.getStringAttribute("message_type");
                        String content = message.getStringAttribute("content");
                        // Only three types lead anywhere; any other type makes the click do
                        // nothing.
                        switch (messageType) {
                            case "ETM_DynamicBeLiked"://动态点赞
                                // For a like notice, the content attribute is JSON giving the user
                                // whose homepage opens.
                                EaseBackData dynamic = new Gson().fromJson(content, EaseBackData.class);
                                UserHomepageActivity.startHomepage(SystemNotificationActivity.this, dynamic.getUserId());
                                break;
                            case "ETM_BeautyCertificationFail"://颜值认证失败
                                startActivity(new Intent(SystemNotificationActivity.this, FaceCardActivity.class));
                                break;
                            case "ETM_RankNotice"://魅力排行榜
                                WebviewActivity.startWebviewWithHideTitle(SystemNotificationActivity.this, "https://app.example/background/charm-level", true);
                                break;
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            });
            adapter.setTextClickListener(new SystemNotificationAdapter.ItemUrlClickListener() {
                @Override
                public void onTextClick(String url) {
                    // 尝试化为deeplink跳转
                    if (!DeepLinkHandler.handleDeepLink(SystemNotificationActivity.this, getSupportFragmentManager(), url)) {
                        // Used only when the deep-link helper returns false; the URL then goes to
                        // the system ACTION_VIEW handler.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
        } else {
            adapter.setNewData(messages);
        }
    }

    private void refreshMessages(){
        // Sends through the handler rather than calling loadMessages directly, so the reload runs
        // on the handler's thread.
        handler.sendEmptyMessage(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void initData() {
        // loadMessages fetches and marks the same conversation again, so this pair is repeated
        // there.
        conversation = EMClient.getInstance().chatManager().getConversation("admin", EaseCommonUtils.getConversationType(1), true);
        conversation.markAllMessagesAsRead();
        loadMessages();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setTitle("系统通知");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Any other result from the context menu leaves the list unchanged.
            if (resultCode == ContextMenuActivity.RESULT_DELETE) {
                //删除消息
                conversation.removeMessage(selectedMessage.getMsgId());
                refreshMessages();
            }
        } else  if (requestCode == 3){
            if (resultCode == RESULT_OK){
                // This local faceUrl hides the field; the field is set only once the upload
                // succeeds.
                String faceUrl = data.getStringExtra("faceUrl");
                String compressFile = FileUtils.compressFile(this, FileUtils.toFile(faceUrl), "best_image.jpg", 50);
                // The loading indicator stays up until onError, onBindSuccess or showError closes
                // it.
                showLoading("正在上传...");
                MediaUploader.getInstance().uploadMedia("face-verification", compressFile, 2, new MediaUploader.UploadListener() {
                    @Override
                    public void onStateChanged(boolean isUploading) {

                    }

                    @Override
                    public void onProgress(int messageType, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onUploaded(String url, int messageType, int w, int h, int duration) {
                        // The upload callbacks run through runOnUiThread before they touch the
                        // activity or the presenter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemNotificationActivity.this.faceUrl = url;
                                String mobile = MyApplication.getInstance().getUserInfo2().getMobile();
                                // What is bound is the URL run through PermissionHelper.encrypt
                                // along with the user's mobile number, not the plain URL.
                                String realFace = PermissionHelper.encrypt(url);
                                presenter.bindFace(mobile,realFace);
                            }
                        });
                    }

                    @Override
                    public void onError(int messageType, String errorMsg, boolean withToast, int duration, String localPath) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showToast("上传失败，请重新上传");
                            }
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
            }else if (resultCode == 999){
                AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
            }
        }
    }

    @Override
    public void onBindSuccess() {
        UserData userData = MyApplication.getInstance().getUserData();
        // Only the status is set when no upload has set faceUrl on this activity instance.
        if (faceUrl != null) {
            userData.getFaceData().setFaceUrl(faceUrl);
        }
        userData.getFaceData().setStatus(1);
        MyApplication.getInstance().setUserData(userData);
        showToast("提交审核，请耐心等待");
        hideLoading();
    }
    @Override
    public void showError(String msg) {
        hideLoading();
        AuthenticationDialogFragment.newInstance(false, R.drawable.pink_gradient_shape_bg, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    public void requestCameraPermission() {
        // 请求相机权限
        PermissionHelper.requestPermissions(SystemNotificationActivity.this, "拍照功能需要手机的相机权限", PermissionGroups.getCameraPermissions()
                , new PermissionHelper.PermissionCallback(){
                    @Override
                    public void onAllowed() {
                        Intent intent = new Intent(SystemNotificationActivity.this, RealCertificationActivity.class);
                        // Request code 3 sends the verification result to the second branch of
                        // onActivityResult.
                        startActivityForResult(intent, 3);
                    }

                    @Override
                    public void onDenied() {
                        DialogHelper.showConfirmDialog(SystemNotificationActivity.this, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialog, which)->{
                            // Opens the app's settings page and then dismisses the confirm dialog.
                            openAppSettings(dialog, which);
                        }).show();
                    }

                    private void openAppSettings(DialogInterface dialog, int which) {
                        PermissionHelper.openSettings(SystemNotificationActivity.this);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected ProfileEditPresenter createPresenter() {
        return new ProfileEditPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A NumberFormatException from the refresh is printed and ignored, so resuming goes
            // on.
            ChatManager.getInstance().getChatHelper().refresh();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void removeRedPacketMessages(List<EMMessage> messages) {
        // An iterator is used so entries can be removed while looping without a
        // ConcurrentModificationException.
        Iterator<EMMessage> iter = messages.iterator();
        while (iter.hasNext()){
            EMMessage message = iter.next();
            try {
                String messageType = message.getStringAttribute("message_type");
                if (messageType.equals("ETM_RefundRedpacket")
                        || messageType.equals("ETM_DayRedpacketBeGrab")) {
                    iter.remove();
                    // Each match is removed from both the list and the conversation. A
                    // HyphenateException when reading the type skips only that message.
                    conversation.removeMessage(message.getMsgId());
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {

    }
}
