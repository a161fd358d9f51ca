// Stand-in for CJT JCameraView: camera and audio-permission failures
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
