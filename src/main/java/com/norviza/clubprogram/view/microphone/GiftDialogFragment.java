/*
 * Lets the user pick a gift and a count and send them to a target. onViewCreated reads the target
 * from the arguments, wires the controls, and asks the presenter for the balance and the gift
 * list; the presenter answers through the GiftView methods. showGiftTemplates splits the list into
 * pages for the ViewPager2 with one dot per page, and a tap on a gift sets selectedGift. Sending
 * passes the target, gift and count to the presenter. onGiftSent hands the result to the listener
 * and closes, and showInsufficientBalance takes the recharge route.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.GiftPresenter;
import app.presenter2.GiftView;
import xindong.beauty.app.R;

/**
 * Gift picker: pages of eight gifts with page dots, the diamond balance, a count and the send
 * button. A sent gift goes to the listener and closes the dialog; a short balance (the server
 * answers "余额不足") sends the user to recharge.
 */
public class GiftDialogFragment extends BaseMvpDialogFragment<GiftPresenter> implements GiftView {

    private static final int PAGE_SIZE = 8;
    /**
     * The upper bound for count. The lower bound of 1 is applied in changeCount.
     */
    private static final int MAX_COUNT = 99;

    public interface GiftActionListener {
        void onRechargeClick();

        void onGiftSent(GiftTemplateData giftTemplateData, int count, GiftSendData giftSendData);
    }

    private GiftActionListener listener;
    private String targetUserId;
    private String targetId;
    private int targetType;
    private boolean isChat;
    private int sourceType;

    private ViewPager2 viewPager;
    private DotAdapter dotAdapter;
    private TextView tvDiamond;
    private TextView tvCount;
    private GiftTemplateData selectedGift;
    /**
     * Starts at 1 for each new dialog, and the minus and plus buttons keep it between 1 and
     * MAX_COUNT.
     */
    private int count = 1;

    /**
     * targetUserId receives the gift; targetId is what it is given for (user, dynamic, comment,
     * song order ...) and targetType says which; isChat marks a gift sent from a chat.
     */
    public static GiftDialogFragment newInstance(String targetUserId, String targetId, int targetType, boolean isChat) {
        return newInstance(targetUserId, targetId, targetType, isChat, 0);
    }

    public static GiftDialogFragment newInstance(String targetUserId, String targetId, int targetType, boolean isChat, int sourceType) {
        Bundle args = new Bundle();
        args.putString("targetUserId", targetUserId);
        args.putString("targetId", targetId);
        args.putInt("targetType", targetType);
        args.putBoolean("isChat", isChat);
        args.putInt("sourceType", sourceType);
        GiftDialogFragment fragment = new GiftDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setGiftActionListener(GiftActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected GiftPresenter createPresenter() {
        return new GiftPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are dropped, and
        // the window settings in onStart decide the size.
        return inflater.inflate(R.layout.dialog_gift, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments there is no target to send to, so the dialog closes at once.
        if (args == null) {
            dismiss();
            return;
        }
        targetUserId = args.getString("targetUserId");
        targetId = args.getString("targetId");
        targetType = args.getInt("targetType");
        isChat = args.getBoolean("isChat");
        sourceType = args.getInt("sourceType");

        viewPager = view.findViewById(R.id.view_pager);
        RecyclerView dotRecyclerView = view.findViewById(R.id.dot_recycler_view);
        tvDiamond = view.findViewById(R.id.tv_diamond);
        tvCount = view.findViewById(R.id.tv_count);
        dotAdapter = new DotAdapter(new ArrayList<Integer>());
        dotRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dotRecyclerView.setAdapter(dotAdapter);
        // Keeps the dot highlight on the page the user swipes to.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dotAdapter.setSelectedPosition(position);
            }
        });
        tvCount.setText(String.valueOf(count));
        ImageView ivCountMinus = view.findViewById(R.id.iv_count_minus);
        ImageView ivCountPlus = view.findViewById(R.id.iv_count_plus);
        ivCountMinus.setOnClickListener(v -> changeCount(-1));
        ivCountPlus.setOnClickListener(v -> changeCount(1));
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> openRecharge());
        view.findViewById(R.id.tv_send).setOnClickListener(v -> sendSelectedGift());

        // The selection is shared by every GiftAdapter, so a new dialog starts with none.
        GiftAdapter.selectedGiftId = 0;
        presenter.loadDiamondBalance();
        showLoading("");
        presenter.loadGiftTemplates();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or a window there is nothing to style, so the method returns here.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog sits at the bottom of the screen and spans the full display width.
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    private void changeCount(int step) {
        // Clamps the count to the range 1 to 99: at 99, plus gives min(99, 100) = 99, and at 1,
        // minus gives max(1, 0) = 1.
        count = Math.max(1, Math.min(MAX_COUNT, count + step));
        tvCount.setText(String.valueOf(count));
    }

    private void openRecharge() {
        if (listener != null) {
            listener.onRechargeClick();
        }
        // The dialog closes whether or not a listener is set.
        dismiss();
    }

    private void sendSelectedGift() {
        // Only a tap in a page adapter sets selectedGift, so sending before any tap only shows a
        // prompt.
        if (selectedGift == null) {
            showToast("请选择礼物");
            return;
        }
        // Sends the count as it is now. onGiftSent later reports the count field, which still
        // holds this value unless the user changes it while the request runs.
        presenter.sendGift(targetUserId, targetId, selectedGift, count, targetType, isChat, sourceType);
    }

    @Override
    public void showGiftTemplates(List<GiftTemplateData> list) {
        // With 19 gifts, i takes the values 0, 8 and 16, which gives pages of 8, 8 and 3 and the
        // dots 0, 1 and 2. Each subList is copied, so a page does not depend on the list it came
        // from.
        List<List<GiftTemplateData>> pages = new ArrayList<>();
        List<Integer> dots = new ArrayList<>();
        // A null list gives no pages and no dots.
        if (list != null) {
            for (int i = 0; i < list.size(); i += PAGE_SIZE) {
                pages.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + PAGE_SIZE))));
                dots.add(dots.size());
            }
        }
        GiftAdapter giftAdapter = new GiftAdapter(pages);
        // The listener only records the gift; nothing is sent until the send button is pressed.
        giftAdapter.setListener(giftTemplateData -> selectedGift = giftTemplateData);
        viewPager.setAdapter(giftAdapter);
        dotAdapter.setNewData(dots);
        // The new adapter starts on page 0, so the dot highlight resets to match it.
        dotAdapter.setSelectedPosition(0);
    }

    @Override
    public void showDiamondBalance(String diamond) {
        // A missing balance is shown as "0".
        tvDiamond.setText(diamond == null ? "0" : diamond);
    }

    @Override
    public void onGiftSent(GiftTemplateData giftTemplateData, GiftSendData giftSendData) {
        if (listener != null) {
            listener.onGiftSent(giftTemplateData, count, giftSendData);
        }
        dismiss();
    }

    @Override
    public void showInsufficientBalance() {
        // Behaves like tapping recharge: the listener is told and the dialog closes.
        openRecharge();
    }
}
