package com.norviza.clubprogram.view.club.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import org.greenrobot.eventbus.EventBus;

import app.event.SendFinishEvent;
import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * The screen of an outgoing voice call, opened by the call kit with the callee ("username"). The
 * call kit here has no media line, so the call rings until the caller hangs up or nobody answers
 * within a minute. While it is open the app counts as being in a call (MyApplication.isReady).
 * At the end the chat gets a "voice_call" note and the after-call summary opens. The call screen
 * of CallActivity, with its presenter and callbacks.
 */
public class VideoCallActivity extends CallActivity {

    private static final long RING_MILLIS = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAnswer = () -> endCall("对方无应答");
    private String peerUserName;
    private String peerId;
    private boolean isComingCall;
    private String avatar;
    private String nickname;
    private boolean ended;
    private ImageView avatarView;
    private TextView nickView;
    private TextView stateView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    protected void initView() {
        super.initView();
        peerUserName = getIntent().getStringExtra("username");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        if (peerUserName == null) {
            ended = true;
            finish();
            return;
        }
        peerId = peerUserName.replace("co.user.", "");
        nickname = peerId;
        avatarView = findViewById(R.id.iv_call_avatar);
        nickView = findViewById(R.id.tv_call_nick);
        stateView = findViewById(R.id.tv_call_state);
        nickView.setText(nickname);
        stateView.setText("正在等待对方接受邀请...");
        MyApplication.getInstance().setReady(true);
        handler.postDelayed(noAnswer, RING_MILLIS);
    }

    @Override
    protected void initData() {
        if (peerId != null) {
            presenter.loadUser(peerId, false);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_call_hangup).setOnClickListener(this);
    }

    @Override
    public void onUserLoaded(UserData user, boolean isMe) {
        if (user == null || user.getUserInfo() == null) {
            return;
        }
        nickname = user.getUserInfo().getNickname();
        avatar = user.getUserInfo().getAvatar();
        nickView.setText(nickname);
        ImageLoader.loadAvatar(avatarView, avatar);
    }

    @Override
    public void onVoiceOrderLoaded(VoiceOrderData data) {
        // no call order is opened: the call never connects
    }

    @Override
    public void onComplete() {
        // no call order is opened: the call never connects
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_call_hangup) {
            endCall(cancelledText);
        }
    }

    @Override
    public void onBackPressed() {
        endCall(cancelledText);
    }

    /** Ends the ringing call: a note in the chat, the summary screen, and the app is out of the call. */
    private void endCall(String result) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacks(noAnswer);
        MyApplication.getInstance().setReady(false);

        EMMessage message = EMMessage.createTxtSendMessage(result, peerUserName);
        message.setAttribute("message_type", "voice_call");
        message.setAttribute("message_content", result);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(false);
        EMClient.getInstance().chatManager().saveMessage(message);
        SendFinishEvent event = new SendFinishEvent();
        event.setUserId(peerId);
        EventBus.getDefault().post(event);

        CallEndActivity.start(avatar, nickname, 0, "00:00", peerId, true, isComingCall);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(noAnswer);
        if (!ended) {
            MyApplication.getInstance().setReady(false);
        }
        super.onDestroy();
    }
}
