/*
 * Shows the signed-in user's profile card on a refund screen and offers three actions: log out,
 * open the refund status screen, or chat with a fixed IM account. initView reads the cached user
 * from MyApplication, fills the avatar, ID, name and level icon, and wires the three click
 * handlers. initData then does one of two things: it forwards straight to RefundStatusActivity
 * when the launching intent carries auto=true, or it signs in to the EM chat client with an id
 * built from the user id. The logout and sign-in callbacks never touch views directly; logout
 * hands its UI work to runOnUiThread.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.widget.AvatarFrameView;

import app.net.PermissionHelper;

import easemob.AccountManager;

import xindong.beauty.app.R;

public class RefundMyInfoActivity extends BaseActivity {




    /**
     * These view fields are filled by RefundMyInfoActivity_ViewBinding from the layout ids and are
     * set back to null by its unbind.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Despite the tv prefix this is an ImageView, and it shows either a VIP icon or a charm icon
     * depending on the user's sex.
     */
    @BindView(R.id.tv_vip_level)
    ImageView tvVipLevel;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.view_avatar)
    AvatarFrameView avatarFrameView;

    @BindView(R.id.tv_refund_logout)
    TextView tvLogout;
    @BindView(R.id.tv_refund_service)
    TextView tvService;
    @BindView(R.id.tv_refund_status)
    TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_my_info;
    }

    @Override
    protected void initView() {
        // The user is read once here, so the card shows the state at screen creation and does not
        // follow later changes to the cached user.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        avatarFrameView.setData(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());
        // For example, a unique code of 80012 is shown as "ID:80012".
        tvId.setText(String.format("ID:%s", userInfo.getUniqueCode()));
        tvName.setText(userInfo.getNickname());
        // When sex is 1, the VIP icon is set only if PermissionHelper does not report VIP as
        // hidden; otherwise the image keeps its layout default. Any other sex value gets the
        // charm-level icon.
        if (userInfo.getSex() == 1) {
            if (!PermissionHelper.isVipHidden(this)) {
                tvVipLevel.setImageResource(PermissionHelper.getVipIcon(userInfo.getVip()));
            }
        } else {
            tvVipLevel.setImageResource(PermissionHelper.getCharmIcon(userInfo.getCharmLevel()));
        }
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });


        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefundMyInfoActivity.this,RefundStatusActivity.class);
                startActivity(intent);
            }
        });

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the fixed account co.user.3, which uses the same "co.user."
                // prefix that initData puts before a user id.
                ChatActivity.start(RefundMyInfoActivity.this, "co.user.3");
            }
        });
    }

    /**
     * Shows a loading dialog and asks AccountManager to log out. On success it goes to
     * LoginActivity; on error it hides the dialog and shows a retry toast. The first argument,
     * true, is passed through unchanged.
     */
    private void logout() {
        showLoading("正在退出");
        //退出到登录
        AccountManager.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();

                        Intent intent = new Intent(RefundMyInfoActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this activity and everything under it
                        // from the back stack, so Back on the login screen cannot return to this
                        // screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }

            // Progress is ignored, so the loading dialog stays up until onSuccess or onError runs.
            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden before the toast, which leaves the logout button
                        // usable again for another try.
                        hideLoading();
                        showToast("退出失败，请重试");
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The extra defaults to false when it is missing. With auto=true the chat sign-in is
        // skipped entirely, and this activity stays on the stack under the status screen.
        if(getIntent().getBooleanExtra("auto",false)){
            Intent intent = new Intent(RefundMyInfoActivity.this,RefundStatusActivity.class);
            startActivity(intent);
        }else{
            // The IM username is "co.user." followed by the user id; for example, user id 52
            // becomes "co.user.52".
            EMClient.getInstance().login("co.user." + MyApplication.getInstance().getUserInfo2().getUserId(), "YOUR_IM_PASSWORD", new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMLog.i("RefundMyInfoActivity","Main Login ok");
                    // The logged-in flag is set and groups and conversations are loaded before
                    // message listeners start and sync begins, so the listeners start with local
                    // data already loaded.
                    MyApplication.getInstance().setLoggedIn(true);
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    AccountManager.getInstance().initMessageListeners();
                    AccountManager.getInstance().startMessageSync();
                    // The push nickname update is wrapped on its own, so an exception there is
                    // only printed and the sign-in steps above stay in effect.
                    try {
                        EMClient.getInstance().pushManager().updatePushNickname(MyApplication.getInstance().getUserInfo2().getNickname());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    // A failed sign-in is only logged; the screen does not change and no retry is
                    // made.
                    EMLog.e("RefundMyInfoActivity","Main Login error="+error);
                }
            });
        }
    }

}
