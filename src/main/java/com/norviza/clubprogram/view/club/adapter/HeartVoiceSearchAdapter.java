package com.norviza.clubprogram.view.club.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.widget.CircularProgressView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.net.ImageLoader;
import xindong.beauty.app.R;

/**
 * The voice cards of the heart voice search: avatar, nickname, the voice introduction with its
 * play progress, and the report, greet and chat buttons (greeting once a day).
 */
public class HeartVoiceSearchAdapter extends BannerAdapter<VoiceSearchUserBean, HeartVoiceSearchAdapter.Holder> {

    public interface OnItemActionListener {
        void onReportClick(int position);

        void onVoiceClick(int position);

        void onAccostClick(int position);

        void onChatClick(int position);
    }

    private OnItemActionListener listener;

    public HeartVoiceSearchAdapter(List<VoiceSearchUserBean> datas) {
        super(datas);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_voice_search, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindView(Holder holder, VoiceSearchUserBean data, int position, int size) {
        ImageLoader.loadAvatar(holder.avatar, data.getAvatar());
        holder.nickname.setText(data.getNickname());
        holder.progress.setProgress(data.getVoiceProgress());
        holder.voice.setImageResource(data.isPlaying() ? R.mipmap.icon_voice_search_pause : R.mipmap.icon_voice_search_play);
        boolean greeted = data.getHasAccostToday() == 1;
        holder.accost.setText(greeted ? "已搭讪" : "搭讪");
        holder.accost.setEnabled(!greeted);
        holder.report.setOnClickListener(v -> {
            if (listener != null) listener.onReportClick(position);
        });
        holder.voice.setOnClickListener(v -> {
            if (listener != null) listener.onVoiceClick(position);
        });
        holder.accost.setOnClickListener(v -> {
            if (listener != null) listener.onAccostClick(position);
        });
        holder.chat.setOnClickListener(v -> {
            if (listener != null) listener.onChatClick(position);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final ImageView voice;
        final CircularProgressView progress;
        final TextView report;
        final TextView accost;
        final TextView chat;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_voice_search_avatar);
            nickname = view.findViewById(R.id.tv_voice_search_nickname);
            voice = view.findViewById(R.id.iv_voice_search_play);
            progress = view.findViewById(R.id.progress_voice_search);
            report = view.findViewById(R.id.tv_voice_search_report);
            accost = view.findViewById(R.id.tv_voice_search_accost);
            chat = view.findViewById(R.id.tv_voice_search_chat);
        }
    }
}
