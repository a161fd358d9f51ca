// Stand-in for Lottie: an ImageView that keeps its animation name and runs a 0..1 progress animator with listeners
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String animationName;
    private int animationResId;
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
            animationName = attrs.getAttributeValue(APP_NS, "lottie_fileName");
            animationResId = attrs.getAttributeResourceValue(APP_NS, "lottie_rawRes", 0);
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
        animationName = assetName;
        animationResId = 0;
    }

    public void setAnimation(int rawRes) {
        animationResId = rawRes;
        animationName = null;
    }

    public String getAnimationName() {
        return animationName;
    }

    public int getAnimationResId() {
        return animationResId;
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
