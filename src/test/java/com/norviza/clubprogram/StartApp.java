/*
 * Starts the app from its loading screen under Robolectric and prints what the top screen and any
 * showing dialog display. If a consent dialog is up, it accepts the terms and prints the screen
 * that follows. start drives the flow. print settles the looper, then gathers texts through
 * collect, which walks the view tree depth first. activityClass turns the started intent back into
 * a class, so Robolectric can build the next activity from that same intent.
 */
package com.norviza.clubprogram;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norviza.clubprogram.view.login.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import xindong.beauty.app.R;

/**
 * The start command (see README): the backend replacement on 127.0.0.1, then the app from its
 * launcher, MyApplication first. Prints the activity on top and the texts it shows, then agrees
 * to the privacy terms as a new user would and prints the screen that follows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("backend replacement at " + System.getProperty("api.base.url"));
        // setup() runs create, start and resume, so any dialog the loading screen opens on
        // creation exists before the check below.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle();
        print(loading);
        // The latest dialog may be null or already dismissed, hence both checks; without a showing
        // consent dialog only the first screen is printed.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.tv_agree).performClick();
            Intent next = waitForStarted(loading);
            print(Robolectric.buildActivity(activityClass(next), next).setup().get());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is loaded by the component's full name, and a missing class is rethrown
            // unchecked so the test fails with it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        // Idling first lets posted work and a layout pass run, so the texts read are the ones the
        // screen shows.
        idle();
        System.out.println("== on top: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree, so children of hidden containers are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text falls back to the hint in parentheses, so empty input fields still
            // appear; a view with neither adds nothing.
            if (text != null && text.length() > 0) texts.add(text.toString());
            else if (hint != null && hint.length() > 0) texts.add("(" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
