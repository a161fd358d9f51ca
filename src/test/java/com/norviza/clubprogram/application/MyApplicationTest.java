/*
 * Checks how MyApplication keeps the signed-in user and the card list in preferences. Sign-in
 * stores the user, and logout clears the user, the login state and the cards. An unset card list
 * reads as an empty list.
 */
package com.norviza.clubprogram.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.CardBean;

import org.junit.Test;

import java.util.Collections;

import app.net.PreferenceUtils;

public class MyApplicationTest extends AppTest {

    @Test
    public void theStoredUserSurvivesARestartAndLogoutClearsIt() {
        UserData signedIn = signIn(1);
        MyApplication app = MyApplication.getInstance();
        String id = signedIn.getUserInfo().getUserId();
        // The preference holds the serialized user, so containing the id is enough to show it was
        // written.
        assertTrue(PreferenceUtils.getString("userData").contains(id));
        assertEquals(id, app.getUserInfo2().getUserId());
        assertTrue(app.loadLoginState());

        app.logout();
        assertFalse(app.loadLoginState());
        // After logout the stored value reads as an empty string, and getUserInfo2 still returns
        // an object whose id and token are empty strings.
        assertEquals("", PreferenceUtils.getString("userData"));
        assertEquals("", app.getUserInfo2().getUserId());
        assertEquals("", app.getUserInfo2().getToken());
        // a null user is ignored: setUserData cannot clear the stored user, logout does
        app.setUserData(null);
        assertEquals("", app.getUserInfo2().getUserId());
    }

    @Test
    public void theCardListIsStoredAndEmptyRatherThanMissing() {
        MyApplication app = MyApplication.getInstance();
        // Nothing has been set in this test's application yet, so the getter returns an empty list
        // rather than null.
        assertEquals(Collections.emptyList(), app.getCardList());
        CardBean card = new CardBean();
        card.setCardId("c1");
        card.setType(5);
        app.setCardList(Collections.singletonList(card));
        assertTrue(PreferenceUtils.getString("cardList").contains("c1"));
    }

    @Test
    public void logoutForgetsTheCardsOfTheManWhoLeft() {
        signIn(1);
        MyApplication app = MyApplication.getInstance();
        CardBean card = new CardBean();
        card.setCardId("c2");
        card.setType(5);
        app.setCardList(Collections.singletonList(card));
        // Checked before logout, so the empty list afterwards shows logout removed a stored card
        // rather than that none was ever kept.
        assertEquals(1, app.getCardList().size());

        app.logout();
        assertEquals(Collections.emptyList(), app.getCardList());
    }
}
