/*
 * Hosts a one-to-one chat by placing a PubChatFragment, built from this activity's intent extras,
 * in the container view. A static field holds the live instance. While the screen is in the
 * foreground, the peer's id, without its "co.user." prefix, is recorded through PermissionHelper
 * and reported to the chat helper. A new intent for a different user finishes this screen and
 * starts a fresh one.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.hyphenate.util.EasyUtils;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.fragment.PubChatFragment;

import app.net.TextUtils2;
import app.net.PermissionHelper;

import easemob.ChatManager;

import xindong.beauty.app.R;

/**
* 描述: 一对一聊天页面
*/
public class PubChatActivity extends BaseActivity {

    private PubChatFragment chatFragment;
    String userId;
    /**
     * Set in initView and cleared in onDestroy only if it still points to this object, so a newer
     * chat screen's reference is not wiped when an older one is destroyed.
     */
    public static PubChatActivity instance;

    public static void start(Activity activity, String id) {
        // Blank ids are ignored, so no chat screen opens without a peer.
        if (TextUtils2.isBlank(id)) {
            return;
        }

        Intent intent = new Intent(activity, PubChatActivity.class);
        // The fragment receives these same extras through setArguments in initView.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", id);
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
        // Without extras the screen finishes at once, and no fragment or userId is set up.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
            userId = getIntent().getExtras().getString("userId");
            chatFragment = new PubChatFragment();
            // The fragment gets the whole extras bundle, so any extra added in start() reaches it.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment and super is not called, so closing the screen
        // is left to the fragment.
        chatFragment.handleBackPressed();
        // When this is the only activity in the task, the main screen is started so that leaving
        // the chat does not leave the app with nothing to show.
        if (EasyUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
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
        String newUserId = intent.getStringExtra("userId");
        // The same peer keeps this screen as it is. A different peer finishes it and starts a new
        // one from the incoming intent, so the fragment is rebuilt with the new arguments.
        if (userId.equals(newUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so that only a chat screen in the foreground counts as the current
        // chat.
        PermissionHelper.setCurrentChatId(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当前聊天界面的用户id
        PermissionHelper.setCurrentChatId(userId.replace("co.user.", ""));
        // The stripped id must be numeric for the chat helper. A NumberFormatException is printed
        // and the notification is skipped, while the current chat id above has already been set.
        try {
            ChatManager.getInstance().getChatHelper().onChatResumed(Long.parseLong(userId.replace("co.user.", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
