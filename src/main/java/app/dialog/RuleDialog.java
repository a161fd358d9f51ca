package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Help: the invite rules. */
public class RuleDialog extends HelperDialog {

    /**
     * Reuses the shared help layout with the invite-rule title and body, and no confirm listener.
     */
    public RuleDialog(@NonNull Context context) {
        super(context, "邀请规则", "分享邀请码给好友，好友注册后你可获得奖励，可在邀请记录中查看。", null);
    }
}
