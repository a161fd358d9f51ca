/*
 * Wraps a title-bar layout inside an activity: its views are looked up once by id at construction,
 * so the activity's content view must already be set, and the back area finishes the activity
 * until a caller replaces its listener.
 */
package app.net;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xindong.beauty.app.R;

public class TitleBar {

    private Activity activity;
    private LinearLayout backLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private RelativeLayout titleLayout;
    private TextView unreadMsgText;

    public TitleBar(Activity activity) {
        this.activity = activity;
        initViews();
        bindClick();
    }
    
    
    private void bindClick() {
        // Default back action; setLeftLayoutClickListener later replaces this listener rather than
        // adding a second one.
        backLayout.setOnClickListener(v -> onBackClick(v));
    }

    private void initViews() {
        titleLayout = activity.findViewById(R.id.rl_title);
        backLayout = activity.findViewById(R.id.rl_btn_back);
        leftText = activity.findViewById(R.id.tv_left);
        titleText = activity.findViewById(R.id.tv_title);
        rightText = activity.findViewById(R.id.tv_right);
        unreadMsgText = activity.findViewById(R.id.tv_unread_msg_number);
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    /**
     * Calling this also makes the back area visible, whatever its layout visibility.
     */
    public LinearLayout getBackLayout() {
        backLayout.setVisibility(View.VISIBLE);
        return backLayout;
    }

    /**
     * Same side effect: the right text becomes visible on access.
     */
    public TextView getRightText() {
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    // 根据需求自定义标题栏颜色
    public void setTitleBackground(int color) {
        // Takes a resolved color int, not a resource id.
        titleLayout.setBackgroundColor(color);
    }

    /**
     * 设置返回按钮的点击事件处理程序
     *
     * @param listener 返回按钮的点击事件处理程序
     */
    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    /**
     * 设置右按钮的点击事件处理程序
     *
     * @param listener 右按钮的点击事件处理程序
     */
    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }


}
