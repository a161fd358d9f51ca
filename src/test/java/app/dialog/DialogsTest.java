/*
 * Robolectric tests of three dialogs shown over a bare activity. Each test checks the dialog's
 * text, its reported or performed action, and that it closes only on the expected trigger.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A fresh activity, built and taken through setup for each test instance, serves as the
     * dialogs' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogReportsTheChosenButtonAndCloses() {
        // Records the listener callbacks in order, so one assertion checks both which buttons were
        // reported and that each fired once.
        List<String> calls = new ArrayList<>();
        ConfirmDialog.GreetDialogListener listener = new ConfirmDialog.GreetDialogListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(activity, listener, "确定删除吗？");
        dialog.setConfirmText("删除");
        dialog.show();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        // Confirming fires onConfirm and dismisses the dialog.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // The same listener is reused, so its list gets the cancel call after the earlier confirm.
        ConfirmDialog second = new ConfirmDialog(activity, listener, "再想想");
        second.show();
        second.findViewById(R.id.tv_cancel).performClick();
        assertEquals(List.of("confirm", "cancel"), calls);
        assertFalse(second.isShowing());
    }

    @Test
    public void userActionDialogNamesTheUserTwiceAndClosesOnlyFromOk() {
        UserActionDialog dialog = new UserActionDialog(activity, "小云");
        dialog.show();
        String tip = ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString();
        // The given name appears twice inside the fixed tip text.
        assertEquals("首位和小云聊满16条私聊且小云充值成为VIP，将获得60.00钻石奖励", tip);
        // Back must not dismiss this dialog; only the OK button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void luckyBoxWinnerDialogShowsThePrizeAndClosesWhenItsAnimationEnds() {
        LuckyBoxWinnerDialog dialog = new LuckyBoxWinnerDialog(activity, "50");
        dialog.show();
        assertEquals("获得50钻", ((TextView) dialog.findViewById(R.id.tv_content_foreground)).getText().toString());
        assertTrue(dialog.isShowing());
        // Advances the main looper's clock by five seconds, running the posted animation steps,
        // after which the dialog must have dismissed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
    }
}
