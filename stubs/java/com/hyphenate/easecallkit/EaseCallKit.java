// Stand-in for EaseCallKit: starts the app's call screen for a one-to-one call
package com.hyphenate.easecallkit;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easecallkit.base.EaseCallType;

import java.util.Map;

public class EaseCallKit {
    private static final EaseCallKit instance = new EaseCallKit();

    public static EaseCallKit getInstance() {
        return instance;
    }

    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext, Class<?> cls, int callMode, int fromSource) {
        startSingleCall(type, user, ext, cls, callMode, false, fromSource);
    }

    // Opens cls with the extras "username", "type" (EaseCallType ordinal), "isComingCall" (false),
    // "call_mode", "is_call_square" and "from".
    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext, Class<?> cls, int callMode, boolean isCallSquare, int fromSource) {
        Context context = EMClient.getInstance().getContext();
        if (context == null || cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("username", user);
        intent.putExtra("type", type.ordinal());
        intent.putExtra("isComingCall", false);
        intent.putExtra("call_mode", callMode);
        intent.putExtra("is_call_square", isCallSquare);
        intent.putExtra("from", fromSource);
        if (ext != null) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        context.startActivity(intent);
    }
}
