/*
 * Drives MainActivity for a signed-in man and a signed-in woman and checks which fragment each
 * bottom tab holds. Fragments are found by the tag "tab" plus their index. Clicking a tab view
 * shows that tab's fragment and hides the previous one. An OpenCallEvent on the default EventBus
 * switches to the second tab.
 */
package com.norviza.clubprogram.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.club.fragment.ClubMessageFragment;
import com.norviza.clubprogram.view.community.activity.VoiceMeetFragment;
import com.norviza.clubprogram.view.community.fragment.CommunityFragment;
import com.norviza.clubprogram.view.microphone.fragment.AuthenticationFragment;
import com.norviza.clubprogram.view.microphone.fragment.ChatSummonFragment;
import com.norviza.clubprogram.view.microphone.fragment.StartChatFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.event.OpenCallEvent;
import xindong.beauty.app.R;

public class MainActivityTest extends AppTest {

    private static Fragment tab(MainActivity main, int index) {
        // Returns null for a tab never opened, so an instanceof check on it fails rather than
        // throwing.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    @Test
    public void aManGetsHisTabsHisCardsAndTheCallTabOnRequest() {
        signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(tab(main, 0) instanceof ChatSummonFragment);
        assertTrue(tab(main, 0).isResumed());
        // The card list fills after the main screen's request answers, so the test polls until the
        // 22 cards issued at registration are stored.
        waitFor("the cards given at registration", () -> MyApplication.getInstance().getCardList().size() == 22);

        click(main.findViewById(R.id.tv_tab_community));
        assertTrue(tab(main, 2) instanceof CommunityFragment);
        // Switching tabs hides the first fragment instead of removing it, so it is still found
        // under tab0.
        assertTrue(tab(main, 0).isHidden());
        click(main.findViewById(R.id.tv_tab_message));
        assertTrue(tab(main, 3) instanceof ClubMessageFragment);
        click(main.findViewById(R.id.tv_tab_my));
        assertTrue(tab(main, 4) instanceof MyFragment);

        // idle then runs whatever the event's handler posted before the second tab is checked.
        EventBus.getDefault().post(new OpenCallEvent());
        idle();
        assertTrue(tab(main, 1) instanceof VoiceMeetFragment);
        assertTrue(main.findViewById(R.id.tv_tab_second).isSelected());
    }

    @Test
    public void anUncertifiedWomanStartsOnTheCertificationHubWithTheAccostTab() {
        signIn(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(tab(main, 0) instanceof AuthenticationFragment);
        // For a woman the second tab holds StartChatFragment, and its label differs from the man's
        // call tab.
        click(main.findViewById(R.id.tv_tab_second));
        assertTrue(tab(main, 1) instanceof StartChatFragment);
        assertEquals("搭讪", text(main.getWindow().getDecorView(), R.id.tv_tab_second));
    }
}
