/*
 * Robolectric tests that sign in, walk from the main screen through the my tab and the settings to
 * the about web page, and then hand link URLs to the page's WebViewClient to check what each link
 * does. openAboutPage stores the opened page and its WebView in the page and web fields, which
 * follow and nextScreen then read, so both tests call it first. follow calls
 * shouldOverrideUrlLoading directly, as the WebView would for a navigation, and then calls idle()
 * before returning. After that, the test looks for the dialog fragment, toast or started screen
 * that the link should produce.
 */
package com.norviza.clubprogram.view.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.fragment.MyFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.HelperDialog;

import xindong.beauty.app.R;

/** L8: a web page opened from the settings, and the links the page may follow. */
public class WebPageTest extends AppTest {

    /**
     * Set by openAboutPage and read by follow and nextScreen, so they stay null until it has run.
     */
    private WebviewActivity page;
    private WebView web;

    /** Main screen (which loads the user's extra info) -> my tab -> settings -> about. */
    private void openAboutPage(int sex) {
        // The sex value goes to signIn; the tests pass 1 for a man and 2 for a woman, and that
        // choice changes the singer-workbench toast.
        signIn(sex);
        MainActivity main = openMain();
        click(main.findViewById(R.id.tv_tab_my));
        // The my tab's fragment is looked up by the tag "tab4" once the tab is clicked; the cast
        // fails if that tag holds another fragment type.
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        click(my.getView().findViewById(R.id.tv_set));
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings.findViewById(R.id.layout_about_web));
        page = next(settings, WebviewActivity.class);
        web = page.findViewById(R.id.webview);
    }

    /** What the page's client answers when the page follows the link. */
    private boolean follow(String url) {
        // The client is fetched through the shadow on every call, so it is whatever client the
        // page has set by then.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // By WebViewClient's contract, true means the client consumed the link itself and false
        // means the WebView should load it.
        boolean handled = client.shouldOverrideUrlLoading(web, url);
        idle();
        return handled;
    }

    private String nextScreen() {
        Intent next = shadowOf(page).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call does not see the
        // same screen again, and it gives null when nothing was started since the last check.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void thePageLoadsAndItsAppLinksOpenTheirScreens() {
        openAboutPage(1);
        assertEquals("https://app.example/background/variants/about-app.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title).getVisibility());

        // An ordinary https link is left to the WebView (false) and starts no screen.
        assertFalse("other pages load in the view", follow("https://app.example/background/tasks.html"));
        assertNull(nextScreen());

        // Each juyue action link is consumed (true); recharge, vipexperience and gift each add a
        // dialog fragment, found by its tag in the page's fragment manager.
        assertTrue(follow("juyue://action/recharge"));
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("RechargeDialogFragment"));
        assertTrue(follow("juyue://action/vipexperience"));
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("LevelUpExDialogFragment"));
        assertTrue(follow("juyue://action/gift?userid=10001"));
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("GiftDialogFragment"));

        assertTrue(follow("juyue://action/homepage?userid=10001"));
        // The intent is read directly here so its extras can be checked; the userid query value
        // 10001 arrives as the string extra "userId".
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10001", home.getStringExtra("userId"));
        assertTrue(follow("juyue://action/weekrank"));
        Intent rank = shadowOf(page).getNextStartedActivity();
        assertEquals(IncomeRankActivity.class.getName(), rank.getComponent().getClassName());
        assertTrue(rank.getBooleanExtra("showWeekRank", false));
        // The rank intent is reused to launch the rank screen, so the showWeekRank extra really
        // reaches it.
        weekRankHelp(rank);
        assertTrue(follow("juyue://action/share"));
        assertEquals(WXEntryActivity.class.getName(), nextScreen());
        // An unknown action still returns true, so it is not handed to the WebView, yet it starts
        // nothing.
        assertTrue("an unknown app link is swallowed", follow("juyue://action/unknown"));
        assertNull(nextScreen());

        // a new man is not a singer and below level 3
        assertTrue(follow("juyue://action/singerWorkbench"));
        assertNull(nextScreen());
        assertEquals("3级即可解锁点唱功能", latestToast());

        // close-model starts the main screen and finishes the page in the same step.
        assertTrue(follow("mls://close-model"));
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBackLinkClosesThePageAndKeyboardLinkHidesBack() {
        openAboutPage(2);
        assertTrue(follow("juyue://action/singerWorkbench"));
        // For a woman (2) the same link gives the face-verification toast instead of the level-3
        // one.
        assertEquals("通过人脸认证解锁点唱功能", latestToast());

        assertTrue(follow("mls://close-keyboard"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_btn_back).getVisibility());
        assertFalse(page.isFinishing());
        assertTrue(follow("mlt://back"));
        assertTrue(page.isFinishing());
    }

    /** The week rank opened by the link explains itself in the help dialog. */
    private static void weekRankHelp(Intent rank) {
        // setup() takes the screen through create, start and resume, so its fragments have views
        // before they are searched.
        IncomeRankActivity ranks = Robolectric.buildActivity(IncomeRankActivity.class, rank).setup().get();
        idle();
        View help = null;
        // Any fragment may carry an img_helper icon; the last visible one in the manager's list is
        // the one clicked.
        for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
            View icon = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.img_helper);
            if (icon != null && icon.getVisibility() == View.VISIBLE) help = icon;
        }
        click(help);
        // getLatestDialog is the most recently shown dialog, which the click on the help icon is
        // expected to have opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HelperDialog);
        assertEquals("榜单说明", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }
}
