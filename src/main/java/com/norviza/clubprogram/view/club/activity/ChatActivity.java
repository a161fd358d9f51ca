/*
 * Hosts a one-to-one chat by placing a ChatFragment into R.id.container and passing it the
 * launching Intent's extras unchanged. The start helpers skip blank user ids and tag the Intent
 * with chatType 1, plus an optional source code. While the screen is resumed, the peer id without
 * its "co.user." prefix is recorded in PermissionHelper and reported to the chat helper. When
 * paused, that record is cleared. A new Intent for a different peer restarts the screen with that
 * Intent.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.hyphenate.util.EasyUtils;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.fragment.ChatFragment;
import com.norviza.clubprogram.view.club.fragment.EaseChatFragment;

import app.net.PermissionHelper;
import app.net.TextUtils2;

import easemob.ChatManager;

import xindong.beauty.app.R;

/**
 * 聊天
 */
public class ChatActivity extends BaseActivity {

    /**聊天对像Id*/
    String chatUserId;

    private EaseChatFragment chatFragment;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy, so it is null
     * whenever no chat screen exists.
     */
    public static ChatActivity instance;

    /**
     * A blank userId returns without starting anything; chatType 1 is always set because the
     * fragment receives these extras as its arguments.
     */
    public static void start(Activity activity, String userId) {
        if (TextUtils2.isBlank(userId)) {
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but also records the caller's source code as "from"; HeartBlinkBoxActivity
     * passes 7.
     */
    public static void startWithSource(Activity activity, String userId, int from) {
        if (TextUtils2.isBlank(userId)) {
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        instance = this;
        // Without extras there is no peer to chat with and no fragment arguments, so the screen
        // closes before setting up the window or the fragment.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        //防止录屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        chatUserId = getIntent().getExtras().getString("userId");

        chatFragment = new ChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment's tryFinish decides how the screen closes. If this
        // activity is the only one in its task, MainActivity is opened so the user does not leave
        // the app.
        chatFragment.tryFinish();
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        chatFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String userId = intent.getStringExtra("userId");
        // A same-peer Intent keeps the current screen. A different peer finishes this screen and
        // starts a new one, so the fragment is rebuilt with the new extras rather than reusing the
        // old conversation.
        if (chatUserId.equals(userId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        PermissionHelper.setCurrentChatUserId(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //记录当前聊天对象ID
        PermissionHelper.setCurrentChatUserId(chatUserId.replace("co.user.", ""));
        try {
            ChatManager.getInstance().getChatHelper().onChatOpened(Integer.parseInt(chatUserId.replace("co.user.", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
