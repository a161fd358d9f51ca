/*
 * Builds the post-login home screen: five tab fragments chosen by the user's sex, shown one at a
 * time in a single container. initView fills the tabs array and then swaps in any fragments the
 * fragment manager still holds under the tags "tab0" to "tab4", so a recreated screen reuses them.
 * selectTab hides the current fragment and then shows or adds the chosen one. initData registers
 * for EventBus events and starts the presenter's loads, and the MainView callbacks receive their
 * answers. An OpenCallEvent switches to tab 1, and onDestroy unregisters from EventBus.
 */
package com.norviza.clubprogram.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.fragment.ClubMessageFragment;
import com.norviza.clubprogram.view.community.activity.VoiceMeetFragment;
import com.norviza.clubprogram.view.community.fragment.CommunityFragment;
import com.norviza.clubprogram.view.microphone.fragment.AuthenticationFragment;
import com.norviza.clubprogram.view.microphone.fragment.ChatSummonFragment;
import com.norviza.clubprogram.view.microphone.fragment.OrderFragment;
import com.norviza.clubprogram.view.microphone.fragment.StartChatFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.chat.MainView;
import app.chat.UserPresenter;
import app.event.OpenCallEvent;
import xindong.beauty.app.R;

/**
 * The main screen after login: five tabs. Men get the summon home and the voice-meet tab, women
 * the order inbox (the certification hub while it is pending) and the accost tab; both get the
 * community, messages and my tabs.
 */
public class MainActivity extends BaseMvpActivity<UserPresenter> implements MainView {

    /**
     * Slot i matches tabViews[i] and the fragment tag "tab" + i; initView decides what each slot
     * holds.
     */
    private final Fragment[] tabs = new Fragment[5];
    private TextView[] tabViews;
    /**
     * -1 means no tab is shown yet, so the first selectTab call has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    protected void initView() {
        tabViews = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_second),
                findViewById(R.id.tv_tab_community), findViewById(R.id.tv_tab_message),
                findViewById(R.id.tv_tab_my)};
        // Only sex 1 counts as male; any other value, including an unset one, takes the female
        // branch for every tab below.
        boolean male = MyApplication.getInstance().getUserInfo2().getSex() == 1;
        tabs[0] = male ? new ChatSummonFragment()
                : MyApplication.getInstance().shouldShowCertificationPrompt() ? new AuthenticationFragment() : new OrderFragment();
        // The showKTV argument is false for the voice-meet tab; on the community tab it is true
        // only for women.
        tabs[1] = male ? withShowKtv(new VoiceMeetFragment(), false) : new StartChatFragment();
        tabs[2] = withShowKtv(new CommunityFragment(), !male);
        tabs[3] = new ClubMessageFragment();
        tabs[4] = new MyFragment();
        // After recreation the manager still holds the old fragments; each one found by its tag
        // replaces the new instance and is hidden, so the new instance is never added a second
        // time over it.
        FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs[i] = restored;
                restore.hide(restored);
            }
        }
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost of
        // the transaction being lost if that state is restored.
        restore.commitAllowingStateLoss();
        // Only the second title depends on sex, matching the fragment chosen for tabs[1].
        String[] titles = {"首页", male ? "通话" : "搭讪", "社区", "消息", "我的"};
        for (int i = 0; i < tabViews.length; i++) {
            // The listener needs a final copy of the loop index.
            final int index = i;
            tabViews[i].setText(titles[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // Because currentTab is still -1, home is added, or shown if it was restored, and its tab
        // view is selected.
        selectTab(0);
    }

    @Override
    protected void initData() {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter.refreshUserInfo(false);
        presenter.loadUserExtInfo();
        presenter.loadCardList();
        // Same sex test as initView: only men refresh the card VIP time.
        if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
            presenter.refreshCardVipTime();
        }
    }

    /**
     * Replaces any arguments the fragment had. It runs before any transaction adds the fragment,
     * which is when setArguments is allowed.
     */
    private static Fragment withShowKtv(Fragment fragment, boolean showKtv) {
        Bundle args = new Bundle();
        args.putBoolean("showKTV", showKtv);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the tab at index, adding its fragment the first time. */
    public void selectTab(int index) {
        // Example: tapping community while tab 2 is shown calls refreshCurrentPage and commits no
        // transaction.
        if (index == currentTab) {
            // A tap on the tab already shown refreshes its visible page.
            if (tabs[index] instanceof CommunityFragment) ((CommunityFragment) tabs[index]).refreshCurrentPage();
            if (tabs[index] instanceof VoiceMeetFragment) ((VoiceMeetFragment) tabs[index]).refreshCurrentPage();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden, not removed, so its state and views stay alive.
        if (currentTab >= 0) transaction.hide(tabs[currentTab]);
        // A fragment added earlier, or restored in initView, is already in the manager; adding it
        // again would throw, so it is only shown.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            // The tag is what initView uses to find this fragment again after recreation.
            transaction.add(R.id.fl_container, tabs[index], "tab" + index);
        }
        transaction.commitAllowingStateLoss();
        // Exactly one tab view ends up selected.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        // Set last so the next tap on the same tab is seen as a repeat.
        currentTab = index;
    }

    /** The summon home's call entry opens the voice-meet tab. */
    @Subscribe
    public void onEvent(OpenCallEvent event) {
        // For men tab 1 is the voice-meet tab; for women the same index shows the accost tab.
        selectTab(1);
    }

    @Override
    public void onUserLoaded(boolean isRefresh, UserData userData) {
        // The loaded user goes onto the application object, where the rest of the app reads it;
        // isRefresh is not used.
        MyApplication.getInstance().setUserData(userData);
    }

    /**
     * The refresh, load-failure, code, version-check and version-update callbacks take no action
     * on this screen.
     */
    @Override
    public void onUserRefreshed() {
    }

    @Override
    public void onUserLoadFailed() {
    }

    @Override
    public void onCodeSuccess() {
    }

    @Override
    public void onRequestFailed(String message) {
        // A failed request only shows the presenter's message.
        showToast(message);
    }

    @Override
    public void onVersionCheckFailed() {
    }

    @Override
    public void onVersionUpdated() {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
