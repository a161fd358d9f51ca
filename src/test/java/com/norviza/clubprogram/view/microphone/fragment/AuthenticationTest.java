/*
 * Drives the certification hub on a signed-in woman's first home tab through Robolectric. openHub
 * builds MainActivity, calls idle() and takes the fragment registered under tag0, and row reads
 * one status label from that fragment's view. One test follows each pending row to the activity it
 * starts, then carries a face photo through CameraActivity and back as an activity result until
 * the backend holds it. The other binds an identity card first and checks that the passed row
 * starts nothing. signIn must run before openHub so that the tab is built for that account.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norviza.clubprogram.AppTest;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.my.activity.CertificationCardActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.MediaRoutes;
import xindong.beauty.app.R;

/** The certification hub a woman sees on her home tab until she is certified. */
public class AuthenticationTest extends AppTest {

    private MainActivity main;
    private AuthenticationFragment hub;

    private void openHub() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The cast expects the hub in tag0. For a certified woman, OrderTest finds OrderFragment
        // there instead, so this only holds while she is uncertified.
        hub = (AuthenticationFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private String row(int id) {
        return text(hub.getView(), id);
    }

    @Test
    public void eachPendingRowLeadsToItsCheckAndAFacePhotoGoesUnderReview() {
        UserInfo me = signIn(2).getUserInfo();
        openHub();
        assertEquals("去认证", row(R.id.tv_real_name_result));
        assertEquals("去认证", row(R.id.tv_voice_result));
        click(hub.getView().findViewById(R.id.tv_real_name_result));
        assertEquals(CertificationCardActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        click(hub.getView().findViewById(R.id.tv_voice_result));
        Intent voice = waitForStarted(main);
        assertEquals(VoiceRecordActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(1, voice.getIntExtra("type", 0));

        // The camera permission is granted on the application shadow before the face row is
        // tapped, so the started-for-result intent read below comes from a tap made with the
        // camera allowed.
        shadowOf(main.getApplication()).grantPermissions("android.permission.CAMERA");
        assertEquals("去认证", row(R.id.tv_face_result));
        click(hub.getView().findViewById(R.id.tv_face_result));
        ShadowActivity.IntentForResult toCamera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        // The camera is built from the very intent the hub sent, so it gets the hub's extras
        // without a real start through the system. The shutter click then finishes it and leaves a
        // result intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        click(camera.findViewById(R.id.jcameraview));
        waitFor("the photo taken", camera::isFinishing);
        // The camera's result intent is handed to MainActivity by hand with RESULT_OK. This
        // delivery is what lets the hub submit the photo and wait for the toast.
        shadowOf(main).receiveResult(toCamera.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitFor("the photo submitted", () -> "提交成功,请耐心等待审核～".equals(latestToast()));
        assertEquals("审核中", row(R.id.tv_face_result));
        // The backend keeps the submitted face photo by mobile number, and the check only needs
        // the stored location to contain face-verification.
        assertTrue(MediaRoutes.of(backend).baseFaceByMobile.get(me.getMobile()).contains("face-verification"));
    }

    @Test
    public void aCheckAlreadyPassedIgnoresTaps() {
        UserInfo me = signIn(2).getUserInfo();
        // The identity card is bound on the backend before the hub loads, so the real-name row
        // starts out passed rather than pending.
        bindIdCard(me);
        openHub();
        assertEquals("已认证", row(R.id.tv_real_name_result));
        click(hub.getView().findViewById(R.id.tv_real_name_result));
        // A null next started activity shows that tapping the passed row started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
