package com.norviza.clubprogram.view.microphone.dialog;

import android.os.Bundle;

import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import app.net.PermissionHelper;

/**
 * The word summon form (order type 0): the voice summon's form with the word summon's card, order
 * type and price. A success hands the new order to the listener; a server answer about a short
 * balance goes to onBalanceNotEnough; the dialog closes either way.
 */
public class SummonChatOrderDialogFragment extends VoiceChatOrderDialogFragment {

    public interface SummonOrderListener {
        void onBalanceNotEnough();

        void onOrderCreated(ChatOrderBean orderBean);
    }

    public static SummonChatOrderDialogFragment newInstance(HomeLayoutSubBean type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatTypeBean", type);
        SummonChatOrderDialogFragment fragment = new SummonChatOrderDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(SummonOrderListener listener) {
        setOnOrderListener(new OnOrderListener() {
            @Override
            public void onOrderSuccess(ChatOrderBean bean) {
                listener.onOrderCreated(bean);
            }

            @Override
            public void onInsufficientBalance() {
                listener.onBalanceNotEnough();
            }
        });
    }

    /** A word summon card. */
    @Override
    protected int cardKind() {
        return 2;
    }

    @Override
    protected int orderType() {
        return 0;
    }

    @Override
    protected void showPrice(int free) {
        if (free == 0) {
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("<font color=\"#FF3377\">%s</font>钻石/次", 6)));
        } else {
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", free)));
        }
        tvSubmit.setText("召唤");
    }
}
