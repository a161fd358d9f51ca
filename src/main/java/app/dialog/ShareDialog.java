/*
 * Lays the share options out as a full-width sheet at the bottom of the window and binds every
 * option, cancel included, to one click handler. The handler dismisses the dialog first, maps the
 * tapped view's id to a share way, and forwards that way to the listener when one is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xindong.beauty.app.R;

/**
 * The share sheet at the bottom of the screen. A tap reports the way to the listener and closes it:
 * 1 WeChat friends, 2 WeChat moments, 3 QQ, 4 QZone, 5 copy the link.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional. It is read only at click time, so it may be set before or after the dialog is
     * shown.
     */
    private ShareItemListener shareItemListener;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogStyle);
    }

    public void setShareItemListener(ShareItemListener shareItemListener) {
        this.shareItemListener = shareItemListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Placing the window at the bottom at full width makes the centred dialog style act as a
        // bottom sheet.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bind(findViewById(R.id.tv_share_wechat), "微信好友");
        bind(findViewById(R.id.tv_share_moments), "朋友圈");
        bind(findViewById(R.id.tv_share_qq), "QQ");
        bind(findViewById(R.id.tv_share_qzone), "QQ空间");
        bind(findViewById(R.id.tv_share_copy_link), "复制链接");
        bind(findViewById(R.id.tv_cancel), "取消");
    }

    private void bind(TextView item, String label) {
        item.setText(label);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // Cancel, and any id not listed, maps to 0, which is never forwarded; for example, tapping
        // QQ gives 3.
        int way = id == R.id.tv_share_wechat ? 1 : id == R.id.tv_share_moments ? 2 : id == R.id.tv_share_qq ? 3
                : id == R.id.tv_share_qzone ? 4 : id == R.id.tv_share_copy_link ? 5 : 0;
        if (way != 0 && shareItemListener != null) {
            shareItemListener.onSelect(way);
        }
    }

    public interface ShareItemListener {
        void onSelect(int shareWay);
    }
}
