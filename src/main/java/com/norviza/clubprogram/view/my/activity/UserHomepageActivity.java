/*
 * Loads a user by the id passed in the intent through ProfilePresenter and fills the header on
 * every onProfileLoaded call, while the two pages are built only on the first call. A missing id
 * closes the activity before any load. Whether the page is the signed-in user's own comes from
 * comparing that id with the application's current user. That result decides between chat and edit
 * and picks the more dialog's first action. Voice playback runs through playClip for both the
 * intro button and the dynamics page. playClip keeps one MediaPlayer plus the views of the clip
 * playing, and stopVoice resets them on completion, error, a new clip or pause.
 */
package com.norviza.clubprogram.view.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.view.my.fragment.UserDataFragment;
import com.norviza.clubprogram.view.my.fragment.UserDynamicFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;

import java.util.ArrayList;
import java.util.List;

import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.presenter2.ProfilePresenter;
import app.presenter2.ProfileView;
import xindong.beauty.app.R;

/**
 * A user's homepage (the signed-in user's own or another's): cover, avatar with frame, nickname,
 * ID, details, tags and voice introduction, then two pages, data (gift wall) and dynamics. Another
 * user's page offers chat and report; the own page offers editing. The dynamics page hands voice
 * playback to playVoice here, one clip at a time.
 */
public class UserHomepageActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView, View.OnClickListener {

    /**
     * Read from the intent in initView; if it is null or empty, initData closes the page.
     */
    private String userId;
    /**
     * Passed on to ChatActivity when chat is opened; it is 0 when the caller gives none.
     */
    private int source;
    /**
     * Null until the first onProfileLoaded, which uses that null to know when to build the pages.
     */
    private UserData userData;

    private ImageView ivCover;
    private AvatarFrameView avatarView;
    private TextView tvNickname;
    private TextView tvId;
    private TextView tvInfo;
    private TextView tvLevel;
    private TextView tvTags;
    private TextView tvVoiceIntro;
    private TextView tvTabData;
    private TextView tvTabDynamic;
    private ViewPager2 vPager;
    private TextView tvChat;
    private TextView tvEdit;

    /**
     * A new player is created per clip in playClip and released in stopVoice; it is null when
     * nothing plays.
     */
    private MediaPlayer mediaPlayer;
    /** The clip playing, with the views animated for it; null when nothing plays. */
    private String playingUrl;
    /**
     * Both view fields stay null while the voice intro plays, because playClip gets no views for
     * it.
     */
    private LottieAnimationView playingAnimation;
    private ImageView playingControl;

    /**
     * The overloads without source pass 0; all of them build the same extras through intent.
     */
    public static void start(Context context, String userId) {
        start(context, userId, 0);
    }

    public static void start(Context context, String userId, int source) {
        context.startActivity(intent(context, userId, source));
    }

    public static void start(Fragment fragment, String userId) {
        start(fragment, userId, 0);
    }

    public static void start(Fragment fragment, String userId, int source) {
        fragment.startActivity(intent(fragment.getActivity(), userId, source));
    }

    /** From a system notice: the page of the user named in it. */
    public static void startHomepage(Context context, String userId) {
        start(context, userId, 0);
    }

    /** From the accost list: fromAccost marks the visit as coming from an accost card. */
    public static void launch(Activity activity, String userId, boolean fromAccost) {
        Intent intent = intent(activity, userId, 0);
        intent.putExtra("fromAccost", fromAccost);
        activity.startActivity(intent);
    }

    /**
     * The only place that names the extras; initView reads userId and source back by the same
     * keys.
     */
    private static Intent intent(Context context, String userId, int source) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_homepage;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        // getIntExtra falls back to 0 when no source was put.
        source = getIntent().getIntExtra("source", 0);
        ivCover = findViewById(R.id.iv_cover);
        avatarView = findViewById(R.id.view_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvId = findViewById(R.id.tv_id);
        tvInfo = findViewById(R.id.tv_info);
        tvLevel = findViewById(R.id.tv_level);
        tvLevel.setOnClickListener(this);
        tvTags = findViewById(R.id.tv_tags);
        tvVoiceIntro = findViewById(R.id.tv_voice_intro);
        tvTabData = findViewById(R.id.tv_tab_data);
        tvTabDynamic = findViewById(R.id.tv_tab_dynamic);
        vPager = findViewById(R.id.vPager);
        tvEdit = findViewById(R.id.tv_edit);
        ImageView imageBack = findViewById(R.id.image_back);
        ImageView ivMore = findViewById(R.id.iv_more);
        tvChat = findViewById(R.id.tv_chat);
        imageBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvVoiceIntro.setOnClickListener(this);
        tvTabData.setOnClickListener(this);
        tvTabDynamic.setOnClickListener(this);
        tvTabData.setText("资料");
        tvTabDynamic.setText("动态");
        // Decided once here from the intent id, before any profile is loaded.
        boolean self = isSelf();
        tvChat.setVisibility(self ? View.GONE : View.VISIBLE);
        tvChat.setText("私信");
        tvEdit.setVisibility(self ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // Both null and empty count as missing; in that case the presenter is never called.
        if (TextUtils.isEmpty(userId)) {
            showToast("用户不存在");
            finish();
            return;
        }
        presenter.loadUser(userId);
    }

    private boolean isSelf() {
        // Returns false for a null userId; otherwise it compares against the user from
        // MyApplication's getUserInfo2.
        return userId != null && userId.equals(MyApplication.getInstance().getUserInfo2().getUserId());
    }

    @Override
    public void onProfileLoaded(UserData data) {
        // Computed before userData is overwritten, so a reload refreshes the header but does not
        // rebuild the pager.
        boolean first = userData == null;
        userData = data;
        UserInfo info = data.getUserInfo();
        // The cover is replaced only when one is set; the stored value goes through
        // MediaUrlBuilder.getFullUrl before loading.
        if (!TextUtils.isEmpty(info.getProfileCover())) {
            ImageLoader.load(ivCover, MediaUrlBuilder.getInstance().getFullUrl(info.getProfileCover()));
        }
        avatarView.setAvatar(info.getAvatar(), info.getAvatarFrame(), info.getSex(), info.getVip());
        tvNickname.setText(info.getNickname());
        // Shows the unique code rather than userId, e.g. "ID:123456".
        tvId.setText(String.format("ID:%s", info.getUniqueCode()));
        tvInfo.setText(details(info));
        // Men show their VIP level, women their charm level (the own one opens the charm page).
        tvLevel.setText(info.getSex() == 1 ? String.format("VIP%s", info.getVip()) : String.format("魅力%s级", info.getCharmLevel()));
        // Tag names are joined with " · ", e.g. tags A and B show "A · B". The view is hidden when
        // the list is null or empty.
        List<String> tags = new ArrayList<>();
        if (info.getSelfTagList() != null) {
            for (LabelData label : info.getSelfTagList()) {
                tags.add(label.getName());
            }
        }
        tvTags.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        tvTags.setText(TextUtils.join(" · ", tags));
        // The literal text "null" counts as no clip, just as in addPart and playClip.
        boolean hasVoice = !TextUtils.isEmpty(info.getVoiceIntroduce()) && !"null".equals(info.getVoiceIntroduce());
        tvVoiceIntro.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        tvVoiceIntro.setText("语音介绍");
        if (first) {
            // The pages read the user at creation, so they are made once the user is known.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(UserDataFragment.newInstance("1", data));
            fragments.add(UserDynamicFragment.newInstance("2", data));
            InviteRecordViewPagerAdapter pagerAdapter = new InviteRecordViewPagerAdapter(this);
            pagerAdapter.setFragments(fragments);
            vPager.setAdapter(pagerAdapter);
            // Only the data tab is marked here. The callback below keeps both tabs in step with
            // swipes and with setCurrentItem from tab clicks.
            tvTabData.setSelected(true);
            vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    tvTabData.setSelected(position == 0);
                    tvTabDynamic.setSelected(position == 1);
                }
            });
        }
    }

    /** e.g. "25岁 · 165cm · 48kg · 设计师 · 杭州"; unset parts are left out. */
    private static String details(UserInfo info) {
        // Worked example: age "25", height "165", weight empty and the rest "null" give "25岁 ·
        // 165cm", because addPart skips the missing parts. If every part is missing, the result is
        // "".
        List<String> parts = new ArrayList<>();
        addPart(parts, info.getAge(), "岁");
        addPart(parts, info.getHeight(), "cm");
        addPart(parts, info.getWeight(), "kg");
        addPart(parts, info.getMeasurement(), "");
        addPart(parts, info.getProfession(), "");
        addPart(parts, info.getCityName(), "");
        return TextUtils.join(" · ", parts);
    }

    private static void addPart(List<String> parts, String value, String unit) {
        // The unit is appended only to a present value; an empty unit leaves the text unchanged.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            parts.add(value + unit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_tab_data:
                vPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_dynamic:
                vPager.setCurrentItem(1);
                break;
            case R.id.tv_level:
                // Only the own page of a user whose sex is 2 opens the charm page. Any other tap
                // on the level does nothing, including one made before the profile loads.
                if (isSelf() && userData != null && userData.getUserInfo().getSex() == 2) {
                    startActivity(new Intent(this, CharmLevelActivity.class));
                }
                break;
            case R.id.tv_edit:
                startActivity(new Intent(this, EditPersonalInfoActivity.class));
                break;
            case R.id.tv_chat:
                // The chat target is the user id prefixed with "co.user.", along with the source
                // this page was opened with.
                ChatActivity.startWithSource(this, "co.user." + userId, source);
                break;
            case R.id.tv_voice_intro:
                // Null until the profile loads, so an early tap is ignored. No views are passed,
                // so only sound plays, and a second tap stops it.
                if (userData != null) {
                    playClip(userData.getUserInfo().getVoiceIntroduce(), null, null);
                }
                break;
            case R.id.iv_more:
                showMore();
                break;
            default:
                break;
        }
    }

    private void showMore() {
        // The dialog is told whether this is the own page, and its first button then edits the
        // profile or reports the user.
        UserMoreDialogFragment dialog = UserMoreDialogFragment.newInstance(isSelf(), "编辑资料");
        dialog.setMoreActionListener(new UserMoreDialogFragment.MoreActionListener() {
            @Override
            public void onFirstButtonClick() {
                if (isSelf()) {
                    startActivity(new Intent(UserHomepageActivity.this, EditPersonalInfoActivity.class));
                } else if (userData != null) {
                    UserInfo info = userData.getUserInfo();
                    ReportActivity.start(UserHomepageActivity.this, info.getUserId(), info.getSex(), info.getAvatar(), info.getNickname(), info.getUserId(), 2);
                }
            }

            @Override
            public void onSecondButtonClick() {
            }
        });
        dialog.show(getSupportFragmentManager(), "UserMoreDialogFragment");
    }

    /**
     * Plays the voice clip of a dynamic (its URL is in photo), animating its views; tapping the
     * playing one stops it.
     */
    public void playVoice(DynamicData dynamicData, LottieAnimationView voiceIv, ImageView ivVoiceControl) {
        // The clip URL is read from getPhoto of the voice dynamic.
        playClip(dynamicData.getPhoto(), voiceIv, ivVoiceControl);
    }

    private void playClip(String url, LottieAnimationView animation, ImageView control) {
        // Computed before stopVoice clears playingUrl. same is true only when a player exists and
        // the URL matches. For example, tapping the playing clip again stops it and returns, while
        // tapping a different clip stops the first and starts the new one.
        boolean same = mediaPlayer != null && url != null && url.equals(playingUrl);
        stopVoice();
        // After any current clip has been stopped, an empty, null or "null" URL returns here.
        if (same || TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        // This state is stored before the player is made, so that stopVoice called from the
        // listeners or the catch can reset these views.
        playingUrl = url;
        playingAnimation = animation;
        playingControl = control;
        if (animation != null) {
            animation.playAnimation();
        }
        if (control != null) {
            control.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        }
        // prepareAsync returns at once and onPrepared starts playback, so preparing the stream
        // does not block the UI thread.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, android.net.Uri.parse(MediaUrlBuilder.getInstance().getFullUrl(url)));
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> stopVoice());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopVoice();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            showToast("播放失败");
            stopVoice();
        }
    }

    private void stopVoice() {
        if (mediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException while the player is not yet prepared;
                // the catch lets release still run.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            // The player is released and the field nulled, so a later playClip sees same as false.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The views are reset even when no player existed, e.g. after a failed setDataSource.
        if (playingAnimation != null) {
            playingAnimation.cancelAnimation();
        }
        if (playingControl != null) {
            playingControl.setImageResource(R.mipmap.club_icon_main_voice_play);
        }
        playingUrl = null;
        playingAnimation = null;
        playingControl = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity pauses, e.g. when chat or edit opens on top of it;
        // nothing restarts it on return.
        stopVoice();
    }

    @Override
    public void onActionSuccess() {
    }

    @Override
    public void onMessageSent(String content, int type) {
    }

    @Override
    public void onDiamondsLoaded(String diamonds) {
    }

    @Override
    public void onIntimacyLoaded(int intimacy) {
    }

    @Override
    public void onRemarkSaved(String remark) {
    }

    @Override
    public void onInsufficientBalance() {
    }

    @Override
    public void onComplete() {
    }
}
