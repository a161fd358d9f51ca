/*
 * Shows the heart value between the user and another person, read from the launching Intent,
 * against the unlock thresholds in the app's version config. start packs two avatar URLs, the
 * value and a VIP flag into extras, and initData reads them back, loads both avatars and writes
 * each threshold into its row label. Each row keeps its layout look until its threshold is met,
 * then switches to the highlighted background, pink text and enabled icons; the voice, picture and
 * video rows are also highlighted when the VIP flag is set. initView places the title area below
 * the status bar.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.IntimacyConfig;

import app.net.PermissionHelper;
import app.net.TitleBar;
import app.net.ImageLoader;

import xindong.beauty.app.R;

/**
 * @description 心动值页
 */
public class IntimacyValueActivity extends BaseActivity {
    /**
     * Filled from extras in initData; intimacy defaults to 0 and isVipOk to false when the extra
     * is absent.
     */
    private String myAvatar;
    private String othersAvatar;
    private int intimacy;
    private boolean isVipOk = false;
    @BindView(R.id.img_avatar_me)
    ImageView myAvatarImg;
    @BindView(R.id.img_avatar_other)
    ImageView otherAvatarImg;
    @BindView(R.id.img_intimacy_level)
    ImageView intimacyLevelImg;
    @BindView(R.id.tv_intimacy_value)
    TextView intimacyValueTv;
    @BindView(R.id.tv_voice_word)
    TextView voiceWordTv;
    @BindView(R.id.tv_pic_word)
    TextView picWordTv;
    @BindView(R.id.tv_video_word)
    TextView videoWordTv;
    @BindView(R.id.tv_good_friend_word)
    TextView goodFriendWordTv;
    @BindView(R.id.tv_close_friend_word)
    TextView closeFriendWordTv;
    @BindView(R.id.img_voice_icon)
    ImageView voiceIconImg;
    @BindView(R.id.img_voice_status)
    ImageView voiceStatusImg;
    @BindView(R.id.img_pic_icon)
    ImageView picIconImg;
    @BindView(R.id.img_pic_status)
    ImageView picStatusImg;
    @BindView(R.id.img_video_icon)
    ImageView videoIconImg;
    @BindView(R.id.img_video_status)
    ImageView videoStatusImg;
    @BindView(R.id.img_good_friend_icon)
    ImageView goodFriendIconImg;
    @BindView(R.id.img_good_friend_status)
    ImageView goodFriendStatusImg;
    @BindView(R.id.img_close_friend_icon)
    ImageView closeFriendIconImg;
    @BindView(R.id.img_close_friend_status)
    ImageView closeFriendStatusImg;
    @BindView(R.id.view_voice)
    FrameLayout voiceView;
    @BindView(R.id.view_pic)
    FrameLayout picView;
    @BindView(R.id.view_video)
    FrameLayout videoView;
    @BindView(R.id.view_good_friend)
    FrameLayout goodFriendView;
    @BindView(R.id.view_close_friend)
    FrameLayout closeFriendView;


    /**
     * iconUrl is the other person's avatar and is stored under the othersAvatar key read in
     * initData; the keys here and there must match.
     */
    public static void start(Context context, String myAvatar, String iconUrl, int intimacy, boolean isVipOk) {
        Intent intent = new Intent(context, IntimacyValueActivity.class);
        intent.putExtra("myAvatar", myAvatar);
        intent.putExtra("othersAvatar", iconUrl);
        intent.putExtra("intimacy", intimacy);
        intent.putExtra("isVipOk", isVipOk);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intimacy_value;
    }

    @Override
    protected void initData() {
        myAvatar = getIntent().getStringExtra("myAvatar");
        othersAvatar = getIntent().getStringExtra("othersAvatar");
        intimacy = getIntent().getIntExtra("intimacy", 0);
        isVipOk = getIntent().getBooleanExtra("isVipOk", false);
        ImageLoader.loadUrl(myAvatarImg, myAvatar);
        ImageLoader.loadUrl(otherAvatarImg, othersAvatar);
        // The shown value is capped at 360, so 500 reads as 360, while the threshold checks below
        // use the uncapped value.
        intimacyValueTv.setText("心动值: " + Math.min(intimacy, 360) + "°C");
        // Needs the application to already hold version data with an intimacy config; every label
        // and check below reads from it.
        IntimacyConfig intimacyConfig = MyApplication.getInstance().getVersionData().getIntimacyConfig();
        voiceWordTv.setText("语音：心动值" + intimacyConfig.getVoiceMsgUnlockValue() + "/VIP");
        picWordTv.setText("图片/现场拍图片：心动值" + intimacyConfig.getImageMsgUnlockValue() + "/VIP");
        videoWordTv.setText("视频/现场拍视频：心动值" + intimacyConfig.getVideoMsgUnlockValue() + "/VIP");

        goodFriendWordTv.setText("好友：心动值" + intimacyConfig.getBecomeFriendValue());
        closeFriendWordTv.setText("密友：心动值" + intimacyConfig.getBecomeCloseFriendValue());

        // The two checks run in order so the level image ends at the highest level reached: with
        // thresholds of 10 and 50, a value of 60 first loads level two and then replaces it with
        // level three. Below the first threshold the level image stays as the layout sets it.
        if(intimacy >= intimacyConfig.getBecomeFriendValue()){
            ImageLoader.loadResource(intimacyLevelImg, R.mipmap.icon_intimacy_level_two_big);
            goodFriendView.setBackgroundResource(R.drawable.bg_intimacy_activity_item_enable);
            goodFriendWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(goodFriendIconImg, R.mipmap.icon_intimacy_activity_good_friend_enable);
            ImageLoader.loadResource(goodFriendStatusImg, R.mipmap.icon_intimacy_activity_status_enable);
        }
        if(intimacy >= intimacyConfig.getBecomeCloseFriendValue()){
            ImageLoader.loadResource(intimacyLevelImg, R.mipmap.icon_intimacy_level_three_big);
            closeFriendView.setBackgroundResource(R.drawable.bg_intimacy_activity_item_enable);
            closeFriendWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(closeFriendIconImg, R.mipmap.icon_intimacy_activity_close_friend_enable);
            ImageLoader.loadResource(closeFriendStatusImg, R.mipmap.icon_intimacy_activity_status_enable);
        }
        // The VIP flag unlocks the voice, picture and video rows whatever the value, but the
        // friend rows above depend only on the value.
        if(isVipOk ||intimacy >= intimacyConfig.getVoiceMsgUnlockValue()){
            voiceView.setBackgroundResource(R.drawable.bg_intimacy_activity_item_enable);
            voiceWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(voiceIconImg, R.mipmap.icon_intimacy_activity_voice_enable);
            ImageLoader.loadResource(voiceStatusImg, R.mipmap.icon_intimacy_activity_status_enable);
        }
        if(isVipOk ||intimacy >= intimacyConfig.getImageMsgUnlockValue()){
            picView.setBackgroundResource(R.drawable.bg_intimacy_activity_item_enable);
            picWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(picIconImg, R.mipmap.icon_intimacy_activity_pic_enable);
            ImageLoader.loadResource(picStatusImg, R.mipmap.icon_intimacy_activity_status_enable);
        }
        if(isVipOk ||intimacy >= intimacyConfig.getVideoMsgUnlockValue()){
            videoView.setBackgroundResource(R.drawable.bg_intimacy_activity_item_enable);
            videoWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(videoIconImg, R.mipmap.icon_intimacy_activity_video_enable);
            ImageLoader.loadResource(videoStatusImg, R.mipmap.icon_intimacy_activity_status_enable);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        PermissionHelper.setStatusBarLightMode(this, true);
        // A TitleBar is built on this activity and given the page title; the include is then sized
        // to a fixed dimen_44 height with a top margin equal to the status bar height.
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("心动值");
        FrameLayout includeTitle = findViewById(R.id.include_title);
        int statusHeight = PermissionHelper.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.dimen_44));
        layoutParams.setMargins(0, statusHeight, 0, 0);
        includeTitle.setLayoutParams(layoutParams);
    }
}
