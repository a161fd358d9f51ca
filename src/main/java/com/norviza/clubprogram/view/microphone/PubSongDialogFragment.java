/*
 * Places a song order with a singer. onViewCreated reads the singer id, the song-list picture and
 * the price from the arguments and shows them. Confirm checks the song name and asks the
 * DiamondPresenter to place the order; the answer comes back in onSongOrderPlaced or showError. On
 * success the dialog posts an AssetChangeEvent with the price, tells the listener and closes.
 * Cancel tells the listener and closes.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;

import org.greenrobot.eventbus.EventBus;

import app.event.AssetChangeEvent;
import app.net.ImageLoader;
import app.net.TextUtils2;
import app.presenter.DiamondPresenter;
import app.presenter.DiamondView;
import xindong.beauty.app.R;

/**
 * Orders a song from a singer: shows the singer's song-list picture and price, takes the song
 * name and sends the order (songorders/pub), which the server pays from the diamond balance.
 */
public class PubSongDialogFragment extends BaseMvpDialogFragment<DiamondPresenter> implements DiamondView {

    public interface PubSongListener {
        void onConfirm();

        void onCancel();
    }

    private PubSongListener listener;
    /**
     * Kept in fields because the confirm click and the success callback need them after
     * onViewCreated.
     */
    private long singerUserId;
    private int songOrderPrice;
    private EditText songNameEdit;

    public static PubSongDialogFragment newInstance(long singerUserId, String songList, int songOrderPrice) {
        Bundle args = new Bundle();
        args.putLong("singerUserId", singerUserId);
        args.putString("songList", songList);
        args.putInt("songOrderPrice", songOrderPrice);
        PubSongDialogFragment fragment = new PubSongDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPubSongListener(PubSongListener listener) {
        this.listener = listener;
    }

    @Override
    protected DiamondPresenter createPresenter() {
        return new DiamondPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pub_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // There is no null check, so the fragment must be created with newInstance.
        singerUserId = args.getLong("singerUserId");
        songOrderPrice = args.getInt("songOrderPrice");
        ImageView songListView = view.findViewById(R.id.img_song_list);
        ImageLoader.loadImage(songListView, args.getString("songList"));
        TextView priceView = view.findViewById(R.id.tv_price);
        // For example, a price of 30 is shown as "30钻/首".
        priceView.setText(String.format("%d钻/首", songOrderPrice));
        songNameEdit = view.findViewById(R.id.et_song_name);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the check, so a name of only spaces is refused.
                String songName = songNameEdit.getText().toString().trim();
                if (TextUtils2.isBlank(songName)) {
                    showToast("请输入歌曲名称");
                    return;
                }
                showLoading("点唱中");
                presenter.pubSongOrder(singerUserId, songName);
            }
        });
    }

    /**
     * The order is placed and paid; the answer is the balance left. The wallet label learns the
     * price through AssetChangeEvent, as after a cash-out.
     */
    @Override
    public void onSongOrderPlaced(String assetDiamond) {
        // The event carries 1 and the price as text. The balance the server returns in
        // assetDiamond is not used here.
        EventBus.getDefault().post(new AssetChangeEvent(1, String.valueOf(songOrderPrice)));
        showToast("点唱成功，等待歌手演唱");
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void showError(String message) {
        // An error only shows a toast and leaves the dialog open, so the song name can be
        // corrected and sent again.
        showToast(message);
    }
}
