package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Help: publishing in the pub (type-1 chat order). */
public class PubHelpDialog extends HelperDialog {

    public PubHelpDialog(@NonNull Context context) {
        super(context, "小酒馆说明", "在小酒馆发布一句话，接单的用户会来找你聊天。", null);
    }
}
