/*
 * Static shortcuts over one private SharedPreferences file in the application context: getters
 * return fixed defaults for absent keys, and each writer opens an editor and commits a single
 * change.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.norviza.clubprogram.application.MyApplication;

/**
 * 键值-SharedPreferences快速存取
 */
public class PreferenceUtils {
    /**
     * Every method uses this one file, so keys are shared app-wide; reading a key with a getter of
     * another type than the one that stored it throws ClassCastException.
     */
    private static String prefsName = "Constant";

    public static boolean getBoolean(String key) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // Absent keys return false, 0, 0L or an empty string, so a stored default cannot be told
        // apart from a missing key.
        return prefs.getBoolean(key, false);
    }

    public static int getInt(String key) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public static long getLong(String key) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    public static String getString(String key) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // An empty string rather than null for missing strings.
        return prefs.getString(key, "");
    }

    public static void remove(String key) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // commit writes synchronously on the calling thread, so the change is on disk when the
        // method returns.
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
