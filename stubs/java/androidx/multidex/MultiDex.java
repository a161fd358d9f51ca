// Stand-in for AndroidX MultiDex: nothing to install, every class is on one class path here (as on API 21+).
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
