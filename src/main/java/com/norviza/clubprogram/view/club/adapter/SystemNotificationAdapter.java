/*
 * Renders each system-notification chat message as a row holding a time and an expandable text.
 * convert reads the "message_type" and "content" string attributes, parses the content JSON into
 * EaseBackData, and chooses the row text from the type. The text goes to MyColTextView.setText or
 * ExpandTextHelper.bindText. Each call shares the checkedStates array and the row's adapter
 * position. The expand listener writes back into the same array, keyed by position, so every bind
 * and every toggle reads and writes one shared per-position state. URL taps in default-type rows
 * are forwarded to an optional ItemUrlClickListener.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.util.SparseBooleanArray;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseBackData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.widget.MyColTextView;

import java.util.List;

import app.net.ExpandTextHelper;
import app.net.PermissionHelper;
import xindong.beauty.app.R;

/**
 * description: 系统通知的收件箱
 */

public class SystemNotificationAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {

    // 这里记录无论哪个条目，关闭还是展开的状态，避免展开状态错乱
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * Optional. While it is null, URL taps from default-type rows are ignored.
     */
    private ItemUrlClickListener textClickListener;

    /**
     * Every row inflates item_system_notification. The list may be null, as the parameter
     * annotation allows.
     */
    public SystemNotificationAdapter(@Nullable List<EMMessage> data) {
        super(R.layout.item_system_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EMMessage message) {
        // These defaults remain if the first attribute read throws. The type is then "text", which
        // matches no case and falls to the default branch. If only the content read throws, the
        // type read before it is kept.
        String messageTypeKey = "text", content = "";
        try {
            messageTypeKey = message.getStringAttribute("message_type");
            content = message.getStringAttribute("content");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // When parsing gives no object, the time and text are cleared and the method returns early.
        // No expand listener is attached for that row.
        EaseBackData easeBackData = new Gson().fromJson(content, EaseBackData.class);
        if (easeBackData == null) {
            holder.setText(R.id.tv_time, "");
            ((MyColTextView) holder.getView(R.id.expand_text_view)).setText("", checkedStates, holder.getAdapterPosition());
            return;
        }
        holder.setText(R.id.tv_time, easeBackData.getCreatedDate());
        MyColTextView expandTextView = holder.getView(R.id.expand_text_view);
        // Types not listed here, including the "text" fallback, go to the default branch, which
        // shows the raw message body with link handling.
        switch (messageTypeKey) {
            case "ETM_VoiceCheckFail":
            case "ETM_CommunityCertificationFail":
                // Casts the body to EMTextMessageBody, so both failure types must carry a text
                // body or the cast throws.
                expandTextView.setText(((EMTextMessageBody) message.getBody()).getMessage(), checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_BeautyCertificationFail":
                // When getSex() returns 1, a fixed prompt is shown. Otherwise the body text is
                // inserted as the reason, followed by a coloured HTML link label.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    expandTextView.setText("新的颜值卡未通过颜值认证，如需认证请重新提交 >", checkedStates, holder.getAdapterPosition());
                } else {
                    expandTextView.setText(PermissionHelper.toHtml(String.format(
                            "你的颜值卡未通过审核，理由：%s<font color=\"#33DDFF\">%s</font>，", ((EMTextMessageBody) message.getBody()).getMessage(), "请重新认证 >")), checkedStates, holder.getAdapterPosition());
                }
                break;
            case "ETM_VoiceCheckSuccess":
                expandTextView.setText("语音认证成功，可使用语音条私信和连麦功能赚取钻石收益", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_KickOutClub":
                expandTextView.setText("您被群主移出俱乐部「" + easeBackData.getClubName() + "」", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_WithdrawSuccess":
                expandTextView.setText("提现金额：￥" + easeBackData.getWithdrawMoney() + "，提现成功", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_BeautyCertificationSuccess":
                expandTextView.setText("您的颜值卡已通过", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_CommunityCertificationSuccess":
                expandTextView.setText("您的人脸认证已通过", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_CharmAdvance2To3":
                VersionData versionData = MyApplication.getInstance().getVersionData();
                // Uses the contact value from the application's VersionData when it is loaded, and
                // a fixed string when getVersionData() returns null.
                expandTextView.setText("恭喜升级魅力3，已为您安排了VIP顾问指导，请添加联系方式：" + (versionData != null ? versionData.getWechat() : "example_wechat") + "，获得更多收益帮助。", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_DynamicBeLiked":
                expandTextView.setText(easeBackData.getNickname() + "点赞了你的动态，快去和TA打招呼吧 >", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_DynamicBeReported":
                expandTextView.setText("您的动态【" + easeBackData.getDynamicContent() + "】被多人举报，已经下架", checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_VersionNotice":
                expandTextView.setText(PermissionHelper.toHtml("号外号外！全新推出小姐姐技能包：虚拟女友、陪玩游戏、哄睡、叫醒等陪伴技能，钻石收入将提升200%，诚邀加入！<font color=\"#33DDFF\">了解开通详情 ></font>"), checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_RankNotice":
                expandTextView.setText(PermissionHelper.toHtml("全新升级等级特权，招募更多优质小姐姐，<font color=\"#33DDFF\">快来点击查看全新等级升级计划和等级特权哦 >></font>"), checkedStates, holder.getAdapterPosition());
                break;
            case "ETM_DayRedPacketNoMoney":
                expandTextView.setText("当前余额不足发放每日红包，连续3天未发放群内将禁言", checkedStates, holder.getAdapterPosition());
                break;
            default:
                // This cast also requires a text body. The callback only forwards the tapped URL
                // when a listener has been set.
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                ExpandTextHelper.bindText(holder.getView(R.id.expand_text_view), body.getMessage(), checkedStates, holder.getAdapterPosition(),
                        new ExpandTextHelper.TextClickCallback() {
                            @Override
                            public void onTextClick(String url) {
                                if (textClickListener != null) {
                                    textClickListener.onTextClick(url);
                                }
                            }
                        });
                break;

        }
        // The position is read when the state changes, not when the row is bound. The stored value
        // is the negation of isExpanded, so true records a collapsed row.
        expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                checkedStates.put(holder.getAdapterPosition(), !isExpanded);
            }
        });
    }

    /**
     * Can be called at any time, because the callback reads the field on each tap rather than
     * capturing it at bind time.
     */
    public void setTextClickListener(ItemUrlClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public interface ItemUrlClickListener{
        void onTextClick(String url);
    }
}
