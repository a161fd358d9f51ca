package com.norviza.clubprogram;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.net.PermissionHelper;
import app.network.RetrofitClient;
import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend replacement, started once on 127.0.0.1 at
 * the port the build reserved; the build also names it to the app through the api.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final BackendServer backend = new BackendServer();
    private static final int RUN = (int) (System.nanoTime() / 1000 % 10000);
    private static int nextMobile = 1;

    static {
        try {
            backend.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void signOut() {
        EMClient.getInstance().logout(true);
        // Frames run only as the clock moves: the login screen's arrows animate without end.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Lets what the test left run: answers still on their way (so they do not reach the next test's
     * app) and what is posted, e.g. ButterKnife re-enabling clicks after its debounce.
     */
    @After
    public void drainMainLooper() {
        settle();
    }

    /** Runs the main looper until the backend has had no request for a few rounds (at most 3 s). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quiet = backend.inFlight() > 0 ? 0 : quiet + 1;
        }
        idle();
    }

    /** A mobile number no test has used yet. */
    protected static synchronized String newMobile() {
        String mobile;
        do {
            // the login screen treats numbers containing 10000 as test numbers that get no code
            mobile = String.format("139%04d%04d", RUN, nextMobile++);
        } while (mobile.contains("10000"));
        return mobile;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what + " (last toast: " + latestToast() + ")", condition.getAsBoolean());
    }

    /**
     * Runs what is posted, moving the clock on by a few frames: with the choreographer paused, a
     * frame (and the layout pass holding back plain posts behind its barrier) runs only as the clock moves.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks and lets the click's work run; ButterKnife ignores a second click until then. */
    protected static void click(View view) {
        assertTrue("clickable " + view, view.performClick());
        idle();
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent waitForStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A signed-in user as the login and loading screens leave one: privacy accepted, the account's
     * data stored by MyApplication, the IM client started and logged in, the version record stored.
     * The account is registered on the backend through the app's own API.
     */
    protected static UserData signIn(int sex) {
        PermissionHelper.setPrivacyAccepted(true);
        String mobile = newMobile();
        backend.store.issueCode(mobile);
        BaseData<UserData> registered = RetrofitClient.createApi().registerUser(mobile, backend.store.codeFor(mobile), "", "",
                String.valueOf(sex), null, null, null, null, null, null, null, null).blockingFirst();
        UserData data = registered.getData();
        MyApplication.getInstance().setUserData(data);
        MyApplication.getInstance().setLoggedIn(true);
        EMClient.getInstance().login("co.user." + data.getUserInfo().getUserId(), "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new IllegalStateException(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        MyApplication.getInstance().initPushService();
        MyApplication.getInstance().setVersionData(RetrofitClient.createApi().getVersion().blockingFirst().getData());
        // the IM client outlives each test's Application: point it at this one
        EMClient.getInstance().init(RuntimeEnvironment.getApplication(), null);
        return data;
    }
}
