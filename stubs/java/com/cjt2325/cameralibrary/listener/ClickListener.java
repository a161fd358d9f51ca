// Stand-in for CJT JCameraView: click of the camera view's side buttons
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
