// Stand-in for Lottie: an ImageView that runs a 0..1 progress animator with listeners (the animation itself is not
// read or drawn)
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Real compositions carry their own length; one second stands for it here.
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
            }
        });
        if (attrs != null) {
            // Only lottie_loop and lottie_autoPlay are read here; Lottie also takes attributes
            // such as lottie_fileName and lottie_rawRes, which this stub ignores.
            if (attrs.getAttributeBooleanValue(APP_NS, "lottie_loop", false)) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
            }
            if (attrs.getAttributeBooleanValue(APP_NS, "lottie_autoPlay", false)) {
                playAnimation();
            }
        }
    }

    /** Animation from the assets folder, e.g. "voicenew.json". */
    public void setAnimation(String assetName) {
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public float getProgress() {
        return progress;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }
}
