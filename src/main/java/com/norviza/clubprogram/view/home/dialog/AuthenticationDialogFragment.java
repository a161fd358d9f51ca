/*
 * Shows the result of a face check as a fixed-width dialog. newInstance packs the result flag,
 * button background, title, message and button label into the fragment arguments, and
 * onViewCreated reads them back to fill the layout. The single button only dismisses the dialog
 * and reports nothing back to the caller.
 */
package com.norviza.clubprogram.view.home.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import xindong.beauty.app.R;

/** Result of a face check: success or failure icon, title, message and one closing button. */
public class AuthenticationDialogFragment extends BaseDialogFragment {

    /**
     * The values go into arguments rather than fields, and a fragment gets its arguments back when
     * it is recreated. buttonBgRes must be a drawable or color resource id because it goes to
     * setBackgroundResource.
     */
    public static AuthenticationDialogFragment newInstance(boolean success, int buttonBgRes, String title, String content, String buttonText) {
        Bundle args = new Bundle();
        args.putBoolean("success", success);
        args.putInt("button_bg", buttonBgRes);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("button_text", buttonText);
        AuthenticationDialogFragment fragment = new AuthenticationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_authentication, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This assumes the fragment was built with newInstance; without arguments, args is null
        // and the reads below throw.
        Bundle args = getArguments();
        ImageView ivResult = view.findViewById(R.id.iv_result);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        TextView tvButton = view.findViewById(R.id.tv_confirm);
        ivResult.setImageResource(args.getBoolean("success")
                ? R.mipmap.club_icon_authentication_success : R.mipmap.club_icon_authentication_fail);
        tvTitle.setText(args.getString("title"));
        String content = args.getString("content");
        tvContent.setText(content);
        // A null or empty message hides its line completely instead of leaving an empty gap.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvButton.setText(args.getString("button_text"));
        tvButton.setBackgroundResource(args.getInt("button_bg"));
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists. Its background becomes transparent so the layout's
        // own shape shows. The width is dimen_235 in pixels, and the height follows the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout((int) getResources().getDimension(R.dimen.dimen_235), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
