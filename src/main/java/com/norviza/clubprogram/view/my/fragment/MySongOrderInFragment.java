/*
 * Shows a paged, pull-to-refresh list of incoming song orders for one type and plays each order's
 * recording inline. initView wires up the adapter, the click handlers and the audio focus objects.
 * The presenter loads pages and answers through showSongOrders, showUploadError or
 * onSongOrderDone; the swipe, reload-after-recording and delete-error paths all reset it to page 1
 * before loading. Playback state is shared through playingPosition, mediaPlayer and
 * audioSensorBinder: togglePlay always stops the current clip before playRecording starts another,
 * and onPause and onDestroy stop it too. For type 1, a RefreshHandler repaints the list every
 * second while page 1 has rows.
 */
package com.norviza.clubprogram.view.my.fragment;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.adapter.MySongOrderInAdapter;
import com.norviza.clubprogram.view.my.activity.SongOrderRecorderActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import app.profile.SongOrderView;
import app.profile.SongOrderInPresenter;

import java.util.ArrayList;
import java.util.List;

import app.net.MediaUrlBuilder;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

public class MySongOrderInFragment extends BaseMvpFragment<SongOrderInPresenter> implements SongOrderView {
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	private MySongOrderInAdapter songAdapter;
	/**
	 * List variant chosen by the caller, passed to the adapter and the presenter; 1 also turns on
	 * markRead and the one-second repaint loop.
	 */
	private int type;

	public MySongOrderInFragment() {
	}

	/**
	 * Stores type in the arguments as well, so an instance rebuilt through the empty constructor
	 * gets it back in initView.
	 */
	public MySongOrderInFragment(int type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	protected SongOrderInPresenter createPresenter() {
		return new SongOrderInPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_song_order_out;
	}

	@Override
	protected void initView() {
		super.initView();
		// Falls back to the field's value, but getArguments() is null when the empty constructor
		// was used without setArguments, so a bundle must always be supplied.
		type = getArguments().getInt("type", type);
		songAdapter = new MySongOrderInAdapter(R.layout.item_my_song_order_in, type);
		recycleView.setLayoutManager(new LinearLayoutManager(activity));
		recycleView.setAdapter(songAdapter);
		songAdapter.setEmptyView(R.layout.layout_data, recycleView);
		songAdapter.setLoadMoreView(new CustomLoadMoreView());
		// Each load-more request asks the presenter again for the same type; the presenter keeps
		// track of which page it fetches, and the result comes back in showSongOrders.
		songAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				presenter.loadSongOrders(type);
			}
		}, recycleView);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				showLoading("");
				// Drops any pending repaint tick before the list is replaced; showSongOrders
				// starts the loop again if page 1 comes back non-empty for type 1.
				refreshHandler.cancelRefresh();
				presenter.setPage(1);
				presenter.loadSongOrders(type);
			}
		});
		songAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				SongOrderInBean item = (SongOrderInBean) adapter.getItem(position);
				if (item == null)
					return;
				switch (view.getId()) {
					// 跳转主页
					case R.id.img_avatar:
						UserHomepageActivity.start(getActivity(), String.valueOf(item.getUserId()), 10);
						break;
					// 录歌回放
					case R.id.layout_voice:
						// Tapping the row that is already playing stops it; tapping any other row
						// switches playback to that row.
						togglePlay(position);
						break;
					// 拒绝
					case R.id.tv_cancel:
						presenter.cancelSongOrder(item.getSongOrderId());
						break;
					// 录歌
					case R.id.tv_confirm:
						// Opens the recorder with this order; onActivityResult reloads the list
						// when this same request code 110 comes back with RESULT_OK.
						SongOrderRecorderActivity.startForResult(MySongOrderInFragment.this, item, 110);
						break;
				}
			}
		});

		// Every focus change is ignored, so losing focus does not pause playback here.
		audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public void onAudioFocusChange(int focusChange) {
			}
		};
		// From API 26 on, focus goes through this request object; requestAudioFocus and
		// abandonAudioFocus branch on the same version check, so each request is paired with a
		// matching abandon call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
					.setWillPauseWhenDucked(true)
					.setAcceptsDelayedFocusGain(true)
					.setOnAudioFocusChangeListener(audioFocusListener)
					.build();
		}

		refreshHandler = new RefreshHandler();
		if (type == 1) {
			presenter.markRead();
		}
	}

	/**
	 * Page 1 replaces the rows, later pages append, and an empty result ends paging. Example: type
	 * 1, page 1 with 5 rows shows them and starts the repaint loop; a later empty page only calls
	 * loadMoreEnd and leaves the loop running.
	 */
	@Override
	public void showSongOrders(List<SongOrderInBean> beans) {
		hideLoading();
		// Ends the spinner started by a swipe; the other load paths only use showLoading.
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		if (beans.isEmpty()) {
			songAdapter.loadMoreEnd();
			if (presenter.getPage() == 1) {
				// 没有数据，直接刷新界面
				songAdapter.setNewData(new ArrayList<SongOrderInBean>());
			}
			if (presenter.getPage() == 1 && type == 1) {
				refreshHandler.cancelRefresh();
			}
		} else {
			if (presenter.getPage() == 1) {
				if (type == 1) {
					refreshHandler.scheduleRefresh();
				}
				songAdapter.setNewData(beans);
			} else {
				songAdapter.addData(beans);
			}
			songAdapter.loadMoreComplete();
		}
	}

	/**
	 * Puts the load-more footer into its failed state; rows already shown stay.
	 */
	@Override
	public void showUploadError(String msg) {
		hideLoading();
		showToast(msg);
		songAdapter.loadMoreFail();
	}

	/**
	 * Request code 110 is the one passed to the recorder; cancelled results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
			// 上传点歌完成
			showLoading("");
			presenter.setPage(1);
			presenter.loadSongOrders(type);
		}
	}

	/**
	 * Reloads the whole list from page 1 instead of displaying msg.
	 */
	@Override
	public void showDeleteError(String msg) {
		showLoading("");
		presenter.setPage(1);
		presenter.loadSongOrders(type);
	}

	/**
	 * Adapter index of the row that is playing or preparing, or -1 when none. onPrepared checks
	 * it, so a clip stopped while it was still preparing does not start.
	 */
	private int playingPosition = -1;
	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	private AudioFocusRequest audioFocusRequest;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	/**
	 * Created for each clip in playRecording and released and cleared by stopPlayback and
	 * onDestroy.
	 */
	private AudioSensorBinder audioSensorBinder;

	/**
	 * Example: row 1 is playing and row 3 is tapped. stopPlayback unmarks row 1 and resets
	 * playingPosition, then row 3 is marked and its recording loaded. Tapping row 3 again only
	 * stops it.
	 */
	private void togglePlay(int position) {
		if (position == playingPosition) {
			stopPlayback();
		} else {
			stopPlayback();
			playingPosition = position;
			setItemPlaying(position, true);
			playRecording(songAdapter.getItem(position).getSongRecording());
		}
	}

	private void requestAudioFocus() {
		if (audioManager == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioManager.requestAudioFocus(audioFocusRequest);
		} else {
			audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	/**
	 * Expects mediaPlayer to be new or reset. It sets the source and prepares asynchronously; the
	 * prepared listener starts playback and the completion listener tears it down.
	 */
	private void startPlayback(Uri uri) {
		if (audioSensorBinder != null) {
			audioSensorBinder.reset();
		}
		try {
			// 设置播放流
			mediaPlayer.setDataSource(activity, uri);
			// 通知播放器可以播放音频
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 开始播放
					if (audioManager == null) {
						// The AudioManager is fetched on the first prepare, so both focus methods
						// do nothing before then.
						audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
					}
					// Playback was stopped during preparation, so the prepared clip is left
					// unstarted.
					if (playingPosition == -1) {
						return;
					}
					// 请求音频焦点
					requestAudioFocus();
					mediaPlayer.start();
				}
			});
			// 监听播放结束事件
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// Completion is moved to the UI thread because stopPlayback updates the
					// adapter.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 释放音频焦点
							abandonAudioFocus();
							// 变为停止播放的状态，恢复到初始状态
							stopPlayback();
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// A failure in setDataSource or prepareAsync clears the row's playing mark and resets
			// playingPosition.
			stopPlayback();
		}
	}

	/**
	 * Each step checks its own state, so togglePlay, onPause and the completion path can call this
	 * whether or not anything is playing.
	 */
	private void stopPlayback() {
		// A player that is still preparing is not stopped here; resetting playingPosition below is
		// what keeps onPrepared from starting it.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// 停止播放，回到初始状态
			// 释放音频焦点
			abandonAudioFocus();
			mediaPlayer.stop();
		}
		if (playingPosition != -1) {
			setItemPlaying(playingPosition, false);
		}
		if (this.audioSensorBinder != null) {
			this.audioSensorBinder.release();
			this.audioSensorBinder = null;
		}
		playingPosition = -1;
	}

	/**
	 * Turns the stored path into a full URL. It either creates a player or reuses the existing one
	 * after reset; a player still playing is stopped and given 500 ms before it is reset and
	 * reloaded.
	 */
	private void playRecording(String songRecording) {
		final Uri uri = Uri.parse(MediaUrlBuilder.getInstance()
				.getFullUrl(songRecording));
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			// 设置播放流
			startPlayback(uri);
		} else {
			if (mediaPlayer.isPlaying()) {
				// 停止播放，回到初始状态
				// 释放音频焦点
				abandonAudioFocus();
				mediaPlayer.stop();
				// mediaPlayer is checked again after the delay because onDestroy may have released
				// and cleared it in the meantime.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mediaPlayer == null) {
							return;
						}
						mediaPlayer.reset();
						// 设置播放流
						startPlayback(uri);
					}
				}, 500);
			} else {
				mediaPlayer.reset();
				// 设置播放流
				startPlayback(uri);
			}
		}
		// The binder is attached at once. In the delayed branch it already exists when
		// startPlayback runs, so that later call resets it.
		this.audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
	}

	/**
	 * Changes only the bean's flag and redraws just that row.
	 */
	private void setItemPlaying(int position, boolean isPlaying) {
		songAdapter.getItem(position).setPlaying(isPlaying);
		songAdapter.notifyItemChanged(position);
	}

	private void abandonAudioFocus() {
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
	 * Releases the binder, abandons focus, stops and releases the player, and removes pending
	 * repaint ticks, all before the base class is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (this.audioSensorBinder != null) {
			this.audioSensorBinder.release();
			this.audioSensorBinder = null;
		}
		if (mediaPlayer != null) {
			abandonAudioFocus();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		refreshHandler.cancelRefresh();
		super.onDestroy();
	}

	/**
	 * First load; the loading indicator stays until showSongOrders or showUploadError hides it.
	 */
	@Override
	protected void loadData() {
		showLoading("");
		presenter.loadSongOrders(type);
	}

	private RefreshHandler refreshHandler;

	/**
	 * Reloads from page 1 with the loading indicator, the same as after a recording upload.
	 */
	@Override
	public void onSongOrderDone() {
		showLoading("");
		presenter.setPage(1);
		presenter.loadSongOrders(type);
	}

	/**
	 * Runs a one-second repaint loop on the thread that created it. Each message 0 calls
	 * notifyDataSetChanged and queues the next one until cancelRefresh removes it. Example:
	 * scheduled at 0 s, it repaints at 1 s, 2 s, 3 s and so on.
	 */
	private class RefreshHandler extends Handler {
		private final int messageWhat = 0;

		public void scheduleRefresh() {
			sendEmptyMessageDelayed(0, 1000);
		}

		public void cancelRefresh() {
			removeMessages(0);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == messageWhat) {
				songAdapter.notifyDataSetChanged();
				sendEmptyMessageDelayed(0, 1000);
			} else {
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * Stops playback whenever the fragment pauses, so a clip does not keep going in the
	 * background.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopPlayback();
	}
}
