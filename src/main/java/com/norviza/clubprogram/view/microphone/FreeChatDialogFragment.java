/*
 * Shows a centered dialog listing three registration card counts taken from the application's
 * cached VersionData. Its single button notifies an optional listener and then dismisses the
 * dialog. The counts are filled in onViewCreated after binding. When no VersionData is cached, the
 * text views keep whatever text the layout gives them.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.VersionData;

import java.util.Objects;

import xindong.beauty.app.R;

public class FreeChatDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_free_chat_count)
    TextView tvFreeChatCount;
    @BindView(R.id.tv_free_summon_count)
    TextView tvFreeSummonCount;
    @BindView(R.id.tv_free_voice_count)
    TextView tvFreeVoiceCount;
    private OnConfirmListener listener;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_free_chat, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog when it starts.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimFade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dimension comes back in pixels as a float, and the cast truncates it.
        params.width = (int) getResources().getDimension(R.dimen.dimen_280);
        window.setAttributes(params);
    }

    /**
     * The listener is optional, and the dialog dismisses whether or not one is set.
     */
    @OnClick(R.id.button)
    public void onViewClicked(View view) {
        if (listener != null){
            listener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData != null) {
            // "%s" prints the getter's value as is, so a count of 3 becomes "3张" followed by a
            // line break and the card name.
            tvFreeChatCount.setText(String.format("%s张\n私聊卡", versionData.getRegisterGivingTalkCardCount()));
            tvFreeSummonCount.setText(String.format("%s张\n文字召唤卡", versionData.getRegisterGivingChatOrderCardCount()));
            tvFreeVoiceCount.setText(String.format("%s张\n语音召唤卡", versionData.getRegisterGivingVoiceChatOrderCardCount()));
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
