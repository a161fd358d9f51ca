/*
 * Robolectric tests of the my tab for a man and a woman. Each sets up the account, opens the tab
 * and checks the profile, level label, wallet title and song-order rows. They also test copying
 * the ID to the clipboard and opening other screens from the tab through the helpers of
 * MyAreaTest.
 */
package com.norviza.clubprogram.view.my.fragment;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.my.MyAreaTest;
import com.norviza.clubprogram.view.my.activity.SettingActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderOutActivity;

import org.junit.Test;

import xindong.beauty.app.R;

public class MyTabTest extends MyAreaTest {

    @Test
    public void theMyTabShowsTheProfileAndBalanceFromTheServerAndCopiesTheId() {
        UserData me = signIn(1);
        // The account is changed before the tab opens, so the tab shows these values only if it
        // fetches them while loading.
        account(me).diamonds = 70;
        account(me).info.setNickname("阿杰");
        MyFragment my = openMyTab();
        View tab = my.getView();
        // The balance is polled with waitFor rather than read at once; the other fields are only
        // checked after it has shown up.
        waitFor("the balance", () -> "70".equals(text(tab, R.id.tv_diamond_number)));
        assertEquals("阿杰", text(tab, R.id.tv_name));
        // The label is "ID:" plus the unique code, while the clipboard check below expects the
        // bare code without that prefix.
        assertEquals("ID:" + me.getUserInfo().getUniqueCode(), text(tab, R.id.tv_id));
        assertEquals("VIP0", text(tab, R.id.tv_user_level));
        assertEquals("钱包充值", text(tab, R.id.tv_title_diamond));
        // Song orders are for VIP 3 and up among men.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_song_order_out).getVisibility());

        click(tab.findViewById(R.id.tv_copy));
        assertEquals("复制成功", latestToast());
        // The clipboard is read from the application context, so the copy must go to the system
        // clipboard and not to a local field.
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getUserInfo().getUniqueCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        openFromMyTab(my, R.id.tv_set, SettingActivity.class);
    }

    @Test
    public void aWomanSeesHerCharmLevelAndWalletAndHerSongOrders() {
        signIn(2);
        MyFragment my = openMyTab();
        View tab = my.getView();
        // A woman gets a charm-level label instead of the VIP label, and a different wallet title.
        assertEquals("魅力0级", text(tab, R.id.tv_user_level));
        assertEquals("我的钱包", text(tab, R.id.tv_title_diamond));
        // For her layout_song_order_in is hidden, while layout_song_order_out is shown and opens
        // SongOrderOutActivity.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_song_order_in).getVisibility());
        openFromMyTab(my, R.id.layout_song_order_out, SongOrderOutActivity.class);
    }
}
