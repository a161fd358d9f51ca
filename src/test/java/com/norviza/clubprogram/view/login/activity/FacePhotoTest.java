/*
 * Drives a woman's registration across Robolectric screens, from the registration form to the
 * certification prompt and on to the camera, then hands each screen's result back to the screen
 * that started it. openCamera keeps the registration and certification screens and their starting
 * intents in fields, so the first test can pass the camera result up the chain once the camera
 * finishes. The tests then check the shared test backend: the face URL bound to the number, the
 * created account, and a per-number preference flag. One test puts a plain file where the picture
 * folder should be and checks that the camera neither finishes nor returns a result.
 */
package com.norviza.clubprogram.view.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.main.activity.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

import app.net.PermissionHelper;
import app.net.PreferenceUtils;
import backend.MediaRoutes;
import xindong.beauty.app.R;

/** L5/L6: a woman registering takes a face photo on the capture screen; it is uploaded and bound to her number. */
public class FacePhotoTest extends AppTest {

    /**
     * Prefix the uploaded URL must start with. The test strips it to find the stored copy, so
     * MEDIA + "face-verification/a.jpg" maps to filesDir/oss/clubprogram/face-verification/a.jpg.
     */
    private static final String MEDIA = "http://clubprogram.media.example/";

    /** The registration screen of a new number with the female sex chosen, confirmed. */
    private PerfectInformationActivity registerAsWoman(String mobile) {
        PermissionHelper.setPrivacyAccepted(true);
        // The store issues a code for the number, so the intent carries the same mobile and code
        // extras that the login screen passes on.
        backend.store.issueCode(mobile);
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("code", backend.store.codeFor(mobile))
                .setClassName(MyApplication.getInstance(), PerfectInformationActivity.class.getName());
        // setup() drives the activity through create, start and resume, so its views exist and
        // respond to clicks.
        PerfectInformationActivity register = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        // Sex is chosen before confirm, because a confirm with no sex chosen only shows an error
        // and starts nothing.
        click(register.findViewById(R.id.layout_choose_female));
        click(register.findViewById(R.id.tv_confirm));
        return register;
    }

    /**
     * Set by openCamera and read again in the first test. receiveResult needs the exact intent
     * that started a screen to match its request, so the intents are kept along with the screens.
     */
    private PerfectInformationActivity register;
    private Intent toCertification;
    private RealCertificationActivity certification;
    private Intent toCamera;

    /** Registration of a woman -> the face photo prompt -> its camera (permission granted). */
    private CameraActivity openCamera(String mobile) {
        // The camera permission is granted ahead of time, so the camera screen opens without a
        // runtime permission request.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        register = registerAsWoman(mobile);
        // waitForStarted returns the intent the registration screen started, and the next line
        // checks that it targets the certification screen.
        toCertification = waitForStarted(register);
        assertEquals(RealCertificationActivity.class.getName(), toCertification.getComponent().getClassName());
        certification = Robolectric.buildActivity(RealCertificationActivity.class, toCertification).setup().get();
        click(certification.findViewById(R.id.tv_confirm));
        // toCamera is kept because the camera result is later delivered against this same intent.
        toCamera = waitForStarted(certification);
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        return Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
    }

    @Test
    public void aPhotoTakenOnTheCaptureScreenIsUploadedAndBoundBeforeRegistration() {
        String mobile = newMobile();
        CameraActivity camera = openCamera(mobile);
        // these starters ask for photos only: holding the button records nothing
        assertFalse(camera.findViewById(R.id.jcameraview).performLongClick());
        // A plain click takes the photo. The upload then runs asynchronously, so waitFor polls
        // until the camera finishes itself.
        click(camera.findViewById(R.id.jcameraview));
        waitFor("the upload and the result", camera::isFinishing);
        ShadowActivity shadowCamera = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadowCamera.getResultCode());
        // The result intent carries the uploaded URL under "intent_path" and a type under
        // "result_data_type". The type is expected to be 2; if the extra were missing it would
        // read as the default 0.
        String url = shadowCamera.getResultIntent().getStringExtra("intent_path");
        assertEquals(2, shadowCamera.getResultIntent().getIntExtra("result_data_type", 0));
        assertTrue(url, url.startsWith(MEDIA + "face-verification/") && url.endsWith(".jpg"));
        // Maps the URL back to a stored file by removing the MEDIA prefix, and a non-zero length
        // shows that the bytes were written.
        File stored = new File(MyApplication.getInstance().getFilesDir(), "oss/clubprogram/" + url.substring(MEDIA.length()));
        assertTrue("the picture is in storage", stored.length() > 0);

        // Delivers the camera result to the certification screen, which then finishes and sets its
        // own result. That result is passed up to the registration screen in turn.
        shadowOf(certification).receiveResult(toCamera, Activity.RESULT_OK, shadowCamera.getResultIntent());
        assertTrue(certification.isFinishing());
        shadowOf(register).receiveResult(toCertification, Activity.RESULT_OK, shadowOf(certification).getResultIntent());
        // Registration opens the main screen only after the certification result arrives. The face
        // binding, the account and the "<mobile>is_upload_base_face" preference are checked after
        // that.
        Intent main = waitForStarted(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(url, MediaRoutes.of(backend).baseFaceByMobile.get(mobile));
        assertNotNull(backend.store.byMobile(mobile));
        assertTrue(PreferenceUtils.getBoolean(mobile + "is_upload_base_face"));
    }

    @Test
    public void skippingThePhotoRegistersWithoutAFace() {
        String mobile = newMobile();
        PerfectInformationActivity register = registerAsWoman(mobile);
        Intent toCertification = waitForStarted(register);
        RealCertificationActivity certification = Robolectric.buildActivity(RealCertificationActivity.class, toCertification).setup().get();
        // Skip ends certification with RESULT_CANCELED. The next step delivers it with null data,
        // as Android does for a canceled result that has no intent.
        click(certification.findViewById(R.id.tv_skip));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(certification).getResultCode());

        shadowOf(register).receiveResult(toCertification, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
        // The account is still created, and its sex is 2, the female choice made in
        // registerAsWoman.
        assertEquals(2, backend.store.byMobile(mobile).info.getSex());
        assertNull(MediaRoutes.of(backend).baseFaceByMobile.get(mobile));
    }

    @Test
    public void aPictureThatCannotBeSavedIsNotUploadedAndTheCameraStaysOpen() throws IOException {
        CameraActivity camera = openCamera(newMobile());
        // the folder the camera saves pictures in cannot be made: a file is in its place
        File folder = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JCamera");
        // listFiles returns null when the folder is absent or is not a directory, hence the
        // empty-array fallback.
        File[] old = folder.listFiles();
        for (File file : old == null ? new File[0] : old) assertTrue(file.delete());
        // File.delete removes a directory only when it is empty, so the old contents are deleted
        // first. createNewFile then occupies the folder's path with a plain file.
        assertTrue(!folder.exists() || folder.delete());
        assertTrue(folder.createNewFile());

        click(camera.findViewById(R.id.jcameraview));
        // The failure arrives asynchronously as a toast. The camera must then still be open with
        // no result intent set.
        waitFor("the failure", () -> "上传失败，请重新上传".equals(latestToast()));
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(camera).getResultIntent());
    }
}
