package com.norviza.clubprogram.view.my;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.my.fragment.MyFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import xindong.beauty.app.R;

/** What the tests of the "my" screens share: opening screens, picking files, finding rows. */
public abstract class MyAreaTest extends AppTest {

    /** The app signed in as a user registered earlier, stored as the login screen stores one. */
    protected static void useAs(UserData user) {
        MyApplication.getInstance().setUserData(user);
    }

    /** The main screen on the "my" tab. */
    protected static MyFragment openMyTab() {
        // The cached copy loses its skill check (the tab takes none as "not known"), so the wait
        // below sees the server's copy arrive.
        UserData cached = MyApplication.getInstance().getUserData();
        cached.setSkillCheck(null);
        MyApplication.getInstance().setUserData(cached);
        MainActivity main = openMain();
        click(main.findViewById(R.id.tv_tab_my));
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        waitFor("the profile from the server", () -> MyApplication.getInstance().getUserData().getSkillCheck() != null);
        return my;
    }

    /** Clicks a view of the my tab and opens the screen it starts. */
    protected static <T extends Activity> T openFromMyTab(MyFragment my, int id, Class<T> type) {
        click(my.getView().findViewById(id));
        return next(my.getActivity(), type);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static View view(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A small file as the camera, the microphone or the gallery would leave it. */
    protected static String file(String name) {
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /** The user picks the file in the picker the activity has just opened for a result. */
    protected static void pick(Activity activity, String path) {
        Intent picker = waitForStarted(activity);
        MediaFile media = new MediaFile();
        media.setPath(path);
        ArrayList<MediaFile> medias = new ArrayList<>();
        medias.add(media);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Intent result = new Intent().putStringArrayListExtra("selectItems", paths).putParcelableArrayListExtra("selectMedias", medias);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        return fragment(activity.getSupportFragmentManager(), tag);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentManager manager, String tag) {
        T fragment = (T) manager.findFragmentByTag(tag);
        assertNotNull("fragment " + tag, fragment);
        return fragment;
    }

    /** The row of the list that shows the text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Items the list's adapter holds (headers, footers and the empty view not counted). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
