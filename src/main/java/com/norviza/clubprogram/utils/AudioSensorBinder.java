package com.norviza.clubprogram.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ties voice playback to the proximity sensor: while a clip plays and the phone is held to the
 * ear, sound goes to the earpiece; away from the ear it goes to the speaker. Listening starts
 * when the binder is made.
 */
public class AudioSensorBinder implements SensorEventListener {

    private final MediaPlayer player;
    private final SensorManager sensorManager;
    private final AudioManager audioManager;
    private final Sensor proximity;
    private boolean registered;

    public AudioSensorBinder(AppCompatActivity activity, MediaPlayer player) {
        this.player = player;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        proximity = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        register();
    }

    /** Starts following the proximity sensor. */
    public synchronized void register() {
        if (!registered && proximity != null) {
            registered = sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void start() {
        register();
    }

    public void bind() {
        register();
    }

    /** Before a new clip: sound back on the speaker, still following the sensor. */
    public void reset() {
        toSpeaker();
    }

    public void prepare() {
        reset();
    }

    public void stop() {
        reset();
    }

    /** Stops following the sensor and puts sound back on the speaker. */
    public synchronized void unregister() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
        toSpeaker();
    }

    public void unbind() {
        unregister();
    }

    public void release() {
        unregister();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean nearEar = event.values[0] < Math.min(5f, event.sensor.getMaximumRange());
        boolean playing;
        try {
            playing = player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            playing = false;
        }
        if (nearEar && playing) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        } else {
            toSpeaker();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void toSpeaker() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
