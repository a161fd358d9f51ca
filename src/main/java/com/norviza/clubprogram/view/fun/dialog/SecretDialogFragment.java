/*
 * Shows the user-agreement and privacy-policy consent dialog, whose text holds two tappable links
 * that open pages in WebviewActivity. Showing and dismissing both go through calls that tolerate
 * state loss, so the dialog can be added or closed after the host has saved its state. The dialog
 * is a ConfirmDialog linked back to this fragment. Its content view is bound with ButterKnife in
 * onViewCreated and unbound in onDestroyView. The buttons close the dialog before reporting the
 * choice to the listener.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Objects;

import com.norviza.clubprogram.widget.ConfirmDialog;

import xindong.beauty.app.R;

public class SecretDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    private SecretDialogListener listener;

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;

    // Adds the dialog through a transaction that tolerates state loss
    private void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Class dialogFragmentClass = DialogFragment.class;
            Constructor constructor = dialogFragmentClass.getConstructor();
            Object dialogFragment = constructor.newInstance();
            Field mDismissed = dialogFragmentClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialogFragment, false);
            Field mShownByMe = dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setListener(SecretDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Every dismiss, including those from the button handlers, goes through the variant that
        // tolerates state loss.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Supplies a ConfirmDialog in place of the default Dialog; the view returned by
        // onCreateView becomes its content.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.DialogActivityTheme, false);
        confirmDialog.setFragment(this);
        return confirmDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_secret, null);
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned only in onViewCreated, so this relies on the view having been
        // created before it is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then; the width is a fixed dimension
        // rather than the screen width.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.CenterDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; //设置居中
        lp.width = (int) getResources().getDimension(R.dimen.dimen_235);
        window.setAttributes(lp);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The dialog is dismissed before the listener runs, and the listener must have
                // been set or this throws a NullPointerException.
                dismiss();
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                dismiss();
                listener.onConfirm();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        SpannableStringBuilder spannable = new SpannableStringBuilder("请你务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯，操作日志等个人信息。你可以在“设置”中查看，变更，删除个人信息并管理你的授权。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        // The span ranges are fixed character offsets into the literal above, with exclusive ends,
        // so any edit to the text before or inside the two links must move these numbers too.
        spannable.setSpan(new UserAgreementSpan(), 91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PrivacyPolicySpan(), 98, 104, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods; without
        // it the links would be colored but not clickable.
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogContent.setText(spannable);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // show always goes through showAllowingStateLoss rather than the default commit.
        showAllowingStateLoss(manager, tag);
    }

    public interface SecretDialogListener {
        void onConfirm();

        void onCancel();
    }

    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so the link text takes this color
            // without the default underline.
            ds.setColor(Color.parseColor("#FF3377"));
        }

        @Override
        public void onClick(View view) {
            // The page opens in the app's own WebviewActivity, started from the host activity.
            WebviewActivity.startWebview(getActivity(), "https://app.example/background/variants/user-agreement.html");
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3377"));
        }

        @Override
        public void onClick(View view) {
            WebviewActivity.startWebview(getActivity(), "https://app.example/background/variants/user-secret.html");
        }
    }
}
