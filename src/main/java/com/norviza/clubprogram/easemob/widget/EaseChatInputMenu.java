package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;

import xindong.beauty.app.R;

/**
 * The input bar of a chat: a text field with send, press-to-talk voice mode, an emoji row and the
 * extend menu (photo, call, gift, dice, finger-guessing). Every action goes to the chat page's
 * ChatInputMenuListener, which decides whether it may happen.
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        void onPhotoClicked();

        void onCallClicked();

        void onGiftClicked();

        void onDiceClicked();

        void onFingerClicked();

        /** The press-to-talk button was touched; true consumes the event. */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onTyping(CharSequence s, int start, int before, int count);

        /** The voice button was tapped in text mode; true switches to voice mode. */
        boolean onVoiceBtnClicked();
    }

    private static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😭", "😡", "👍", "🌹"};

    private EditText editText;
    private TextView sendButton;
    private ImageView voiceModeButton;
    private TextView pressToSpeakButton;
    private ImageView callButton;
    private LinearLayout emojiContainer;
    private LinearLayout extendMenuContainer;
    private TextView freeChatView;
    private ChatInputMenuListener listener;
    private boolean voiceMode;
    private boolean locked;

    public EaseChatInputMenu(Context context) {
        super(context);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the bar; call once before use. */
    public void init() {
        if (editText != null) {
            return;
        }
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ease_widget_chat_input_menu, this);
        editText = findViewById(R.id.et_sendmessage);
        sendButton = findViewById(R.id.btn_send);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        callButton = findViewById(R.id.iv_chat_call);
        emojiContainer = findViewById(R.id.layout_emoji);
        extendMenuContainer = findViewById(R.id.layout_extend_menu);
        freeChatView = findViewById(R.id.tv_free_chat);
        pressToSpeakButton.setText("按住 说话");
        freeChatView.setText("本次聊天免费");

        for (String emoji : EMOJIS) {
            TextView item = new TextView(getContext());
            item.setText(emoji);
            item.setTextSize(22);
            item.setPadding(12, 8, 12, 8);
            item.setOnClickListener(v -> editText.getText().insert(editText.getSelectionStart(), emoji));
            emojiContainer.addView(item);
        }

        sendButton.setOnClickListener(v -> {
            if (listener != null && !locked) {
                String text = editText.getText().toString();
                editText.setText("");
                listener.onSendMessage(text);
            }
        });
        voiceModeButton.setOnClickListener(v -> {
            if (voiceMode) {
                setVoiceMode(false);
            } else if (listener != null && !locked && listener.onVoiceBtnClicked()) {
                setVoiceMode(true);
            }
        });
        pressToSpeakButton.setOnTouchListener((v, event) -> listener != null && listener.onPressToSpeakBtnTouch(v, event));
        findViewById(R.id.iv_chat_emoji).setOnClickListener(v -> toggle(emojiContainer, extendMenuContainer));
        findViewById(R.id.iv_chat_more).setOnClickListener(v -> toggle(extendMenuContainer, emojiContainer));
        findViewById(R.id.iv_chat_photo).setOnClickListener(v -> {
            if (listener != null) listener.onPhotoClicked();
        });
        callButton.setOnClickListener(v -> {
            if (listener != null) listener.onCallClicked();
        });
        findViewById(R.id.iv_chat_gift).setOnClickListener(v -> {
            if (listener != null) listener.onGiftClicked();
        });
        findViewById(R.id.iv_chat_dice).setOnClickListener(v -> {
            if (listener != null) listener.onDiceClicked();
        });
        findViewById(R.id.iv_chat_finger).setOnClickListener(v -> {
            if (listener != null) listener.onFingerClicked();
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTyping(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setVoiceMode(false);
        hideExtendMenuContainer();
        freeChatView.setVisibility(GONE);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** The bar offers the same actions in every chat; the page checks each one for its peer. */
    public void setChatInfo(int chatType, String userId) {
    }

    /** The bar itself holds the text field (getPrimaryMenu().getEditText()). */
    public EaseChatInputMenu getPrimaryMenu() {
        return this;
    }

    public EditText getEditText() {
        return editText;
    }

    /** The call button's icon (free / busy / plain call). */
    public void setVoiceIcon(int resId) {
        callButton.setImageResource(resId);
    }

    /** Shows whether this chat is free for the user. */
    public void setFreeViewShow(boolean show) {
        freeChatView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Locks (no typing, no sending) or unlocks the bar; type 1 is the text input. */
    public void updateMenuState(boolean locked, int type) {
        this.locked = locked;
        if (type == 1) {
            editText.setEnabled(!locked);
            editText.setHint(locked ? "对方回复后才能继续发送" : "");
            sendButton.setEnabled(!locked);
        }
        if (locked) {
            hideExtendMenuContainer();
        }
    }

    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
        emojiContainer.setVisibility(GONE);
    }

    /** After a media message went out: the panels close. */
    public void refreshButtons() {
        hideExtendMenuContainer();
    }

    /** Back to the text field with nothing open. */
    public void resetState() {
        setVoiceMode(false);
        hideExtendMenuContainer();
        updateMenuState(false, 1);
    }

    /** Back closes an open panel first; returns true when nothing was open. */
    public boolean onBackPressed() {
        if (extendMenuContainer.getVisibility() == VISIBLE || emojiContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        editText.setVisibility(voice ? GONE : VISIBLE);
        sendButton.setVisibility(voice ? GONE : VISIBLE);
        pressToSpeakButton.setVisibility(voice ? VISIBLE : GONE);
    }

    private void toggle(View show, View hide) {
        hide.setVisibility(GONE);
        show.setVisibility(show.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
