/*
 * A dialog where the user types a short text and submits it as an order through StartPubPresenter.
 * The presenter reports back through showSubmitSuccess or showSubmitError. Each forwards to the
 * host's PubListener (or shows a toast) and then closes the dialog. The fragment also watches its
 * own input to keep a length counter current, and on open it shows either today's free uses or a
 * per-use price. setListener must be called before any result arrives, because both callbacks call
 * the listener without a null check.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import app.dialog.PubHelpDialog;

import app.chat.mvp.StartPubPresenter;
import app.chat.mvp.StartPubView;

import app.net.PermissionHelper;
import app.net.TextUtils2;

import xindong.beauty.app.R;

public class StartPubDialogFragment extends BaseMvpDialogFragment<StartPubPresenter> implements StartPubView, TextWatcher {

    /**
     * Callback to the host: onOrderCreated receives the created order, and onBalanceInsufficient
     * signals that the submit failed for lack of balance.
     */
    public interface PubListener {
        void onBalanceInsufficient();
        void onOrderCreated(ChatOrderBean order);
    }

    private PubListener listener;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_free_intro)
    TextView tvFreeIntro;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.img_pub_help)
    ImageView imgPubHelp;
    /** 可输入的文本最大字数 */
    private int maxLength = 100;

    public static StartPubDialogFragment newInstance() {
        return new StartPubDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_start_pub_chat, null);
    }

    @Override
    protected StartPubPresenter createPresenter() {
        return new StartPubPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The length filter is installed before the watcher and the first counter update, so text
        // entered later can never exceed maxLength.
        InputFilter[] filters = new InputFilter[]{
                new TextUtils2.TextLengthFilter(maxLength)};
        etText.setFilters(filters);
        etText.addTextChangedListener(this);
        // Called once directly, because afterTextChanged fires only on edits and the counter would
        // otherwise stay blank until the first keystroke.
        updateCounter();
        View btnSubmit = view.findViewById(R.id.tv_submit);
        // The count is looked up with key 4, and the same key picks the card at submit. A count of
        // zero switches the intro from free uses to a price.
        int free = PermissionHelper.getFreeTimes(4);
        if (free == 0){
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("<font color=\"#FF3377\">%s</font>钻石/次", 6)));
        } else{
            tvFreeIntro.setText(PermissionHelper.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", free)));
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed, so input made only of whitespace counts as empty and is
                // rejected with a toast instead of being sent.
                String text = etText.getText().toString().trim();
                if(TextUtils.isEmpty(text)) {
                    showToast("请输入文字哦！");
                } else {
                    CardBean cardBean = PermissionHelper.getCard(4);
                    presenter.submitSummon("1", null,
                            text, cardBean, 1);
                }
            }
        });
        imgPubHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PubHelpDialog(getActivity()).show();
            }
        });
    }

    @Override
    public void showSubmitSuccess(ChatOrderBean order) {
        listener.onOrderCreated(order);
        dismiss();
    }

    @Override
    public void showSubmitError(String msg) {
        // Balance failures are detected only by matching this substring in the server message. Any
        // other message is shown to the user, and the dialog closes either way.
        if(msg.contains("余额不足")) {
            listener.onBalanceInsufficient();
        } else {
            showToast(msg);
        }
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCounter();
    }

    /**
     * Shows the current length over half of maxLength, rounding up. With maxLength 100 and a
     * display length of 7, (7+1)/2 = 4, so it shows "4/50". A length of 120 gives 60, which is
     * capped to 50 ("50/50"). The maxLength check means a limit of 0 leaves the counter untouched.
     */
    @SuppressLint("DefaultLocale")
    private void updateCounter() {
        if(maxLength != 0) {
            String s = etText.getText().toString();
            int len = TextUtils2.getDisplayLength(s);
            tvInputInfo.setText(String.format("%d/%d", Math.min((len + 1)/2, maxLength/2), maxLength/2));
        }
    }

    public void setListener(PubListener listener) {
        this.listener = listener;
    }
}
