package com.norviza.clubprogram.view.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import xindong.beauty.app.R;

public class CommunityTest extends AppTest {

    @Test
    public void explore() {
        signIn(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.tv_tab_community));
        idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertNotNull(tab);
        for (int i = 0; i < 20; i++) idle();
        System.out.println("TAB VIEW " + tab.getView());
        System.out.println("TOAST " + latestToast());
    }
}
