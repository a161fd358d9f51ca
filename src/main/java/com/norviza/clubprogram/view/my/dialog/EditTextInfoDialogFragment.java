/*
 * Lets the user edit one string in a dialog and hands the trimmed result to OnConfirmListener.
 * Title and starting text come from the constructor; hint and maxLength are read once in
 * onViewCreated, so they have to be set before the dialog is shown to take effect. Cancel just
 * dismisses without calling the listener, and onStart sizes the window the same way
 * CommonDialogFragment does.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/** One-line text editor (e.g. a remark name): title, prefilled text, hint and length limit. */
public class EditTextInfoDialogFragment extends BaseDialogFragment {

    private final String content;
    private final String title;
    private String hint;
    /**
     * 0, the default, or any negative value means no length limit.
     */
    private int maxLength;
    private OnConfirmListener listener;

    public EditTextInfoDialogFragment(String content, String title) {
        this.content = content;
        this.title = title;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager) {
        // Shows with a fixed tag, so callers need not pick one.
        show(manager, "EditTextInfoDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_text_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        final EditText etContent = view.findViewById(R.id.et_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        if (maxLength > 0) {
            // Replaces any filters the layout gave the field; e.g. maxLength 8 keeps at most 8
            // characters.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        etContent.setHint(hint);
        // Set after the filter, so a longer text is cut to the limit.
        etContent.setText(content);
        // Cursor at the end of the text, measured after the filter may have shortened it, so the
        // index is always in range.
        etContent.setSelection(etContent.getText().length());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read after dismiss through the captured EditText; trim drops outer
                // spaces, so " ab " is reported as "ab" and whitespace alone as an empty string.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(etContent.getText().toString().trim());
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
        void onConfirm(String text);
    }
}
