/*
 * Shows a small action dialog with a first button, an optional second button and a cancel view.
 * The factory method used to build it decides which buttons show and how the first one is
 * labelled, and onViewCreated applies that choice. Every tap closes the dialog first and then
 * forwards first or second button taps to a MoreActionListener. Because of that,
 * setMoreActionListener must be called before the user can tap either button.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

public class UserMoreDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Called without a null check in onClick, so it must be set before the first or second button
     * is tapped.
     */
    private MoreActionListener listener;

    /**
     * Leaves songOrder unset, so onViewCreated reads it as false and isSelf alone picks the
     * layout.
     */
    public static UserMoreDialogFragment newInstance(boolean isSelf, String firstButtonName) {
        Bundle args = new Bundle();
        UserMoreDialogFragment fragment = new UserMoreDialogFragment();
        args.putBoolean("isSelf", isSelf);
        args.putString("firstButtonName", firstButtonName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves firstButtonName unset; in song-order mode the first label comes from fixed text
     * instead.
     */
    public static UserMoreDialogFragment newInstanceForSongOrder(boolean songOrder, boolean isSelf) {
        Bundle args = new Bundle();
        UserMoreDialogFragment fragment = new UserMoreDialogFragment();
        args.putBoolean("songOrder", songOrder);
        args.putBoolean("isSelf", isSelf);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMoreActionListener(MoreActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means every tap closes the dialog, including cancel, which
        // falls through to the default branch.
        this.dismiss();
        switch (view.getId()) {
            case R.id.tv_button_first:
                this.listener.onFirstButtonClick();
                break;
            case R.id.tv_button_second:
                this.listener.onSecondButtonClick();
                break;
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_user_more, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView tvFirst = view.findViewById(R.id.tv_button_first);
        tvFirst.setOnClickListener(this);
        View tvSecond = view.findViewById(R.id.tv_button_second);
        // Missing keys fall back to false or null, so a fragment built by either factory reads all
        // three values.
        boolean isSelf = this.getArguments().getBoolean("isSelf", false);
        boolean isSongOrder = this.getArguments().getBoolean("songOrder", false);
        String firstButtonName = this.getArguments().getString("firstButtonName");
        // Three layouts result. Song order shows only the first button, labelled "删除动态" for self
        // and "举报" otherwise. Self without song order shows both buttons with the caller's label
        // on the first. Any other case shows only "举报".
        if (isSongOrder) {
            if (isSelf) {
                tvFirst.setText("删除动态");
            } else {
                tvFirst.setText("举报");
            }

            tvSecond.setVisibility(View.GONE);
        } else if (isSelf) {
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(firstButtonName);
            // Only this branch attaches the second button's listener; in the other branches the
            // button is hidden.
            tvSecond.setOnClickListener(this);
            tvSecond.setVisibility(View.VISIBLE);
        } else {
            tvFirst.setText("举报");
            tvSecond.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the two button taps after the dialog has already been dismissed.
     */
    public interface MoreActionListener {
        void onFirstButtonClick();

        void onSecondButtonClick();
    }
}
