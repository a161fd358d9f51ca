package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.net.PermissionHelper;
import app.network.RetrofitClient;
import backend.BackendServer;
import backend.CommunityRoutes;
import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /** Runs the clock on, e.g. while a recorder counts seconds (in frames: see idle). */
    protected static void pass(int seconds) {
        for (int i = 0; i < seconds * 20; i++) idle();
    }

    /** Waits out the throttle the reply buttons share, which ignores taps closer than half a second apart. */
    protected static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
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

    /** The activity the given one started, checked to be of the type, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = waitForStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen, once it has loaded the user's extended info (MyApplication.getUserExtInfo). */
    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the extended info", () -> MyApplication.getInstance().getUserExtInfo() != null);
        return main;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first text view in the tree whose text is the label, or null. */
    protected static View labelled(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row the list shows at the adapter position, or null while it is not laid out. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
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

    /** The backend's account of a user registered through the app. */
    protected static Store.Account account(UserData user) {
        return backend.store.accounts.get(id(user));
    }

    protected static String id(UserData user) {
        return user.getUserInfo().getUserId();
    }

    protected static String token(UserData user) {
        return user.getUserInfo().getToken();
    }

    /** VIP bought elsewhere: on the server's account and in the signed-in user's cached copy. */
    protected static void giveVip(UserData user, int level) {
        account(user).info.setVip(level);
        if (id(user).equals(MyApplication.getInstance().getUserInfo2().getUserId())) {
            UserData cached = MyApplication.getInstance().getUserData();
            cached.getUserInfo().setVip(level);
            MyApplication.getInstance().setUserData(cached);
        }
    }

    /**
     * A signed-in woman whose face the staff certified and who bound an ID card through the app's
     * API, so MainActivity gives her the order tab.
     */
    protected static Store.Account certifiedWoman() {
        UserData me = signIn(2);
        account(me).info.setIsCommunityCertification(1);
        bindIdCard(me.getUserInfo());
        return account(me);
    }

    /** Binds an ID card of her own (a valid number made from her id) and reloads her data as the app does. */
    protected static void bindIdCard(UserInfo me) {
        ApiService api = RetrofitClient.createApi();
        int id = Integer.parseInt(me.getUserId());
        String no = idCard(String.format("110105%d0101%03d", 1980 + id / 1000 % 20, id % 1000));
        api.submitIdCard(me.getUserId(), me.getToken(), no, "王芳").blockingFirst();
        MyApplication.getInstance().setUserData(api.getUserDetail(me.getUserId(), me.getToken(), me.getUserId()).blockingFirst().getData());
    }

    /** A resident ID number: the first 17 characters and their check character. */
    protected static String idCard(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * weights[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Another user publishes a text dynamic through the API; returns it. */
    protected static CommunityRoutes.Dynamic publish(Store.Account author, String content, int allowRecommend) {
        RetrofitClient.createApi().publishDynamic(author.info.getUserId(), author.info.getToken(), content, null, null, "1", null,
                allowRecommend).blockingFirst();
        CommunityRoutes.Dynamic last = null;
        for (CommunityRoutes.Dynamic dynamic : CommunityRoutes.of(backend).dynamics.values()) {
            if (dynamic.userId.equals(author.info.getUserId())) last = dynamic;
        }
        return last;
    }

    /**
     * What another user's phone sends while the app is signed in as the test's user: a request
     * made with their own credentials; returns the answer's body.
     */
    protected static String asUser(Store.Account who, String method, String pathAndQuery) throws IOException {
        String url = backend.baseUrl() + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?")
                + "userId=" + who.info.getUserId() + "&token=" + who.info.getToken();
        Request request = new Request.Builder().url(url).method(method, "GET".equals(method) ? null : RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Another user's POST (see asUser), which the backend must accept. */
    protected static void post(Store.Account as, String pathAndQuery) {
        String body;
        try {
            body = asUser(as, "POST", pathAndQuery);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (!body.contains("\"code\":1")) throw new IllegalStateException(body);
    }
}
