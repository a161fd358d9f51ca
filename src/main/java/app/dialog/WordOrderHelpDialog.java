package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Help: text summon orders. */
public class WordOrderHelpDialog extends HelperDialog {

    /**
     * Help for text summon orders, with fixed texts that include the daily reset note, and no
     * confirm listener.
     */
    public WordOrderHelpDialog(@NonNull Context context) {
        super(context, "文字接单说明", "接下文字召唤单，回复对方即可获得收益，接单次数每日6点重置。", null);
    }
}
