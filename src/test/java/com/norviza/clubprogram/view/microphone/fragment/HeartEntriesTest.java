/*
 * Checks two entries on a man's first home tab. openEntry builds MainActivity, waits for an entry
 * with the given label to appear, taps it and returns the intent it started, and each test builds
 * the target activity from that intent. The blind-box test reads the label that carries the day's
 * free draws. The voice-search test greets a woman's voice card after a confirmation dialog,
 * checks the message stored in the backend conversation and that the button locks, then follows
 * the chat and report buttons to their intents. signIn must run before openEntry, because the tab
 * depends on the signed-in account.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.HeartBlinkBoxActivity;
import com.norviza.clubprogram.view.club.activity.HeartVoiceSearchActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.MicrophoneRoutes;
import backend.Store;
import xindong.beauty.app.R;

public class HeartEntriesTest extends AppTest {

    /** The men's home tab; taps the entry of this name and returns what it started. */
    private static Intent openEntry(String entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home view is fetched once, and waitFor then polls that same view, so entries that
        // arrive after setup are still found.
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitFor("the entry " + entry, () -> labelled(home, entry) != null);
        click(labelled(home, entry));
        return waitForStarted(main);
    }

    @Test
    public void theHomeEntryOpensTheBlindBoxWithTheDaysFreeDraws() {
        signIn(1);
        // Building the box from the started intent passes on the entry's extras, without starting
        // the activity through the system.
        HeartBlinkBoxActivity box = Robolectric.buildActivity(HeartBlinkBoxActivity.class, openEntry("心动盲盒")).setup().get();
        assertEquals("抽个对象(今日免费3次）", text(box.getWindow().getDecorView(), R.id.tv_go_and_get));
    }

    @Test
    public void theVoiceSearchGreetsAVoiceOnceAfterConfirmingAndOpensChatAndReport() {
        UserData me = signIn(1);
        // The man gets ten diamonds so that he can pay for the greeting the confirmation dialog
        // describes.
        account(me).diamonds = 10;
        // A fresh account of type 2 with a voice introduction gives the search a card to show.
        Store.Account her = backend.store.create(newMobile(), 2);
        her.info.setVoiceIntroduce("http://clubprogram.media.example/voice/intro.amr");
        HeartVoiceSearchActivity search = Robolectric.buildActivity(HeartVoiceSearchActivity.class, openEntry("声音搜索")).setup().get();
        // Her card is found by her nickname inside the gallery, which shows the search listed this
        // account and not another.
        waitFor("her voice card", () -> labelled(search.findViewById(R.id.banner_gallery), her.info.getNickname()) != null);
        View card = search.findViewById(R.id.banner_gallery);

        click(card.findViewById(R.id.tv_voice_search_accost));
        assertEquals("搭讪对方将会消耗一次私聊卡券或者2钻石", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("the greeting sent", () -> "搭讪成功，去私聊页开启私聊吧".equals(latestToast()));
        // After a confirmed greeting, the button is relabelled and disabled, so it cannot greet
        // the same voice a second time.
        TextView accost = card.findViewById(R.id.tv_voice_search_accost);
        assertEquals("已搭讪", accost.getText().toString());
        assertFalse(accost.isEnabled());
        // She is a brand-new account, so the first message between the two ids can only be the
        // greeting just sent.
        MicrophoneRoutes.Message sent = MicrophoneRoutes.of(backend).conversation(me.getUserInfo().getUserId(), her.info.getUserId()).get(0);
        assertEquals("我被你的声音深深的吸引住了，可以交个朋友嘛？", sent.content);

        click(card.findViewById(R.id.tv_voice_search_chat));
        Intent chat = waitForStarted(search);
        // Chat is addressed by IM user name: the prefix co.user. and then her user id, the same
        // form SummonTest uses when it fakes incoming messages.
        assertEquals("co.user." + her.info.getUserId(), chat.getStringExtra("userId"));
        assertEquals(8, chat.getIntExtra("from", 0));
        click(card.findViewById(R.id.tv_voice_search_report));
        Intent report = waitForStarted(search);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(4, report.getIntExtra("type", 0));
    }
}
