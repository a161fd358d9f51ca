package com.norviza.clubprogram.view.microphone.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.ChatTopicListBean;

import app.chat.mvp.StartPubPresenter;
import app.chat.mvp.StartPubView;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import xindong.beauty.app.R;

/**
 * The word summon form (order type 0): a summon text, optionally one of the chat type's topics,
 * then submit. A success hands the new order to the listener; a server answer about a short
 * balance goes to onBalanceNotEnough; the dialog closes either way.
 */
public class SummonChatOrderDialogFragment extends BaseMvpDialogFragment<StartPubPresenter> implements StartPubView, TextWatcher {

    public interface SummonOrderListener {
        void onBalanceNotEnough();

        void onOrderCreated(ChatOrderBean orderBean);
    }

    /** Card kind of a word summon card (see PermissionHelper.getCard). */
    private static final int CARD_KIND = 2;

    private SummonOrderListener listener;
    private HomeLayoutSubBean chatType;
    private EditText etText;
    private FlexboxLayout flexBoxLayout;
    private TextView tvInputInfo;
    /** Topic id of the chip picked last; any later edit of the text drops it. */
    private String selectedTopicId;
    private int maxLength = 100;

    public static SummonChatOrderDialogFragment newInstance(HomeLayoutSubBean type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatTypeBean", type);
        SummonChatOrderDialogFragment fragment = new SummonChatOrderDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(SummonOrderListener listener) {
        this.listener = listener;
    }

    @Override
    protected StartPubPresenter createPresenter() {
        return new StartPubPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_summon_chat_order, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            dismiss();
            return;
        }
        chatType = (HomeLayoutSubBean) getArguments().getSerializable("chatTypeBean");
        etText = view.findViewById(R.id.et_text);
        flexBoxLayout = view.findViewById(R.id.flexBoxLayout);
        tvInputInfo = view.findViewById(R.id.tv_input_info);
        TextView tvFreeIntro = view.findViewById(R.id.tv_free_intro);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);

        etText.setFilters(new InputFilter[]{new TextUtils2.TextLengthFilter(maxLength)});
        etText.addTextChangedListener(this);
        updateInputCount();

        int free = PermissionHelper.getFreeTimes(CARD_KIND);
        if (free == 0) {
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("<font color=\"#FF3377\">%s</font>钻石/次", 6)));
        } else {
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", free)));
        }
        tvSubmit.setText("召唤");
        tvSubmit.setOnClickListener(v -> submit());
        if (chatType != null && chatType.getChatTopicList() != null) {
            for (ChatTopicListBean bean : chatType.getChatTopicList()) {
                TextView chip = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_topic, flexBoxLayout, false);
                chip.setText(bean.getName());
                chip.setTag(R.id.topic_tag_1, String.valueOf(bean.getChatTopicId()));
                chip.setOnClickListener(this::onTopicClicked);
                flexBoxLayout.addView(chip);
            }
        }
    }

    private void submit() {
        String text = etText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入召唤文字哦！");
            return;
        }
        CardBean card = PermissionHelper.getCard(CARD_KIND);
        String chatTypeId = chatType == null ? null : String.valueOf(chatType.getChatTypeId());
        presenter.submitSummon(chatTypeId, selectedTopicId, text, card, 0);
    }

    private void onTopicClicked(View v) {
        // setText clears the selection through afterTextChanged, so the id is taken afterwards.
        etText.setText(((TextView) v).getText());
        selectedTopicId = (String) v.getTag(R.id.topic_tag_1);
        for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
            View child = flexBoxLayout.getChildAt(i);
            child.setSelected(child == v);
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateInputCount() {
        int len = TextUtils2.getDisplayLength(etText.getText().toString());
        tvInputInfo.setText(String.format("%d/%d", Math.min((len + 1) / 2, maxLength / 2), maxLength / 2));
        if (selectedTopicId != null) {
            selectedTopicId = null;
            for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
                flexBoxLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateInputCount();
    }

    @Override
    public void showSubmitSuccess(ChatOrderBean data) {
        if (listener != null) {
            listener.onOrderCreated(data);
        }
        dismiss();
    }

    @Override
    public void showSubmitError(String msg) {
        if (msg != null && msg.contains("余额不足")) {
            if (listener != null) {
                listener.onBalanceNotEnough();
            }
        } else {
            showToast(msg);
        }
        dismiss();
    }
}
