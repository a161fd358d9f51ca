package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Help: taking voice calls from the pub. */
public class PubCallHelpDialog extends HelperDialog {

    public PubCallHelpDialog(@NonNull Context context) {
        super(context, "连麦接单说明", "开启连麦接单后，用户可向你发起语音连麦，通话时长计入收益。", null);
    }
}
