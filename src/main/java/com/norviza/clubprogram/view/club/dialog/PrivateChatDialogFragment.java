/*
 * Bottom-style menu for a private chat offering report, delete relation, remark, home page and
 * cancel. Each choice dismisses the dialog and forwards the action to a PrivateChatListener. Two
 * boolean arguments set in newInstance decide which rows appear: delete relation needs an existing
 * relation, and remark needs both a relation and the remarkable flag. setListener must be called
 * before the user taps anything, because onClick calls the listener without a null check.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

public class PrivateChatDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private PrivateChatListener listener;
    private boolean relation, remarkable;

    /**
     * The flags travel in the arguments Bundle rather than fields, so they are read back from it
     * in onViewCreated.
     */
    public static PrivateChatDialogFragment newInstance(boolean relation,boolean remarkable) {
        Bundle args = new Bundle();
        args.putBoolean("relation", relation);
        args.putBoolean("remarkable", remarkable);
        PrivateChatDialogFragment fragment = new PrivateChatDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before dispatch for every row. tv_cancel has no case, so it only
        // closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_report:
                listener.onReport();
                break;
            case R.id.tv_delete_relation:
                listener.onDeleteRelation();
                break;
            case R.id.tv_remark:
                listener.onRemark();
                break;
            case R.id.tv_home_page:
                listener.onHomePage();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_private_chat, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both flags keep their default of false, so only report, home page and
        // cancel are shown.
        if (getArguments() != null){
            relation = getArguments().getBoolean("relation");
            remarkable = getArguments().getBoolean("remarkable",false);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        View deleteRelation = view.findViewById(R.id.tv_delete_relation);
        deleteRelation.setOnClickListener(this);
        View homePage = view.findViewById(R.id.tv_home_page);
        homePage.setOnClickListener(this);

        TextView remark = view.findViewById(R.id.tv_remark);
        // The home page row and its divider are always made visible, whatever the flags.
        homePage.setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_line_homepage).setVisibility(View.VISIBLE);
        // Example: relation true and remarkable false shows delete relation but hides remark and
        // its divider. Relation false hides both rows and their dividers, whatever remarkable is.
        if (relation) {
            if (remarkable) {
                remark.setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_line_remark).setVisibility(View.VISIBLE);
                // The remark click listener is attached only when the row is visible, so a hidden
                // remark row never reaches onRemark.
                remark.setOnClickListener(this);
            }else {
                remark.setVisibility(View.GONE);
                view.findViewById(R.id.view_line_remark).setVisibility(View.GONE);
            }
            view.findViewById(R.id.view_line_one).setVisibility(View.VISIBLE);
            deleteRelation.setVisibility(View.VISIBLE);
        } else {
            remark.setVisibility(View.GONE);
            view.findViewById(R.id.view_line_remark).setVisibility(View.GONE);
            deleteRelation.setVisibility(View.GONE);
            view.findViewById(R.id.view_line_one).setVisibility(View.GONE);
        }
    }

    public void setListener(PrivateChatListener listener) {
        this.listener = listener;
    }

    public interface PrivateChatListener{
        void  onReport();
        void  onDeleteRelation();
        void  onRemark();
        void  onHomePage();
    }

}
