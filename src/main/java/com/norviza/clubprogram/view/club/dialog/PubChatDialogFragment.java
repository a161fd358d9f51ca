/*
 * Menu for a public chat with report, quit, an optional remark row and cancel. Every tap dismisses
 * the dialog and then forwards the choice to a PubChatListener. The showRemark argument from
 * newInstance is read in onCreateView, which runs before onViewCreated uses it to show or hide the
 * remark row and its divider. The listener must be set before use, since onClick calls it without
 * a null check.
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

public class PubChatDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private PubChatListener listener;

    public static PubChatDialogFragment newInstance(boolean showRemark) {
        Bundle args = new Bundle();
        args.putBoolean("showRemark", showRemark);
        PubChatDialogFragment fragment = new PubChatDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to false, so the remark row stays hidden when the fragment has no arguments.
     */
    private boolean showRemark = false;

    @Override
    public void onClick(View v) {
        // Dismissal comes first for every row. tv_cancel matches no case, so it just closes the
        // dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_report:
                listener.onReport();
                break;
            case R.id.tv_quit_pub:
                listener.onQuitPub();
                break;
            case R.id.tv_remark:
                listener.onRemark();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is read here rather than in onViewCreated because onCreateView always runs
        // first, so it is ready when visibility is applied.
        if (getArguments() != null)
            showRemark = getArguments().getBoolean("showRemark");
        return inflater.inflate(R.layout.dialog_fragment_pub_chat, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.tv_quit_pub).setOnClickListener(this);
        view.findViewById(R.id.tv_remark).setOnClickListener(this);
        // The remark listener is attached unconditionally above, but a GONE row cannot be tapped,
        // so onRemark fires only when showRemark is true.
        if (showRemark) {
            view.findViewById(R.id.view_line_remark).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_remark).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_line_remark).setVisibility(View.GONE);
            view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
        }
    }

    public void setListener(PubChatListener listener) {
        this.listener = listener;
    }

    public interface PubChatListener{
        void onReport();
        void onQuitPub();
        void onRemark();
    }

}
