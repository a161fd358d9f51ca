/*
 * Shows a paged, pull-to-refresh list of singers and plays one singer's voice recording at a time.
 * The presenter is asked for page `page`, and its results come back through showSingers or
 * showError, which fill the adapter and advance the page only when a page has rows. Tapping a row
 * opens the singer's homepage. Its child views play or stop the recording, open the song video,
 * show the song-order dialog or open a report. Playback uses one reused MediaPlayer, with
 * playingPosition marking the row whose playing flag is set; audio focus and an AudioSensorBinder
 * are held only while a recording plays, and pause and destroy tear them down.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.adapter.KTVTalentAdapter;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import app.net.MediaUrlBuilder;
import app.presenter.SingerPresenter;
import app.presenter.SingerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

public class KTVTalentFragment extends BaseMvpFragment<SingerPresenter> implements SingerView {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layoutNoData) LinearLayout noDataLayout;

    private KTVTalentAdapter adapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and raised only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * Adapter position of the row being played, or -1 when no row is marked as playing.
     */
    private int playingPosition = -1;
    /**
     * Created on first play and reused for every later recording; it is released and nulled only
     * in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private AudioFocusRequest audioFocusRequest;
    private AudioSensorBinder audioSensorBinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktv_talent;
    }

    @Override
    protected void loadData() {}

    @Override
    public void showError(String msg) {
        showToast(msg);
        // A failure on the first page leaves no rows to show, so the empty view appears; a failure
        // on a later page keeps the rows already loaded.
        if (page == 1) noDataLayout.setVisibility(View.VISIBLE);
        if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
        adapter.loadMoreFail();
    }

    @Override
    public void showSingers(List<SingerInfoBean> singers) {
        // An empty page ends load-more. On page 1 it also clears the list, so a refresh that
        // returns nothing removes the old rows.
        if (singers.isEmpty()) {
            adapter.loadMoreEnd();
            if (page == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            if (page == 1) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(singers);
            } else {
                adapter.addData(singers);
            }
            adapter.loadMoreComplete();
            // Only a non-empty page advances the counter. Example: page 1 returns 20 singers, page
            // becomes 2 and the next load-more asks for 2; if page 2 comes back empty, page stays
            // 2.
            page++;
        }
        if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new KTVTalentAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SingerInfoBean item = (SingerInfoBean) adapter.getItem(position);
            if (item == null) return;
            UserHomepageActivity.start(getActivity(), String.valueOf(item.getUserId()), 10);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            SingerInfoBean item = (SingerInfoBean) adapter.getItem(position);
            if (item == null) return;
            switch (view.getId()) {
                case R.id.layout_voice:
                    togglePlay(position);
                    break;
                case R.id.img_cover:
                    VideoActivity.startWithVideoUrlAndType(getActivity(), item.getSongList(), 0);
                    break;
                case R.id.tv_confirm:
                    // Ordering a song from oneself is refused with a toast before any dialog is
                    // built.
                    if (item.getUserId().equals(MyApplication.getInstance().getUserInfo2().getUserId())) {
                        showToast("不能自己点唱");
                        return;
                    }
                    PubSongDialogFragment pubSongDialogFragment = PubSongDialogFragment
                            .newInstance(Long.parseLong(item.getUserId()), item.getSongList(), item.getSongOrderPrice());
                    pubSongDialogFragment.show(getChildFragmentManager(), "PubSongDialogFragment");
                    pubSongDialogFragment.setCancelable(false);
                    pubSongDialogFragment.setPubSongListener(new PubSongDialogFragment.PubSongListener() {
                        @Override
                        public void onConfirm() {}
                        @Override
                        public void onCancel() {}
                    });
                    break;
                case R.id.tv_report:
                    ReportActivity.start(getActivity(), item.getUserId(), item.getSex(),
                            item.getAvatar(), item.getNickname(), item.getUserId(), 5);
                    break;
                default:
                    break;
            }
        });

        swipeLayout.setOnRefreshListener(() -> {
            // Refresh restarts from page 1, so the next showSingers replaces the list instead of
            // appending to it.
            page = 1;
            adapter.loadMoreEnd(false);
            loadNextPage();
        });
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {}
        };
        // The AudioFocusRequest is built only on API 26 and above; older versions pass the
        // listener directly in requestAudioFocus and abandonAudioFocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The first page is requested as soon as the views are set up, not from loadData.
        page = 1;
        adapter.loadMoreEnd(false);
        loadNextPage();
    }

    /**
     * Only sends the request; the list changes later, when the presenter calls showSingers or
     * showError.
     */
    public void loadNextPage() {
        presenter.loadSingers(page);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void togglePlay(int position) {
        // Tapping the row that is already playing stops it. Tapping another row stops the current
        // one first, so at most one row carries the playing flag.
        if (position == playingPosition) {
            stopPlayback();
        } else {
            stopPlayback();
            playingPosition = position;
            setItemPlaying(position, true);
            String url = adapter.getItem(position).getSongRecording();
            playRecording(url);
        }
    }

    private void stopPlayback() {
        // The player is stopped and focus abandoned only while it reports isPlaying; otherwise a
        // pending preparation is kept from starting it. The row flag, sensor binder and
        // playingPosition are cleared in every case.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        } else if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        playingPosition = -1;
    }

    /**
     * Sets the bean's flag and redraws just that row so its play-state view updates; position must
     * be a valid adapter index.
     */
    private void setItemPlaying(int position, boolean playing) {
        SingerInfoBean item = adapter.getItem(position);
        item.setPlaying(playing);
        adapter.notifyItemChanged(position);
    }

    private void playRecording(String audioUrl) {
        // The stored recording path is turned into a full URL by MediaUrlBuilder before it is
        // parsed.
        Uri uri = Uri.parse(MediaUrlBuilder.getInstance().getUrl(audioUrl));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareAndPlay(uri);
        } else {
            // setDataSource is accepted only after reset, so a reused player is always reset
            // before the next recording is prepared.
            if (mediaPlayer.isPlaying()) {
                abandonAudioFocus();
                mediaPlayer.stop();
                // Give the stopped player a moment before reusing it
                new Handler().postDelayed(() -> {
                    if (mediaPlayer == null) {
                        return;
                    }
                    mediaPlayer.reset();
                    prepareAndPlay(uri);
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareAndPlay(uri);
            }
        }
    }

    private void prepareAndPlay(Uri uri) {
        // The binder wraps the same player and needs the host activity to be an AppCompatActivity;
        // the cast throws otherwise.
        audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
        if (audioSensorBinder != null) audioSensorBinder.prepare();
        try {
            mediaPlayer.setDataSource(activity, uri);
            // Preparation runs asynchronously, and playback starts only in the prepared callback,
            // after audio focus has been requested.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                // The AudioManager is fetched on the first preparation; until then both focus
                // helpers return without doing anything.
                if (audioManager == null) {
                    audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                }
                requestAudioFocus();
                mediaPlayer.start();
            });
            // The completion callback abandons focus itself because a finished player no longer
            // reports isPlaying, so stopPlayback would skip that step; stopPlayback then clears
            // the row flag and the binder.
            mediaPlayer.setOnCompletionListener(mp -> activity.runOnUiThread(() -> {
                abandonAudioFocus();
                stopPlayback();
            }));
        } catch (Exception e) {
            // Failures from setDataSource or prepareAsync are logged, the player is not started,
            // and the playing row and binder are cleared.
            e.printStackTrace();
            stopPlayback();
        }
    }

    private void requestAudioFocus() {
        if (audioManager == null) return;
        // Transient focus asks other audio to yield only for the length of this short playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(focusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, focus is released by passing the same request object that was
            // used to gain it.
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        // The shared player is stopped if it plays, released and nulled, along with focus and the
        // binder, before the base teardown runs.
        if (mediaPlayer != null) {
            abandonAudioFocus();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected SingerPresenter createPresenter() {
        return new SingerPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops any current playback and clears the playing row and the sensor binder.
        stopPlayback();
    }
}
