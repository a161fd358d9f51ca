package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Help: voice summon orders. */
public class VoiceOrderHelpDialog extends HelperDialog {

    /**
     * Help for voice summon orders: a fixed title and body on the shared layout, with no listener.
     */
    public VoiceOrderHelpDialog(@NonNull Context context) {
        super(context, "语音接单说明", "接下语音召唤单，用语音回复对方即可获得收益。", null);
    }
}
