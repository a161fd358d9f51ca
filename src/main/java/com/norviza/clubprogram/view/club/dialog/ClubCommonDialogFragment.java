/*
 * Centred confirm/cancel dialog whose message, confirm label and confirm background come from the
 * arguments. newInstance packs the three values. onViewCreated reads them into fields and applies
 * them to the views bound by ClubCommonDialogFragment_ViewBinding. onStart styles the window each
 * time the dialog starts. Confirm notifies the hosting activity or parent fragment through
 * OnDialogConfirmListener, and cancel only closes the dialog.
 */
package com.norviza.clubprogram.view.club.dialog;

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

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

import xindong.beauty.app.R;

public class ClubCommonDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * These hold argument values. If there are no arguments they stay null and 0.
     */
    private String content;
    private String confirmName;
    private int confirmBgResource;
    private Bundle arguments;

    /**
     * confirmBgResourceId must be a drawable or colour resource id, because it is passed to
     * setBackgroundResource.
     */
    public static ClubCommonDialogFragment newInstance(String content, String confirmName, int confirmBgResourceId) {
        Bundle arguments = new Bundle();
        ClubCommonDialogFragment fragment = new ClubCommonDialogFragment();
        arguments.putString("dialog_content", content);
        arguments.putString("confirm_name", confirmName);
        arguments.putInt("confirm_bg_resource", confirmBgResourceId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_club_center_show, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is required to be non-null, and requireNonNull throws otherwise. The window
        // gets a transparent background and is centred with the width from dimen_235.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = (int) getResources().getDimension(R.dimen.dimen_235);
        window.setAttributes(attributes);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismisses first, then notifies the host. An activity implementing
            // OnDialogConfirmListener takes priority over a parent fragment. If neither implements
            // it, confirm behaves like cancel.
            case R.id.tv_confirm:
                dismiss();
                if (getActivity() instanceof OnDialogConfirmListener) {
                    ((OnDialogConfirmListener) getActivity()).onDialogConfirm();
                } else if (getParentFragment() instanceof OnDialogConfirmListener) {
                    ((OnDialogConfirmListener) getParentFragment()).onDialogConfirm();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When there are no arguments, the content and label set below are null and the background
        // id is 0. Resource id 0 clears the confirm view's background.
        arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("dialog_content");
            confirmName = arguments.getString("confirm_name");
            confirmBgResource = arguments.getInt("confirm_bg_resource");
        }
        tvDialogContent.setText(content);
        tvConfirm.setText(confirmName);
        tvConfirm.setBackgroundResource(confirmBgResource);
    }

    public interface OnDialogConfirmListener{
        void onDialogConfirm();
    }
}
