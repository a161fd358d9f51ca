/*
 * Asks for consent before first use. The message mixes plain text with two clickable labels, and
 * each label opens its document in WebviewActivity. A tap outside does not close the dialog, so
 * one of the two buttons must be used. Agreeing records consent through PermissionHelper,
 * dismisses the dialog and calls the listener. Declining dismisses the dialog and finishes the
 * host activity.
 */
package com.norviza.clubprogram.view.login.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import app.net.PermissionHelper;

import xindong.beauty.app.R;

/**
 * First-run consent to the user agreement and privacy policy (both readable through links).
 * "同意" stores the consent and tells the listener; "不同意" closes the app.
 */
public class PersonalDialogFragment extends BaseDialogFragment {

    /**
     * The pages opened by the two labels in the message.
     */
    private static final String USER_AGREEMENT_URL = "https://app.example/background/variants/user-agreement.html";
    private static final String PRIVACY_URL = "https://app.example/background/variants/user-secret.html";

    /**
     * The caller sets this before showing the dialog. It is told only about consent, never about
     * refusal. It is not kept when the fragment is recreated, so after that, agreeing only stores
     * the consent.
     */
    private OnAgreeListener listener;

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_personal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);
        TextView tvAgree = view.findViewById(R.id.tv_agree);

        // The message is built piece by piece so that each link can take its start and end offsets
        // from the text length at the moment it is appended.
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请阅读并同意");
        appendLink(text, "《用户协议》", USER_AGREEMENT_URL);
        text.append("和");
        appendLink(text, "《隐私政策》", PRIVACY_URL);
        text.append("，我们会按其中的约定收集和使用你的信息。");
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not react
        // to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(text);
        tvDisagree.setText("不同意");
        tvAgree.setText("同意");

        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is read before dismiss so it is still at hand to be finished after the
                // dialog closes.
                Activity host = getActivity();
                dismiss();
                if (host != null) {
                    host.finish();
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent is stored before the listener runs, so code started by onAgree
                // already sees it recorded.
                PermissionHelper.setPrivacyAccepted(true);
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    /**
     * Appends label at the end of text and makes exactly that range clickable. The opening text
     * has 11 characters and "《用户协议》" has 6, so the first span covers 11 to 17.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as "和", out of the link.
     */
    private void appendLink(SpannableStringBuilder text, String label, final String url) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebviewActivity.startWebview(getActivity(), url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the default underline is not drawn; the label only takes
                // this color.
                ds.setColor(Color.parseColor("#FF3377"));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window's background becomes transparent and its width is set to dimen_235 with the
        // content deciding the height, as in the other small dialogs.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout((int) getResources().getDimension(R.dimen.dimen_235), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
