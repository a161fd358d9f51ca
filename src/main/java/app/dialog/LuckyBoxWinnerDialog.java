/*
 * Plays a win animation over two stacked text views that both read 获得 plus the prize plus 钻. The
 * text fades in and out with the animation's progress, and the dialog closes when the animation
 * ends. Back presses and outside touches cannot cancel it, so reaching the end of the animation is
 * its normal way out.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import xindong.beauty.app.R;

public class LuckyBoxWinnerDialog extends Dialog {
    private LottieAnimationView winnerAnim;
    /**
     * Background and foreground copies get the same text and the same alpha, so they always fade
     * together.
     */
    private TextView backgroundText;
    private TextView foregroundText;

    private String prize;

    public LuckyBoxWinnerDialog(@NonNull Context context, String prize) {
        super(context, R.style.CenterDialogStyle);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.prize = prize;
    }
    /**
     * Maps progress from 0 to 1 onto alpha. 0.1875 gives 0.5 on the way in, 0.375 to 0.75 stays at
     * 1, and 0.875 gives 1 - 0.125 / 0.25 = 0.5 on the way out, reaching 0 at 1.0. The boundary
     * values 0.375 and 0.75 fall in the middle branch.
     */
    private void updateTextAlpha(float progress) {
        // 第一阶段: 0% - 37.5% (透明度从0渐变到1)
        if (progress < 0.375f) {
            float alpha = progress / 0.375f;
            backgroundText.setAlpha(alpha);
            foregroundText.setAlpha(alpha);
        }
        // 第二阶段: 37.5% - 75% (透明度保持1)
        // 第三阶段: 75% - 100% (透明度从1渐变到0)
        else if (progress > 0.75f) {
            float alpha = 1f - ((progress - 0.75f) / 0.25f);
            backgroundText.setAlpha(alpha);
            foregroundText.setAlpha(alpha);
        }
        // 37.5% - 75% 保持完全不透明
        else {
            backgroundText.setAlpha(1f);
            foregroundText.setAlpha(1f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lucky_box_winner);
        setCancelable(false);

        backgroundText = findViewById(R.id.tv_content_background);
        foregroundText = findViewById(R.id.tv_content_foreground);

        // prize is inserted as given, so 50 becomes 获得50钻.
        backgroundText.setText("获得" + prize + "钻");
        foregroundText.setText("获得" + prize + "钻");

        winnerAnim = findViewById(R.id.anim_winner);
        winnerAnim.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取动画进度 (0f ~ 1f)
                float progress = winnerAnim.getProgress();
                updateTextAlpha(progress);
            }
        });

        // Only the end callback acts, and it closes the dialog; start, cancel and repeat do
        // nothing.
        winnerAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后关闭dialog
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
