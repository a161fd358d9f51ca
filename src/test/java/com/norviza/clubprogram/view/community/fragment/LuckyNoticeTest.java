package com.norviza.clubprogram.view.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.view.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.NoticeDialog;
import app.event.RefreshEvent;
import xindong.beauty.app.R;

/**
 * D4: the lucky-gift notice of the community feed. The backend replacement keeps no lucky-gift
 * pool, so the event the gift presenter posts on an award is posted here as it would be.
 */
public class LuckyNoticeTest extends AppTest {

    @Test
    public void aLuckyAwardShowsTheCharmGainedUntilAcknowledged() {
        signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_community));
        idle();
        Dialog before = ShadowDialog.getLatestDialog();

        EventBus.getDefault().post(new RefreshEvent(30, 360));
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != before && notice instanceof NoticeDialog);
        assertEquals("幸运礼物中奖啦，魅力值+30", text(notice.getWindow().getDecorView(), R.id.tv_content));
        click(notice.findViewById(R.id.tv_confirm));
        assertFalse(notice.isShowing());
    }
}
