/*
 * Shows a non-cancelable dialog for a level-two trial card. Its state is chosen once, when the
 * view is created, from the card status held in the application's user info. With an unused card,
 * the action button asks the presenter to upgrade. With an active card, a timer refreshes a
 * remaining-time label every second from the stored expiry time, until the status changes or the
 * time runs out. On expiry the dialog marks the card as used, posts a LevelUpCardExpiredEvent on
 * the default EventBus, greys the content and closes.
 */
package com.norviza.clubprogram.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;

import app.profile.UpgradePresenter;
import app.profile.UpgradeView;

import java.util.Formatter;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import xindong.beauty.app.R;

import app.event.LevelUpCardExpiredEvent;

public class LevelUpExDialogFragment extends BaseMvpDialogFragment<UpgradePresenter> implements UpgradeView {

    @BindView(R.id.tv_action)
    TextView actionTv;
    @BindView(R.id.tv_time_content)
    TextView timeContentTv;
    @BindView(R.id.view_content)
    FrameLayout contentView;
    @BindView(R.id.tv_level_two_title)
    TextView levelTwoTitleTv;
    @BindView(R.id.tv_level_two_detail_one)
    TextView levelTwoDetailOneTv;
    @BindView(R.id.tv_level_two_detail_two)
    TextView levelTwoDetailTwoTv;

    /**
     * Runs countdown ticks on its own background thread, so any view work must be posted back to
     * the UI thread; it is cancelled on expiry, on a status change and in onDestroyView.
     */
    final Timer countdownTimer = new Timer();

    /**
     * Reports a failed upgrade as a toast and leaves the dialog open.
     */
    @Override
    public void showUpgradeError(String result) {
        showToast(result);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isFullScreenDialog() {
        return false;
    }

    @Override
    protected UpgradePresenter createPresenter() {
        return new UpgradePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_level_up, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks so updateCountdown no longer touches views after they are destroyed;
        // cancelling a Timer that is already cancelled has no effect.
        countdownTimer.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // card status: 1 = unused, 2 = active, anything else = expired
        if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 1) {
            actionTv.setText("使用2级体验卡");
            timeContentTv.setText("使用时间：72小时内有效");
        } else if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 2) {
            actionTv.setText("2级体验卡生效中");
            // A delay of 0 and a period of 1000 ms fill the label at once and then refresh it
            // every second.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks arrive off the main thread, and views may only be changed on the
                    // UI thread, hence the hop.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                        }

                    });
                }
            }, 0, 1000);
        } else {
            // A status that is neither unused nor active shows the greyed, expired look without
            // starting the timer.
            resetCardToDisabled();
        }

        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time, so the button follows the current status
                // rather than the one seen when the view was created.
                if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 1) {
                    // The result comes back through the UpgradeView callbacks onUpgradeSuccess and
                    // showUpgradeError.
                    presenter.upgradeUser();
                } else {
                    dismiss();
                }
            }
        });

        // Returning true for the back key consumes it, so back cannot close the dialog; with
        // outside touches also disabled, it closes through the button, a successful upgrade or
        // expiry.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Serves both the expired state at creation and the moment the countdown ends: it sets the
     * disabled background, grey text and a zero time.
     */
    private void resetCardToDisabled() {
        contentView.setBackgroundResource(R.mipmap.bg_level_up_content_disable);
        levelTwoTitleTv.setTextColor(Color.parseColor("#999999"));
        levelTwoDetailOneTv.setTextColor(Color.parseColor("#999999"));
        levelTwoDetailTwoTv.setTextColor(Color.parseColor("#999999"));
        timeContentTv.setTextColor(Color.parseColor("#999999"));
        timeContentTv.setText("使用时间：00:00:00");
        actionTv.setText("2级体验卡已失效");
    }

    private void updateCountdown() {
        // The status can change elsewhere while the timer runs; any value other than active stops
        // the countdown and greys the card.
        if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() != 2) {
            resetCardToDisabled();
            countdownTimer.cancel();
            return;
        }

        // This is the remaining time in milliseconds, since the expiry value is compared directly
        // against System.currentTimeMillis().
        long secondsUntilEnd = MyApplication.getInstance().getUserExtInfo().getLevelUpCardExpiredAt() - System.currentTimeMillis();
        if (secondsUntilEnd <= 0) {
            // Setting the status to 3 makes later status checks, including the click handler,
            // treat the card as expired.
            MyApplication.getInstance().getUserExtInfo().setLevelUpCardStatus(3);
            EventBus.getDefault().post(new LevelUpCardExpiredEvent());
            resetCardToDisabled();
            countdownTimer.cancel();
            dismiss();
            return;
        }
        // Example: 3,725,000 ms left gives 3725 s, so hours 1, minutes 2 and seconds 5, and the
        // label shows 01:02:05. Hours are not wrapped at 24, so 72 hours left shows 72:00:00.
        long secondsLeft = secondsUntilEnd / 1000;
        long secondsLef = secondsLeft % 60;
        long minutesLef = (secondsLeft / 60) % 60;
        long hoursLef = secondsLeft / 3600;

        String text = new Formatter()
                .format("%02d:%02d:%02d", hoursLef, minutesLef, secondsLef).toString();
        timeContentTv.setText("使用时间：" + text);
    }

    @Override
    public void onUpgradeSuccess() {
        showToast("升级成功");
        dismiss();
    }
}
