/*
 * Shows a dialog with four media-capture choices and a cancel button. newInstance stores the
 * conversation id in the arguments under "username". onViewCreated dismisses the dialog when that
 * id is missing and otherwise wires every option to onClick. onClick always dismisses first, then
 * reports the choice through MediaChoiceListener.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/**
 * @description 相机的对话框
 */
public class CameraDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Must be set through setMediaChoiceListener before a choice is tapped, because onClick calls
     * it without a null check.
     */
    private MediaChoiceListener listener;

    /**
     * The id is only checked for presence in onViewCreated and is not read anywhere else in this
     * class.
     */
    public static CameraDialogFragment newInstance(String conversationId) {
        Bundle arguments = new Bundle();
        CameraDialogFragment fragment = new CameraDialogFragment();
        arguments.putString("username", conversationId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before dispatching. tv_cancel has no case below, so tapping it
        // only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_live_pic:
                listener.onLivePicChosen();
                break;
            case R.id.tv_normal_video:
                listener.onNormalVideoChosen();
                break;
            case R.id.tv_live_video:
                listener.onLiveVideoChosen();
                break;
            case R.id.tv_normal_pic:
                listener.onNormalPicChosen();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_camera, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Assumes the fragment was built through newInstance, because getArguments() is
        // dereferenced without a check.
        String username = arguments.getString("username");
        if (username == null){
            dismiss();
            return;
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_normal_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_normal_video).setOnClickListener(this);
        view.findViewById(R.id.tv_live_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_live_video).setOnClickListener(this);
    }

    public void setMediaChoiceListener(MediaChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per option row, matched to the view ids in onClick.
     */
    public interface MediaChoiceListener{
        // 普通图片
        void onNormalPicChosen();
        // 普通视频
        void onNormalVideoChosen();
        void onLivePicChosen();
        void onLiveVideoChosen();
    }
}
