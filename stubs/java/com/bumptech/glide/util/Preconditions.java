// Stand-in for Glide: argument checks that throw like Glide's
package com.bumptech.glide.util;

import android.text.TextUtils;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }

    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
