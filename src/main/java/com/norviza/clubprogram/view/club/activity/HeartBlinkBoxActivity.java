/*
 * Runs the heart blind-box screen: a tap asks BlinkBoxPresenter for a random match, and
 * showBlinkBoxResult receives the outcome. The remaining free-draw count lives in the
 * application's UserData. Each result writes the count back there and then redraws the button
 * label from it. A dialog lets the user open a chat with the drawn user (source 7) or draw again,
 * which repeats the same presenter-to-view loop.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.entiy.login.UserData;

import app.dialog.BlinkBoxDialog;

import app.profile.BlinkBoxPresenter;
import app.profile.BlinkBoxView;

import app.net.ImageLoader;
import app.net.PermissionHelper;

import xindong.beauty.app.R;

public class HeartBlinkBoxActivity extends BaseMvpActivity<BlinkBoxPresenter> implements BlinkBoxView {

    @BindView(R.id.img_bg_blink_box)
    ImageView imgBgBlinkBox;
    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;
    @BindView(R.id.tv_left)
    TextView backTv;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), HeartBlinkBoxActivity.class));
    }

    /**
     * The parameter only picks the branch, while the number shown is read from stored UserData.
     * The two agree because saveFreeBlindBoxTime stores the count before calling this. For
     * example, 0 or less shows the per-draw diamond price, and 3 shows the free-draw label with
     * the stored count.
     */
    private void refreshGoButtonText(int leftFreeTime) {
        //刷新按钮文案
        if (leftFreeTime <= 0) {
            tvGoAndGet.setText("2钻石/次");
        } else {
            tvGoAndGet.setText("抽个对象(今日免费" + MyApplication.getInstance().getUserData().getLeftFreeHeartBlindBoxTime() + "次）");
        }
    }

    /**
     * The order matters: the count is written to UserData and saved through updateUserData before
     * the label is refreshed, since refreshGoButtonText reads the stored value.
     */
    private void saveFreeBlindBoxTime(int leftFreeTime) {
        //保存剩于免费次数
        UserData userData = MyApplication.getInstance().getUserData();
        userData.setLeftFreeHeartBlindBoxTime(leftFreeTime);
        MyApplication.getInstance().updateUserData(userData);
        refreshGoButtonText(leftFreeTime);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_blink_box;
    }


    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showBlinkBoxResult(BlinkBoxResultBean blinkBoxBean) {
        //保存剩于免费次数
        saveFreeBlindBoxTime(blinkBoxBean.getLeftFreeHeartBlindBoxTime());
        // Confirm prefixes the drawn user's id with "co.user." to match the chat id format that
        // ChatActivity strips in onResume. Cancel draws again, which ends back in this method with
        // a new dialog.
        BlinkBoxDialog dialog = new BlinkBoxDialog(this, blinkBoxBean, new BlinkBoxDialog.BlinkBoxListener() {
            @Override
            public void onConfirm() {
                //进入对话
                ChatActivity.startWithSource(HeartBlinkBoxActivity.this, "co.user." + blinkBoxBean.getGirl().getUserId(), 7);
            }

            @Override
            public void cancel() {
                //重新抽取一个对象
                presenter.loadBlinkBox();
            }
        });
        dialog.show();
    }

    @Override
    protected BlinkBoxPresenter createPresenter() {
        return new BlinkBoxPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        //沉浸式标题栏
        PermissionHelper.setImmersiveStatusBar(this, true);
        // The title bar is given a fixed 44dp height and a top margin equal to the status bar
        // height. Because the immersive status bar lets the layout extend under it, this keeps the
        // title below it; for example, a 72px status bar moves the title down by 72px.
        View titleView = findViewById(R.id.include_title);
        int statusBar = PermissionHelper.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen_44));
        lps.setMargins(0, statusBar, 0, 0);
        titleView.setLayoutParams(lps);


        /**
         * 加载盲盒页面图片
         */
        ImageLoader.loadResImage(imgBgBlinkBox, R.mipmap.bg_blink_box);
        //点击返回键处理
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //刷新按钮文案
        refreshGoButtonText(MyApplication.getInstance().getUserData().getLeftFreeHeartBlindBoxTime());
        //点击抽个对像
        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadBlinkBox();
            }
        });
    }
}
