/*
 * Lets the user type a summon text, optionally pick one of the chat type's topics, and submit both
 * through StartPubPresenter. newInstance stores the chat type in the arguments, and onViewCreated
 * reads it back. onViewCreated then wires the length filter, the text watcher, the free-use label
 * and the submit button, and adds one topic chip per topic. Every text change updates the counter
 * and drops any chosen topic. The presenter answers through showSubmitSuccess or showSubmitError,
 * and both of these call orderListener and then dismiss the dialog.
 */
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

import butterknife.BindView;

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

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

public class VoiceChatOrderDialogFragment extends BaseMvpDialogFragment<StartPubPresenter>
        implements TextWatcher, StartPubView {
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.flexBoxLayout)
    FlexboxLayout flexBoxLayout;
    @BindView(R.id.tv_free_intro)
    TextView tvFreeIntro;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;


    /**
     * Must be set through setOnOrderListener before a submit result arrives, because both result
     * callbacks call it without a null check.
     */
    private OnOrderListener orderListener;
    private HomeLayoutSubBean chatType;
    /**
     * chatTopicId of the chip clicked last. It is null when no chip was picked or when the text
     * was edited after picking one.
     */
    private String selectedTopicId;
    /**
     * Limit in display-length units, passed to TextLengthFilter. The counter shows half of it, so
     * 100 appears as "/50".
     */
    private int maxLength = 100;

    /**
     * Shows (display length + 1) / 2, capped at maxLength / 2, so a display length of 7 gives
     * "4/50". Any text change invalidates a chosen topic, so it also clears selectedTopicId and
     * every chip's selected state. That clearing is skipped when no topic is chosen.
     */
    @SuppressLint("DefaultLocale")
    private void updateInputCount() {
        if (maxLength != 0) {
            tvInputInfo.setText(String.format("%d/%d", Math.min((TextUtils2.getDisplayLength(etText.getText().toString()) + 1) / 2, maxLength / 2), maxLength / 2));
        }
        if (selectedTopicId != null) {
            selectedTopicId = null;
            for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
                flexBoxLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    private View.OnClickListener topicClickListener = v -> {
        onTopicClicked(v);
    };


    /**
     * A null list is treated as empty, so no chips are added. Each chip is inflated unattached and
     * then added, carrying its topic id under topic_tag_1 so onTopicClicked can read it.
     */
    private void addTopicViews(List<ChatTopicListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ChatTopicListBean bean = list.get(i);
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_topic, flexBoxLayout, false);
            textView.setText(bean.getName());
            textView.setTag(R.id.topic_tag_1, bean.getChatTopicId());
            textView.setOnClickListener(topicClickListener);
            flexBoxLayout.addView(textView);
        }
    }



    private void onTopicClicked(View v) {
        for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
            View child = flexBoxLayout.getChildAt(i);
            if (child == v) {
                // setText fires afterTextChanged, which nulls selectedTopicId and deselects all
                // chips. The id is assigned only after that, so this order is what keeps the new
                // choice. A chip without a tag leaves selectedTopicId null.
                etText.setText(((TextView) child).getText());
                if (v.getTag(R.id.topic_tag_1) != null) {
                    selectedTopicId = (String) v.getTag(R.id.topic_tag_1);
                }
            }
            // After the loop, only the clicked chip is in the selected state.
            child.setSelected(child == v);
        }
    }

    /**
     * The bean is stored as a Serializable under "chatTypeBean", the same key onViewCreated reads.
     */
    public static VoiceChatOrderDialogFragment newInstance(HomeLayoutSubBean type) {
        Bundle bundle = new Bundle();
        VoiceChatOrderDialogFragment fragment = new VoiceChatOrderDialogFragment();
        bundle.putSerializable("chatTypeBean", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs after every edit, including the programmatic setText from a topic click.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateInputCount();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_voice_chat, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing below runs, so no filter, watcher, submit handler or topic
        // chips are set up.
        if (getArguments() == null) {
            return;
        }

        chatType = (HomeLayoutSubBean) getArguments().getSerializable("chatTypeBean");


        // 设置最大输入字符数
        TextUtils2.TextLengthFilter filter = new TextUtils2.TextLengthFilter(maxLength);
        etText.setFilters(new InputFilter[]{filter});

        etText.addTextChangedListener(this);
        // Fills the counter before the user types anything.
        updateInputCount();






        View tvSubmit = view.findViewById(R.id.tv_submit);
        showPrice(PermissionHelper.getFreeTimes(cardKind()));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty and is rejected
                // with a toast without calling the presenter.
                String trim = etText.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入召唤文字哦！");
                    return;
                }
                CardBean cardId = PermissionHelper.getCardBean(cardKind());
                // The chat type id is sent as a string, and selectedTopicId may be null.
                presenter.submitSummon(String.valueOf(chatType.getChatTypeId()), selectedTopicId, trim, cardId, orderType());
            }
        });
        addTopicViews(chatType.getChatTopicList());

    }


    /** The kind of free card this summon spends (see PermissionHelper.getCard): 5, a voice summon card. */
    protected int cardKind() {
        return 5;
    }

    /** The order type sent with the summon: 2, a voice summon. */
    protected int orderType() {
        return 2;
    }

    protected void showPrice(int count) {
        // With zero free uses the intro is hidden and the price goes into the button label.
        // Otherwise the intro shows the remaining count in a coloured span.
        if (count == 0) {
            tvFreeIntro.setVisibility(View.GONE);
            this.tvSubmit.setText("召唤心动声音，6钻石/次");
        } else {
            tvFreeIntro.setVisibility(View.VISIBLE);
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", count)));
            this.tvSubmit.setText("召唤心动声音");

        }
    }

    /**
     * Implemented by the host to learn how a submit ended.
     */
    public interface OnOrderListener {
        void onOrderSuccess(ChatOrderBean bean);

        void onInsufficientBalance();
    }

    public void setOnOrderListener(OnOrderListener orderListener) {
        this.orderListener = orderListener;
    }




    @Override
    protected StartPubPresenter createPresenter() {
        return new StartPubPresenter();
    }

    @Override
    public void showSubmitSuccess(ChatOrderBean result) {
        // Forwards the order to the host first, then closes the dialog.
        orderListener.onOrderSuccess(result);
        dismiss();

    }

    @Override
    public void showSubmitError(String msg) {
        // An error message containing the balance-shortage phrase goes to onInsufficientBalance
        // instead of a toast. The dialog is dismissed in both cases, so a failed submit also
        // closes it.
        if (msg.contains("余额不足")) {
            orderListener.onInsufficientBalance();
        } else {
            showToast(msg);
        }
        dismiss();
    }


}
