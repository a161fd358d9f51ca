/*
 * Shows a paged list of interaction items fetched by InteractPresenter, and lets the user open an
 * item, reply to it or play its voice clip. Each load-more request asks the presenter for data.
 * showInteracts then replaces the list on page 1, appends on later pages and ends paging when a
 * page comes back empty. Voice playback runs through one shared MediaPlayer: playVoice decides how
 * to restart it, prepareVoice loads and starts the clip, and showVoicePlaying and
 * resetVoicePlayback keep the row's animation and button in step through the voiceAnimationView,
 * voiceControlView and audioSensorBinder fields. onPause stops playback and onDestroy releases the
 * player.
 */
package com.norviza.clubprogram.view.community.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.RemarkData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.community.adapter.InteractAdapter;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.my.activity.SongOrderDetailActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import app.presenter.InteractPresenter;
import app.presenter.InteractView;

import java.util.List;

import app.net.TextUtils2;
import app.net.TitleBar;
import app.net.MediaUrlBuilder;

import easemob.ChatManager;

import xindong.beauty.app.R;

public class InteractActivity extends BaseMvpActivity<InteractPresenter> implements InteractView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentDialogFragment.GrabCallback {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private InteractAdapter adapter;
    //语音播放
    private MediaPlayer mediaPlayer;
    private AudioSensorBinder audioSensorBinder;
    private ImageView voiceControlView;
    /**
     * Adapter position of the row whose clip was last started. The next voice tap compares against
     * it to choose between stop and play; it starts at 0.
     */
    private int playingPosition;//正在语音播放的item
    private LottieAnimationView voiceAnimationView;


    /**
     * ///////////////语音播放
     */
    private void playVoice(String audioUri, LottieAnimationView animationView, ImageView controlView) {
        Uri audio = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(audioUri));
        // A new MediaPlayer is already idle, so it can take a data source at once; an existing one
        // must be reset first.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareVoice(audio, animationView, controlView);
        } else {
            // When a clip is still playing, it is stopped and its row's UI is reset now, and the
            // new clip is loaded 500 ms later. The null check inside covers onDestroy releasing
            // the player during that delay.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                resetVoicePlayback();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareVoice(audio, animationView, controlView);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareVoice(audio, animationView, controlView);
            }
        }
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
    }

    /**
     * Resets the playing row's UI before stopping. It does nothing when there is no player or the
     * player is not playing, so a prepare still in progress keeps running.
     */
    private void stopVoiceIfPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetVoicePlayback();
            mediaPlayer.stop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interact;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("互动");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected InteractPresenter createPresenter() {
        return new InteractPresenter();
    }

    @Override
    protected void initListener() {
        adapter = new InteractAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        //空布局
        adapter.setEmptyView(R.layout.layout_data, recycleView);
        //上拉加载
        adapter.setOnLoadMoreListener(this, recycleView);
        //item的点击
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Requests the first page as soon as the adapter and its listeners are in place.
        onLoadMoreRequested();
    }

    /**
     * Expects mediaPlayer in the idle state, which playVoice ensures by creating or resetting it.
     * Any exception from setting the source or preparing is printed, and the row's UI is left
     * unchanged.
     */
    public void prepareVoice(Uri audio, final LottieAnimationView animationView, final ImageView imageView) {
        if (audioSensorBinder != null) {
            audioSensorBinder.stop();
        }
        try {
            // 设置需要播放的音频
            mediaPlayer.setDataSource(this, audio);
            // 播放器准备
            mediaPlayer.prepareAsync();
            // 播放器准备完毕监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Runs once async preparation finishes; it starts playback and then marks the
                // tapped row as playing.
                public void onPrepared(MediaPlayer mp) {
                    // 启动
                    mediaPlayer.start();
                    // 开启播放界面
                    showVoicePlaying(animationView, imageView);
                }
            });
            // 播放结束监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放结束，改变播放按钮
                    resetVoicePlayback();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showVoicePlaying(final LottieAnimationView animationView, final ImageView imageView) {
        voiceControlView = imageView;
        voiceAnimationView = animationView;
        voiceAnimationView.playAnimation();
        voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_suspend);

    }

    /**
     * Runs on completion, on stop and on a clip switch. voiceControlView is updated only if
     * showVoicePlaying has set it.
     */
    public void resetVoicePlayback() {
        if (voiceAnimationView != null && voiceAnimationView.isAnimating()) {
            voiceAnimationView.cancelAnimation();
        }
        if (voiceControlView != null) {
            voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_play);
        }
        // The binder is released and nulled here, so later null checks in prepareVoice and
        // onDestroy skip it.
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a presenter no data can be loaded, so the screen closes instead.
        if (presenter == null) {
            finish();
            return;
        }
        presenter.loadInteracts();
    }

    @Override
    public void showInteracts(List<InteractData> data) {
        // An empty page means there is no more data, so load-more is ended and the shown list is
        // left as it is.
        if (data.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            // Page 1 replaces the list and later pages append to it. For example, page 1 with 10
            // items and then page 2 with 10 items leaves 20 rows.
            if (presenter.getPage() == 1) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InteractData data = (InteractData) adapter.getItem(position);
        // Item types 10, 11 and 12 open SongOrderDetailActivity with the dynamic id parsed as a
        // long, and Long.parseLong throws NumberFormatException if that id is not numeric. Every
        // other type opens CommunityDetailActivity with the id as a string.
        if (data.getType() == 10 || data.getType() == 11 || data.getType() == 12) {
            SongOrderDetailActivity.start(this, Long.parseLong(data.getDynamicId()));
            return;
        }
        CommunityDetailActivity.start(this, data.getDynamicId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        InteractData data = (InteractData) adapter.getItem(position);
        // Taps where the adapter has no item at this position are ignored.
        if (data == null) return;
        switch (view.getId()) {
            case R.id.tv_reply:
                if (data.getType() == 10 || data.getType() == 11 || data.getType() == 12) {
                    // A blank selfId is sent as 0.
                    CommentDialogFragment commentDialogFragment = CommentDialogFragment.createSongOrderDialog(true, Long.parseLong(data.getDynamicId()), TextUtils2.isBlank(data.getSelfId()) ? 0L : Long.parseLong(data.getSelfId()), data.getUserBox().getNickname());
                    commentDialogFragment.setListener(this);
                    commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                } else {
                    String dynamicId = data.getDynamicId();
                    String dynamicDetailId = data.getDynamicDetailId();
                    // The comment target depends on the type. By default it is the dynamic id and
                    // detail id with mode 1. Type 3 swaps in targetId with mode 2 and keeps the
                    // detail id. Types 4, 5, 7, 8 and 9 use selfId with mode 2 and no detail id.
                    // For example, a type 3 item with targetId "55" opens a dialog for "55" in
                    // mode 2.
                    int commentMode = 1;
                    if (data.getType() == 3) {
                        dynamicId = data.getTargetId();
                        commentMode = 2;
                    }
                    if (data.getType() == 4 || data.getType() == 5 || data.getType() == 7 || data.getType() == 8 || data.getType() == 9) {
                        dynamicId = data.getSelfId();
                        dynamicDetailId = null;
                        commentMode = 2;
                    }
                    CommentDialogFragment commentDialogFragment = CommentDialogFragment.createCommentDialog(dynamicId, commentMode, 0, dynamicDetailId, data.getUserBox().getNickname(), data.getUserId(), data.getUserBox().getSex());
                    commentDialogFragment.setListener(this);
                    commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                }
                break;
            case R.id.layout_avatar:
                UserHomepageActivity.start(this, data.getUserId(), 5);
                break;
            case R.id.layout_voice:  //播放语音
                // The clip path comes from the item's remark JSON; a comment content equal to the
                // literal text "null" returns here with no playback.
                RemarkData remarkData = new Gson().fromJson(data.getRemark(), RemarkData.class);
                if ("null".equals(remarkData.getCommentContent())) {
                    return;
                }
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.iv_voice);
                ImageView imageView = view.findViewById(R.id.iv_voice_control);
                // A tap on the row that is currently playing stops it. Any other tap records the
                // row and plays its clip, so tapping row 2 while row 5 plays switches playback to
                // row 2 after the 500 ms delay in playVoice.
                if (mediaPlayer != null && playingPosition == position && mediaPlayer.isPlaying()) {
                    stopVoiceIfPlaying();
                } else {
                    playingPosition = position;
                    playVoice(remarkData.getCommentContent(), lottieAnimationView, imageView);
                }
                break;
        }
    }

    /**
     * Shows a confirmation toast once the comment dialog reports a posted text comment.
     */
    @Override
    public void onTextCommentGrabbed(GrabData data) {
        showToast("回复成功～");
    }

    @Override
    public void onTextSongOrderCommentGrabbed(SongOrderGrabData data) {

    }

    @Override
    protected void onDestroy() {
        // The binder is released before the player. The player is then stopped if playing,
        // released and nulled, and that null makes a pending delayed restart from playVoice return
        // early.
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //进入后台
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoiceIfPlaying();
        } else if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes chat conversations each time the screen returns, and ignores a
        // NumberFormatException from that call.
        try {
            ChatManager.getInstance().getChatHelper().refreshConversations();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

    }
}
