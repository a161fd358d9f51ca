/*
 * Shows a message dialog whose confirm label, background and cancel button come from the
 * constructor, then reports exactly one of onConfirm or onDismiss to the listener per showing. The
 * reported flag carries that rule across onViewClicked and onDismiss: confirm sets it before
 * dismissing, so the dismiss callback stays quiet, while any other close finds it clear and
 * reports onDismiss. onViewCreated resets the flag and fills the views, and onStart sizes the
 * window.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/**
 * Centred message with a confirm button (given label and background) and a cancel button, which
 * may be relabelled or hidden. Confirm reports onConfirm; any other way of closing reports
 * onDismiss. Views and clicks are bound by CommonDialogFragment_ViewBinding.
 */
public class CommonDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private final String content;
    private final String confirmText;
    private final int confirmBgResource;
    private String cancelText = "取消";
    private boolean confirmOnly;
    /**
     * True once this showing has reported to the listener; reset in onViewCreated so a dialog
     * shown again reports again.
     */
    private boolean reported;
    private CommonDialogListener listener;

    public CommonDialogFragment(String content, String confirmText, int confirmBgResource) {
        this.content = content;
        this.confirmText = confirmText;
        this.confirmBgResource = confirmBgResource;
    }

    public CommonDialogFragment(String content, String confirmText, int confirmBgResource, String cancelText) {
        this(content, confirmText, confirmBgResource);
        this.cancelText = cancelText;
    }

    /** confirmOnly true shows the confirm button alone. */
    public CommonDialogFragment(String content, String confirmText, int confirmBgResource, boolean confirmOnly) {
        this(content, confirmText, confirmBgResource);
        this.confirmOnly = confirmOnly;
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    // The same setter under the names other callers use.
    public void setCommonDialogListener(CommonDialogListener listener) {
        setListener(listener);
    }

    public void setDialogListener(CommonDialogListener listener) {
        setListener(listener);
    }

    public void setOnDialogListener(CommonDialogListener listener) {
        setListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reported = false;
        tvDialogContent.setText(content);
        tvConfirm.setText(confirmText);
        // Background 0 clears the button's background, as CertificationCardFragment passes.
        tvConfirm.setBackgroundResource(confirmBgResource);
        tvCancel.setText(cancelText);
        // GONE rather than INVISIBLE, so the hidden cancel button takes no room.
        tvCancel.setVisibility(confirmOnly ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the window background leaves only the layout's own drawing; width is the
        // dimen_235 resource in pixels, height wraps the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout((int) getResources().getDimension(R.dimen.dimen_235), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Set before dismiss so the onDismiss that dismiss leads to does not also report
            // onDismiss.
            reported = true;
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else {
            // Cancel only dismisses; the report comes from onDismiss below.
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super first, so the dialog fragment finishes its own dismiss handling before the
        // listener runs.
        super.onDismiss(dialog);
        if (!reported && listener != null) {
            // Reported once: cancel, back key or outside touch.
            reported = true;
            listener.onDismiss();
        }
    }

    /**
     * When a listener is set, exactly one of the two methods is called each time the dialog
     * closes.
     */
    public interface CommonDialogListener {
        void onConfirm();

        void onDismiss();
    }
}
