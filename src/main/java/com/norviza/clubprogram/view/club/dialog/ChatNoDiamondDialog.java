/*
 * Dialog shown on the club chat page when the user has no diamonds.
 * ChatNoDiamondDialog_ViewBinding fills the annotated views and routes confirm and cancel taps to
 * onClick. onViewCreated reads the other user's avatar URL from the arguments. It then highlights
 * parts of three fixed texts and loads the current user's avatar beside the other user's. Confirm
 * notifies the optional OnConfirmListener. Cancel opens a web page with its title hidden, and both
 * paths then dismiss the dialog.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.widget.RoundImageView;

import app.net.ImageLoader;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import xindong.beauty.app.R;

/**
 * description:俱乐部聊天页面没有钻石时的弹窗
 */

public class ChatNoDiamondDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Avatar URL of the other user, taken from the "avatar" argument set in newInstance.
     */
    private String avatarUrl;

    /**
     * Optional. If it is unset, confirm only closes the dialog.
     */
    private OnConfirmListener listener;

    /**
     * The BindView fields are assigned by ChatNoDiamondDialog_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.iv_target_avatar)
    RoundImageView ivTargetAvatar;

    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;

    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;

    @BindView(R.id.tv_first_content)
    TextView tvFirstContent;

    @BindView(R.id.tv_second_content)
    TextView tvSecondContent;

    @BindView(R.id.tv_third_content)
    TextView tvThirdContent;

    public static ChatNoDiamondDialog newInstance(String avatarUrl) {
        Bundle arguments = new Bundle();
        ChatNoDiamondDialog fragment = new ChatNoDiamondDialog();
        arguments.putString("avatar", avatarUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * After either branch the dialog is dismissed. Any other view id only dismisses.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                WebviewActivity.startWebviewWithHideTitle(getActivity(), "https://app.example/background/user-vip", true);
                break;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against the container without attaching, so the layout's root parameters are
        // kept.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_club_no_diamond, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A blank URL returns before any text or image is set, so the layout's own content is left
        // showing.
        avatarUrl = getArguments().getString("avatar");
        if (TextUtils2.isBlank(avatarUrl)) {
            return;
        }
        SpannableString firstSpan = new SpannableString("当前畅聊卡已用完，您可以通过消耗少量钻石和小姐姐继续这段缘分。");
        // The span covers indices 0 to 7 because the end index is exclusive. That colours the
        // eight characters before the first comma, and the comma at index 8 stays plain. The
        // indices must stay within the text length, or setSpan throws.
        firstSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F5D2BA")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFirstContent.setText(firstSpan);

        SpannableString secondSpan = new SpannableString("小姐姐100%真人认证和语音认证，您可以选择其她喜欢的小姐姐陪玩哦。");
        // Indices 3 to 15 cover "100%真人认证和语音认证". The comma at index 16 is left uncoloured.
        secondSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F5D2BA")), 3, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSecondContent.setText(secondSpan);

        SpannableString thirdSpan = new SpannableString("在这里，不会有无人搭理的囧境和骗钱的骗子，只为双方提供更安全，更好玩的恋爱交友平台。");
        // Indices 0 to 19 run through "骗子". The comma at index 20 is left uncoloured, even though
        // the comma at index 3 falls inside the span.
        thirdSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F5D2BA")), 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvThirdContent.setText(thirdSpan);

        // Assumes the application already holds user info. It is dereferenced without a check.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        ImageLoader.loadImage(ivAvatar, userInfo.getAvatar());
        ImageLoader.loadImage(ivTargetAvatar, avatarUrl);
        // The VIP icon is shown and filled only when getSex() returns 1. Otherwise the visibility
        // from the layout is kept.
        if (userInfo.getSex() == 1) {
            ivVipIcon.setVisibility(View.VISIBLE);
            PermissionHelper.showVipIcon(ivVipIcon, userInfo.getVip());
        }
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 点击确定时的回调
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
