/*
 * Shows a paged, pull-to-refresh list of outgoing song orders for one type, with inline playback
 * of each recording and a gift dialog for the singer. initView sets up the adapter, click handling
 * and audio focus objects. The presenter loads pages and answers through showSongOrders or
 * showError, and a swipe resets it to page 1 first. playingPosition, mediaPlayer and
 * audioSensorBinder carry the playback state that togglePlay, playRecording and stopPlayback
 * share, and onPause and onDestroy end it. For type 1 a RefreshHandler repaints the list once a
 * second while page 1 holds rows; type 2 calls markBeanAcceptRead on setup.
 */
package com.norviza.clubprogram.view.my.fragment;

import com.norviza.clubprogram.widget.CustomLoadMoreView;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SongOrderOutBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.adapter.MySongOrderOutAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.profile.SongOrderListView;
import app.profile.SongOrderPresenter;

import java.util.List;

import app.net.MediaUrlBuilder;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

public class MySongOrderOutFragment extends BaseMvpFragment<SongOrderPresenter> implements SongOrderListView {
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	private MySongOrderOutAdapter songAdapter;
	/**
	 * Variant chosen by the caller: 1 enables the repaint loop and 2 calls markBeanAcceptRead in
	 * initView.
	 */
	private int type;

	public MySongOrderOutFragment() {
	}

	/**
	 * Keeps type in the arguments, so an instance recreated through the empty constructor can
	 * restore it.
	 */
	public MySongOrderOutFragment(int type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	protected SongOrderPresenter createPresenter() {
		return new SongOrderPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_song_order_out;
	}

	@Override
	protected void initView() {
		super.initView();
		// getArguments() is null if the empty constructor was used without setArguments, so every
		// instance needs an arguments bundle.
		type = getArguments().getInt("type", type);
		songAdapter = new MySongOrderOutAdapter(R.layout.item_my_song_order_out, type);
		recycleView.setLayoutManager(new LinearLayoutManager(activity));
		recycleView.setAdapter(songAdapter);
		songAdapter.setEmptyView(R.layout.layout_data, recycleView);
		songAdapter.setLoadMoreView(new CustomLoadMoreView());
		// Repeats the load for the same type; the presenter holds the page, and the result comes
		// back in showSongOrders.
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
				// Removes any queued repaint tick; a non-empty page 1 for type 1 schedules it
				// again.
				refreshHandler.cancelRefresh();
				presenter.setPage(1);
				presenter.loadSongOrders(type);
			}
		});
		songAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				SongOrderOutBean item = (SongOrderOutBean) adapter.getItem(position);
				if (item == null)
					return;
				switch (view.getId()) {
					// 跳转主页
					case R.id.img_avatar:
						UserHomepageActivity.start(getActivity(), String.valueOf(item.getSingerUserId()), 10);
						break;
					// 录歌回放
					case R.id.layout_voice:
						// Same row stops playback, a different row switches to it.
						togglePlay(position);
						break;
					// 送礼物
					case R.id.tv_gift:
						// The singer's id is passed for both user arguments. onGiftSent does
						// nothing here, and the recharge button opens a RechargeDialogFragment in
						// this fragment's child manager.
						GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstance(String.valueOf(item.getSingerUserId())
								, String.valueOf(item.getSingerUserId()), 1, true, 10);
						giftDialogFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
							@Override
							public void onGiftSent(GiftTemplateData templateData, int number,
										  GiftSendData giftSendData) {}

							@Override
							public void onRechargeClick() {
								new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
							}
						});
						giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
						break;
				}
			}
		});


		// Ignores all focus changes, so playback carries on after focus is lost.
		audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public void onAudioFocusChange(int focusChange) {
			}
		};
		// API 26 and above use this request object; the request and abandon helpers branch on the
		// same version check so they stay paired.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
					.setWillPauseWhenDucked(true)
					.setAcceptsDelayedFocusGain(true)
					.setOnAudioFocusChangeListener(audioFocusListener)
					.build();
		}

		refreshHandler = new RefreshHandler();
		if (type == 2) {
			presenter.markBeanAcceptRead();
		}
	}

	/**
	 * Page 1 replaces the rows and, for type 1, starts the repaint loop; later pages append.
	 * Example: type 1, page 1 returns 4 rows, they replace the list and the first repaint follows
	 * 1 s later; a next page of 3 rows is appended, and loadMoreComplete lets the footer ask for
	 * more.
	 */
	@Override
	public void showSongOrders(List<SongOrderOutBean> beans) {
		hideLoading();
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// An empty page ends paging. On page 1 it also clears the rows already shown and stops
		// the type 1 loop.
		if (beans.isEmpty()) {
			if (presenter.getPage() == 1) {
				// beans is empty here, so this clears the list.
				songAdapter.setNewData(beans);
			}
			songAdapter.loadMoreEnd();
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
	 * Hides loading, shows msg as a toast and sets the load-more footer to failed, keeping the
	 * current rows.
	 */
	@Override
	public void showError(String msg) {
		hideLoading();
		showToast(msg);
		songAdapter.loadMoreFail();
	}

	/**
	 * Index of the playing or preparing row, -1 for none; onPrepared reads it to skip starting a
	 * clip that was stopped during preparation.
	 */
	private int playingPosition = -1;
	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	private AudioFocusRequest audioFocusRequest;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	/**
	 * Made per clip in playRecording; stopPlayback and onDestroy release and null it.
	 */
	private AudioSensorBinder audioSensorBinder;

	/**
	 * Example: row 0 plays and row 2 is tapped. stopPlayback unmarks row 0, then row 2 is marked
	 * and loaded; a second tap on row 2 just stops it.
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
	 * mediaPlayer must be new or reset before this. Preparation is asynchronous, and the listeners
	 * set here start and end playback.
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
						// The AudioManager is obtained lazily here, so the focus helpers are
						// no-ops until the first clip has prepared.
						audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
					}
					// The user stopped playback while the clip was preparing, so it is not
					// started.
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
					// Handed to the UI thread because stopPlayback redraws an adapter row.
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
			// If setting the source or preparing throws, the row is unmarked and playingPosition
			// returns to -1.
			stopPlayback();
		}
	}

	/**
	 * Each step guards itself, so togglePlay, onPause and completion can call this in any state.
	 */
	private void stopPlayback() {
		// A preparing player is not stopped here; the playingPosition reset below is what stops
		// onPrepared from starting it.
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
	 * Resolves the full URL, then creates the player or resets the existing one; a player still
	 * playing is stopped and reloaded only after a 500 ms delay.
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
				// Re-checks mediaPlayer after the delay, since onDestroy may have released and
				// nulled it.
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
		// Attached immediately; in the delayed branch the later startPlayback call resets this new
		// binder.
		this.audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
	}

	/**
	 * Sets the bean's flag and redraws only that row.
	 */
	private void setItemPlaying(int position, boolean isPlaying) {
		songAdapter.getItem(position)
				.setPlaying(isPlaying);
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
	 * Releases the binder, abandons focus, stops and releases the player, and removes queued
	 * repaint ticks before the base class cleanup.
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
		// Without this, a queued tick would still call notifyDataSetChanged after the fragment is
		// gone.
		refreshHandler.cancelRefresh();
		super.onDestroy();
	}

	/**
	 * Initial load; the indicator is hidden by showSongOrders or showError.
	 */
	@Override
	protected void loadData() {
		showLoading("");
		presenter.loadSongOrders(type);
	}

	private RefreshHandler refreshHandler;

	/**
	 * Repaints the list every second: each message 0 triggers notifyDataSetChanged and queues the
	 * next one, until cancelRefresh removes it. Example: scheduled at 0 s, repaints follow at 1 s,
	 * 2 s, 3 s and onward.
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
	 * Pausing the fragment always stops playback.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopPlayback();
	}
}
