/*
 * Hosts the voice call screen by inflating activity_voice_call and creating a fresh
 * VoiceOrderPresenter through the BaseMvpActivity hooks. It registers as the presenter's
 * VoiceOrderView and also as a click and sensor listener, but every callback body here is empty.
 * Order, user and completion results, sensor readings and taps therefore reach this class and
 * change nothing on screen.
 */
package com.norviza.clubprogram.view.club.activity;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import app.presenter2.VoiceOrderPresenter;
import app.presenter2.VoiceOrderView;

import xindong.beauty.app.R;

@SuppressLint("Registered")
public class CallActivity extends BaseMvpActivity<VoiceOrderPresenter>
        implements VoiceOrderView, View.OnClickListener, SensorEventListener {

    String cancelledText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_call;
    }

    @Override
    protected VoiceOrderPresenter createPresenter() {
        // A new presenter is built each time the base class asks, so the presenter holds no state
        // from an earlier instance of this screen.
        return new VoiceOrderPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        super.initView();
        // read here, not as a field initializer: resources exist only once the activity is attached
        cancelledText = getResources().getString(R.string.Has_been_cancelled);
    }

    @Override
    public void onVoiceOrderLoaded(VoiceOrderData voiceOrder) {

    }

    @Override
    public void onUserLoaded(UserData userData, boolean isMe) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View v) {

    }
}
