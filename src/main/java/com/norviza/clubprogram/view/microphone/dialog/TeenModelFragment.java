/*
 * Shows a centered, fixed-width dialog with two buttons that cannot be dismissed by back-press or
 * by a tap outside. Each button first dismisses the dialog and then calls the matching
 * TeenModelListener method, if a listener was set with setListener. The two buttons are therefore
 * the user's only way out.
 */
package com.norviza.clubprogram.view.microphone.dialog;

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

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/**
 * The daily teen-mode reminder: one button opens teen mode, the other only closes. Either way the
 * dialog closes before the listener is told.
 */
public class TeenModelFragment extends BaseDialogFragment {

    public interface TeenModelListener {
        void onOpenTeenModel();

        void onClose();
    }

    /**
     * May stay null; both click handlers check for it, so the dialog still closes when no listener
     * is set.
     */
    private TeenModelListener listener;

    public void setListener(TeenModelListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout size attributes are not applied;
        // onStart sets the width on the window instead.
        return inflater.inflate(R.layout.dialog_teen_model, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off back-press and outside-tap dismissal, leaving the two buttons as the user's
        // only exits.
        setCancelable(false);
        TextView tvOpen = view.findViewById(R.id.tv_open_teen_model);
        TextView tvClose = view.findViewById(R.id.tv_close);
        tvOpen.setText("开启青少年模式");
        tvClose.setText("我知道了");
        tvOpen.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOpenTeenModel();
            }
        });
        tvClose.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be missing, for example when the fragment is used without a
        // dialog; window styling is then skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame. The width comes from dimen_280, converted to pixels by getDimension.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) getResources().getDimension(R.dimen.dimen_280);
        window.setAttributes(params);
    }
}
