package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/** Shows the price per minute before a voice call; "发起通话" reports onConfirm. */
public class VoiceCallConfirmDialog extends BaseDialogFragment {

    private OnConfirmListener listener;

    public static VoiceCallConfirmDialog newInstance(String price) {
        Bundle args = new Bundle();
        args.putString("price", price);
        VoiceCallConfirmDialog dialog = new VoiceCallConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voice_call_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvPrice.setText("语音通话 " + getArguments().getString("price") + "钻/分钟");
        tvConfirm.setText("发起通话");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout((int) getResources().getDimension(R.dimen.dimen_235), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
