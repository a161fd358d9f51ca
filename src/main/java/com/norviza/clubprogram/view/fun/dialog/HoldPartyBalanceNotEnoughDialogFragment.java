/*
 * Shows a centered dialog saying the diamond balance is too low, with cancel and confirm buttons.
 * The amount and an optional custom message arrive as fragment arguments set by newInstance.
 * onViewCreated builds the text and places a small diamond icon right after the amount. Confirm
 * notifies the registered listener and then closes the dialog; cancel only closes it.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

import app.net.DialogHelper;

import xindong.beauty.app.R;

public class HoldPartyBalanceNotEnoughDialogFragment extends BaseDialogFragment {

    private TextView balanceText;
    private OnConfirmListener confirmListener;

    /**
     * Both values go into the argument bundle, so they survive the fragment being recreated;
     * content may be null to get the default message.
     */
    public static HoldPartyBalanceNotEnoughDialogFragment newInstance(String diamond,String content) {
        Bundle args = new Bundle();
        HoldPartyBalanceNotEnoughDialogFragment fragment = new HoldPartyBalanceNotEnoughDialogFragment();
        args.putString("diamond",diamond);
        args.putString("content",content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_hold_fun_party_balance_no_enough, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, once the dialog's window exists. The width comes
        // from a fixed dimension, and the background is made transparent so the layout's own shape
        // shows.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimFade);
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
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener is called without a null check, so setOnConfirmListener must be
                // called before the dialog can be confirmed.
                confirmListener.onConfirm();
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        balanceText = view.findViewById(R.id.tv_balance_not_enough);
        String diamondNumber = getArguments().getString("diamond");
        String content = getArguments().getString("content");
        // The formatted amount is what gets searched for below, so custom content must contain it
        // in the same format for the icon to appear.
        String diamond = DialogHelper.formatNumber(diamondNumber);
        String defaultContent = "本次需消耗"+diamond+"钻，余额不足，请前往充值。";
        // Any non-null content replaces the default message, even one that does not mention the
        // amount.
        String finalContent = content==null?defaultContent:content;
        SpannableString spannableString = new SpannableString(finalContent);
        Drawable drawable = getResources().getDrawable(R.mipmap.club_icon_my_cashback_diamond_small);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // Only the first occurrence is used. In the default message the character after the amount
        // is 钻. Custom content must likewise have a character after the amount, since the span
        // ends one past it.
        int index = finalContent.indexOf(diamond);
        if (index!=-1){
            // Icon replaces the character right after the diamond amount
            spannableString.setSpan(imageSpan, index+diamond.length(), index+diamond.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        balanceText.setText(spannableString);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
