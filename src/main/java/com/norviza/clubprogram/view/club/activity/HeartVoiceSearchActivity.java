/*
 * Shows a swipeable gallery of users loaded by the presenter, each with a voice introduction that
 * can be played, reported, greeted or opened in chat. The presenter fills the list through
 * showVoiceSearchUsers, and that one list backs both the adapter and every item's playing flag and
 * progress value. Only one MediaPlayer exists at a time: playVoice creates and prepares it,
 * progressRunnable polls it once a second, updatePlayProgress writes to the item at
 * currentPosition, and stopPlayback releases it. Changing page, tapping a playing item, completion
 * and onDestroy all end playback; audio focus is requested on each voice tap and abandoned in
 * onDestroy.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.hyphenate.chat.EMMessage;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.view.club.adapter.HeartVoiceSearchAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import app.dialog.ConfirmDialog;

import app.profile.VoiceSearchPresenter;
import app.profile.VoiceSearchView;

import java.util.List;

import app.net.ImageLoader;
import app.net.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.ImMessageSender;

import xindong.beauty.app.R;

/**
 * @description 心动语音搜
 */
public class HeartVoiceSearchActivity extends BaseMvpActivity<VoiceSearchPresenter> implements VoiceSearchView {
    /**
     * Shared with the adapter: the same list is handed to it in showVoiceSearchUsers, so an
     * element changed here followed by notifyItemChanged shows on the page.
     */
    private List<VoiceSearchUserBean> voiceSearchUsers;
    @BindView(R.id.tv_left)
    TextView backTv;
    @BindView(R.id.banner_gallery)
    Banner galleryBanner;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_bg_voice_search)
    ImageView imgBgVoiceSearch;


    private HeartVoiceSearchAdapter adapter;
    /**
     * Index of the page last reported by onPageSelected; updatePlayProgress writes progress to the
     * item at this index.
     */
    private int currentPosition = 0;
    /**
     * Created with the no-argument constructor on the thread that builds the activity, the main
     * thread, so progress ticks run on the UI thread and may touch the adapter.
     */
    private Handler handler = new Handler();
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private AudioFocusRequest audioFocusRequest;
    private AudioManager audioManager;
    /**
     * Re-posts itself every 1000 ms while a player exists and turns position into a percentage:
     * 15000 ms into a 60000 ms clip gives 15000*100/60000 = 25.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            //循环更新进度条至进度满
            if (mediaPlayer != null) {
                // Reposting before the update keeps the loop going; it ends only when playVoice or
                // stopPlayback removes the callback, because the null check runs only when a tick
                // fires.
                handler.postDelayed(this, 1000);
                updatePlayProgress(mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration(), true);
            }
        }
    };


    /**
     * The fragment's activity is the Intent's context, so the fragment must be attached when this
     * is called.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), HeartVoiceSearchActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Lazily fetches AudioManager, then asks for transient focus: on API 26 and later through the
     * AudioFocusRequest built in initView, earlier through the listener with STREAM_MUSIC. The
     * grant result is not checked, so playback goes ahead either way.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

    }

    /**
     * 放弃焦点
     */
    private void abandonAudioFocus() {
        // audioManager is only created in requestAudioFocus, so if focus was never requested this
        // returns at once; the version branch must match the one used to request.
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

    }


    /**
     * Clears the playing flag and progress of the given item and redraws only that item; used for
     * the page being left.
     */
    private void resetVoiceItem(int position) {
        voiceSearchUsers.get(position).setPlaying(false);
        voiceSearchUsers.get(position).setVoiceProgress(0);
        adapter.notifyItemChanged(position);
    }

    /**
     * Null whenever nothing is loaded or playing; each playVoice call replaces it with a new
     * instance.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * A null url does nothing. Otherwise a new player is created on every call, and the source is
     * prepared asynchronously; start() follows once it is loaded.
     */
    private void playVoice(String url) {
        if (url == null) {
            return;
        }
        //重新设置音频播放地址
        if (mediaPlayer != null) {
            // Removing the tick before release keeps progressRunnable from querying a released
            // player.
            handler.removeCallbacks(progressRunnable);
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            // On completion the bar is shown full and not playing, then the player is released, so
            // replaying a finished clip needs a fresh playVoice call.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    updatePlayProgress(100, false);
                    stopPlayback();
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 确定音频加载完毕
                    mp.start();
                    // Progress starts at 0 and the first poll is scheduled one second later,
                    // matching the runnable's own period.
                    updatePlayProgress(0, true);
                    handler.postDelayed(progressRunnable, 1000);
                }
            });
            mediaPlayer.prepareAsync();

        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the player is released and the field cleared, and no tick is
            // posted.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopPlayback() {
        // Pending ticks are removed before the player is released, so no later tick reads it.
        // Release is valid while the player is still preparing, where stop() is not.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Writes progress, 0 to 100, and the playing flag into the item at currentPosition and redraws
     * it; the list must already be loaded.
     */
    private void updatePlayProgress(int progress, boolean isPlaying) {
        //语音播放
        voiceSearchUsers.get(currentPosition).setVoiceProgress(progress);
        voiceSearchUsers.get(currentPosition).setPlaying(isPlaying);
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_voice_search;
    }

    @Override
    protected void initData() {
        // Asks the presenter for the users; the result arrives in showVoiceSearchUsers.
        presenter.loadVoiceSearchUsers();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showSendFailure(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected VoiceSearchPresenter createPresenter() {
        return new VoiceSearchPresenter();
    }

    @Override
    public void onMessageSent(int position) {
        showToast("搭讪成功，去私聊页开启私聊吧");
        voiceSearchUsers.get(position).setHasAccostToday(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showVoiceSearchUsers(List<VoiceSearchUserBean> users) {
        // The same list given to the adapter is kept here, so item edits made through this field
        // are what the adapter draws.
        voiceSearchUsers = users;
        adapter.setDatas(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        //StatusBar白底黑字
        PermissionHelper.setStatusBarLightMode(this, true);
        // The title area gets a fixed dimen_44 height and a top margin equal to the status bar
        // height, so it sits below the status bar.
        FrameLayout includeTitle = findViewById(R.id.include_title);
        int statusHeight = PermissionHelper.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        layoutParams.setMargins(0, statusHeight, 0, 0);
        includeTitle.setLayoutParams(layoutParams);

        ImageLoader.loadResource(imgLogo, R.mipmap.icon_voice_search);
        ImageLoader.loadResource(imgBgVoiceSearch, R.mipmap.bg_voice_search);
        // Starts with no data; showVoiceSearchUsers supplies the list later.
        adapter = new HeartVoiceSearchAdapter(null);
        galleryBanner.setAdapter(adapter, false);
        galleryBanner.setBannerGalleryEffect(50, 10);
        // Auto looping is off, so pages change only when the user swipes.
        galleryBanner.isAutoLoop(false);
        galleryBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a page stops playback: progress on the old item is cleared while
                // currentPosition still points to it, the player is released, and the old item is
                // reset before the index moves. Reselecting the same page changes nothing.
                if (currentPosition != position) {
                    updatePlayProgress(0, false);
                    stopPlayback();
                    resetVoiceItem(currentPosition);

                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.setOnItemActionListener(new HeartVoiceSearchAdapter.OnItemActionListener() {
            @Override
            public void onReportClick(int position) {
                // Passes the user id twice, along with the avatar and nickname of the tapped item.
                ReportActivity.start(HeartVoiceSearchActivity.this, voiceSearchUsers.get(position).getUserId(), 2,
                        voiceSearchUsers.get(position).getAvatar(), voiceSearchUsers.get(position).getNickname(),
                        voiceSearchUsers.get(position).getUserId(), 4
                );

            }

            @Override
            public void onVoiceClick(int position) {
                // Focus is requested on every tap, including the tap that stops playback. A
                // playing item is stopped; any other tap starts that item's voice introduction and
                // replaces whatever was playing.
                requestAudioFocus();
                if (voiceSearchUsers.get(position).isPlaying()) {
                    updatePlayProgress(0, false);
                    stopPlayback();
                } else {
                    playVoice(voiceSearchUsers.get(position).getVoiceIntroduce());
                }
            }

            @Override
            public void onAccostClick(int position) {
                // Nothing is sent until the user confirms; only onConfirm builds the text message
                // addressed to "co.user." plus the user id and hands it, with a JSON extra, to the
                // presenter.
                ConfirmDialog mDialog = new ConfirmDialog(HeartVoiceSearchActivity.this, new ConfirmDialog.GreetDialogListener() {
                    @Override
                    public void onConfirm() {
                        String CONTENT_STR = "我被你的声音深深的吸引住了，可以交个朋友嘛？";
                        // onChatClick uses the same "co.user." prefix, so the greeting and the
                        // chat target the same conversation id.
                        EMMessage message = ImMessageSender.createTextMessage(1, "co.user." + voiceSearchUsers.get(position).getUserId(), CONTENT_STR);
                        JSONObject extraObj = null;
                        String extra = null;
                        // If building the extra throws, extra stays null and the message is still
                        // passed to the presenter.
                        try {
                            extraObj = new JSONObject();
                            extraObj.put("message_type", "text");
                            extraObj.put("message_content", CONTENT_STR);
                            ImMessageSender.attachExtra(extraObj, CONTENT_STR);
                            extra = extraObj.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The position is passed through so onMessageSent can update the right
                        // item once the send succeeds.
                        presenter.sendMessage(voiceSearchUsers.get(position).getUserId(), "我被你的声音深深的吸引住了，可以交个朋友嘛？",
                                message, extra, 8,position);
                    }

                    @Override
                    public void cancel() {
                    }
                }, "搭讪对方将会消耗一次私聊卡券或者2钻石");
                mDialog.setConfirmText("确定");
                mDialog.show();
            }

            @Override
            public void onChatClick(int position) {
                ChatActivity.startWithSource(HeartVoiceSearchActivity.this, "co.user." + voiceSearchUsers.get(position).getUserId(), 8);
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The listener ignores focus changes, so losing focus does not pause playback.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // The AudioFocusRequest exists only on API 26 and later; requestAudioFocus and
        // abandonAudioFocus check the same version before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }
    }

    @Override
    protected void onDestroy() {
        // Focus is abandoned and the player released before the base class tears down, stopping
        // audio and pending ticks when the page closes.
        abandonAudioFocus();
        stopPlayback();
        super.onDestroy();
    }

}
