/*
 * Exercises the draw button of HeartBlinkBoxActivity. Each draw shows a BlinkBoxDialog holding one
 * woman from the backend store. Confirm opens ChatActivity with her, cancel draws again at once,
 * and close only dismisses. The label on the draw button tracks free draws left, then the diamond
 * price. Diamonds are set directly on the server account to move between refusal and a paid draw.
 */
package com.norviza.clubprogram.view.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.entiy.login.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.BlinkBoxDialog;
import backend.Store;
import xindong.beauty.app.R;

/** D4: the heart blind box draws a woman into its dialog; three draws a day are free, then each costs diamonds. */
public class BlinkBoxTest extends AppTest {

    /**
     * The latest dialog stays the previous one until the answer arrives, so the wait also requires
     * a different dialog; pass null for the first draw.
     */
    private static BlinkBoxDialog draw(HeartBlinkBoxActivity box, Dialog previous) {
        click(box.findViewById(R.id.tv_go_and_get));
        waitFor("a drawn woman", () -> ShadowDialog.getLatestDialog() instanceof BlinkBoxDialog && ShadowDialog.getLatestDialog() != previous);
        return (BlinkBoxDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDrawnWomanCanBeChattedWithRedrawnOrDismissedAndTheFourthDrawNeedsDiamonds() {
        UserData me = signIn(1);
        // a woman who recorded her voice introduction
        backend.store.create(newMobile(), 2).info.setVoiceIntroduce("http://clubprogram.media.example/pm/voice/intro.amr?duration=12");
        HeartBlinkBoxActivity box = Robolectric.buildActivity(HeartBlinkBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HeartBlinkBoxActivity.class)).setup().get();

        BlinkBoxDialog first = draw(box, null);
        // After the first free draw the button counts the free draws left, here two.
        assertEquals("抽个对象(今日免费2次）", text(box.getWindow().getDecorView(), R.id.tv_go_and_get));
        String name = text(first.getWindow().getDecorView(), R.id.tv_name);
        assertTrue(text(first.getWindow().getDecorView(), R.id.tv_record_time).matches("\\d+''"));
        click(first.findViewById(R.id.tv_confirm));
        assertFalse(first.isShowing());
        Intent chat = waitForStarted(box);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets "from" as 7 and the user id with the IM prefix "co.user.", which is
        // stripped to find the backend account.
        assertEquals(7, chat.getIntExtra("from", 0));
        Store.Account drawn = backend.store.account(chat.getStringExtra("userId").replace("co.user.", ""));
        assertEquals(2, drawn.info.getSex());
        assertEquals(drawn.info.getNickname(), name);
        assertTrue(drawn.info.getVoiceIntroduce().contains("?duration="));

        // cancel draws again at once; close only closes
        BlinkBoxDialog second = draw(box, first);
        click(second.findViewById(R.id.tv_cancel));
        // Cancel fires a new draw at once, using the third free draw; afterwards the button shows
        // the per-draw diamond price.
        waitFor("the redraw", () -> ShadowDialog.getLatestDialog() != second);
        Dialog third = ShadowDialog.getLatestDialog();
        assertEquals("2钻石/次", text(box.getWindow().getDecorView(), R.id.tv_go_and_get));
        click(third.findViewById(R.id.img_close));
        assertFalse(third.isShowing());
        // Close dismisses the dialog and starts no activity, unlike confirm.
        assertNull(shadowOf(box).getNextStartedActivity());

        click(box.findViewById(R.id.tv_go_and_get));
        // With no diamonds the fourth draw is refused by toast and no new dialog appears.
        waitFor("the refusal", () -> "钻石余额不足，请充值".equals(latestToast()));
        assertTrue("no new draw", ShadowDialog.getLatestDialog() == third);

        // Exactly one draw's price: the draw succeeds and the balance goes from 2 to 0.
        account(me).diamonds = 2;
        draw(box, third);
        assertEquals(0, account(me).diamonds);
    }
}
